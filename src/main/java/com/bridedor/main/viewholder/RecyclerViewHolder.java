/*
 * Wraps a BaseViewHolder delegate in a RecyclerView holder and forwards initViews and bindData to
 * it. When the delegate is null, both calls do nothing.
 */
package com.bridedor.main.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private BaseViewHolder delegate;

    public RecyclerViewHolder(View view, BaseViewHolder delegate) {
        super(view);
        this.delegate = delegate;
    }

    public void initViews() {
        if (delegate != null) {
            delegate.initViews();
        }
    }

    public void bindData(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        if (delegate != null) {
            delegate.bind(adapter, data, position);
        }
    }
}
