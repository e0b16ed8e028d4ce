/*
 * Pairs one layout resource with one template holder and, on each call, inflates a new item view
 * and wraps it with the holder the template supplies.
 */
package com.bridedor.main.viewholder.creator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridedor.main.viewholder.BaseViewHolder;
import com.bridedor.main.viewholder.RecyclerViewHolder;

/**
 * 视图创建器，通过 ViewHolderCreatorManager 统一注册与管理。
 */
public class ViewHolderCreator {
    private int layoutId;
    private BaseViewHolder viewHolderTemplate;

    public ViewHolderCreator(int layoutId, BaseViewHolder viewHolderTemplate) {
        this.layoutId = layoutId;
        this.viewHolderTemplate = viewHolderTemplate;
    }

    public RecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent gives the view its layout params, while false returns it unattached
        // instead of adding it to parent here.
        View itemView = inflater.inflate(this.layoutId, parent, false);
        BaseViewHolder viewHolder = this.viewHolderTemplate.obtainHolder();
        viewHolder.setItemView(itemView);
        return new RecyclerViewHolder(itemView, viewHolder);
    }
}
