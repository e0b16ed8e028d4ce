/*
 * Supplies a RecyclerView with rows built from a list of ViewData. Each row's mViewType selects a
 * ViewHolderCreator from the creator manager, and binding hands the holder this adapter, its
 * ViewData and its position. The list is replaced wholesale by setData, diffed against the old one
 * by updateData, or shortened in place by removeItem. NotLikeGoods, activeState and layoutState
 * are public holders of a position that other code can set; clearSelection, resetActiveState and
 * refreshLayout later rebind the row at that position.
 */
package com.bridedor.main.adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.viewholder.RecyclerViewHolder;
import com.bridedor.main.viewholder.creator.ViewHolderCreator;
import com.bridedor.main.viewholder.creator.ViewHolderCreatorManager;
import com.xiaomi.plugin.XmPluginBaseFragment;

import java.util.List;

/**
 * MainRecyclerView的adapter
 */
public class MainRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * May be null until a list is set; getItemCount then returns 0, and both binding and view-type
     * lookup treat it as empty.
     */
    protected List<ViewData> data;
    protected XmPluginBaseFragment fragment;
    /**
     * Maps a view type to the ViewHolderCreator used in createRecyclerViewHolder.
     */
    protected ViewHolderCreatorManager creatorManager;

    /**
     * 记录不喜欢哪些商品
     */
    public NotLikeGoods notLikeGoods;

    /**
     * The item that is active now and the item whose layout is to be refreshed; position -1 means
     * none.
     */
    public ItemState activeState = new ItemState();
    public ItemState layoutState = new ItemState();

    public MainRecyclerViewAdapter(XmPluginBaseFragment fragment) {
        this.fragment = fragment;
        creatorManager = new ViewHolderCreatorManager();
        notLikeGoods = new NotLikeGoods();
    }

    public XmPluginBaseFragment getFragment() {
        return fragment;
    }

    /**
     * 设置数据并整体刷新，不使用DiffUtils
     */
    public void setData(List<ViewData> data) {
        // Any exception from the notify call is printed and swallowed, and the new list stays
        // stored because it is assigned first.
        try {
            this.data = data;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据，使用DiffUtils
     */
    public void updateData(List<ViewData> newData) {
        try {
            if (data != null) {
                // DiffUtil compares the old and new lists through AdapterDiffCallback with move
                // detection on, and dispatchUpdatesTo then issues the matching insert, remove,
                // move and change notifications.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AdapterDiffCallback(this.data, newData), true);
                diffResult.dispatchUpdatesTo(this);

                this.data = newData;
            } else {
                // With no previous list there is nothing to diff against, so a full refresh is
                // used instead.
                this.data = newData;
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSelection() {
        // -1 marks that no goods are selected; only the row at the recorded outer position is
        // rebound, and position itself keeps its value.
        notLikeGoods.goodsId = -1;
        notifyItemChanged(notLikeGoods.position);
    }

    /**
     * Clears the active item and rebinds it.
     */
    public void resetActiveState() {
        // The state is cleared before notifyItemChanged, so it is already -1 when the row is
        // rebound; a stored -1 sends no notification at all.
        int position = activeState.position;
        activeState.position = -1;
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Rebinds the item whose layout was recorded, then forgets it.
     */
    public void refreshLayout() {
        int position = layoutState.position;
        layoutState.position = -1;
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Inflates through the plugin's shared LayoutInflater, initialising the plugin from the
     * fragment's package when that inflater is still null. An unknown view type, or a creator that
     * returns null, raises IllegalArgumentException; otherwise initViews runs once on the new
     * holder before it is returned.
     */
    public RecyclerViewHolder createRecyclerViewHolder(ViewGroup v, int viewType) {
        LayoutInflater layoutInflater = PluginUtils.layoutInflater;
        if (layoutInflater == null) {
            PluginUtils.initPlugin(getFragment().getXmPluginPackage());
            layoutInflater = PluginUtils.layoutInflater;
        }

        RecyclerViewHolder viewHolder = null;
        ViewHolderCreator viewHolderCreator = creatorManager.getCreator(viewType);

        if (viewHolderCreator != null) {
            viewHolder = viewHolderCreator.createViewHolder(layoutInflater, v);
        }

        if (viewHolder == null) {
            throw new IllegalArgumentException("unexpected view type: " + viewType);
        }

        viewHolder.initViews();

        return viewHolder;
    }

    /**
     * Returns without binding for a null holder, a null list or an out-of-range position, e.g.
     * position 5 in a 5-item list, instead of throwing.
     */
    public void bindRecyclerViewHolder(RecyclerViewHolder holder, int position) {
        if (holder == null || data == null) {
            return;
        }

        if (position < 0 || position >= data.size()) {
            return;
        }

        holder.bindData(this, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Empty, null and out-of-range cases fall back to the default type from
        // RecyclerView.Adapter, which is 0.
        if (data == null || data.size() <= 0 || position >= data.size() || position < 0) {
            return super.getItemViewType(position);
        }
        return data.get(position).mViewType;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRecyclerViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        bindRecyclerViewHolder(recyclerViewHolder, i);
    }

    /**
     * Notifies a single removal, so later rows shift up by one without a full rebind; the index
     * must lie inside the list, or List.remove throws.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class NotLikeGoods {
        /**
         * position记录的是外部位置
         * goodsId记录的是选择的商品的gid，-1表示未选择
         */
        public int position = 0;
        public int goodsId = -1;
    }

    public static class ItemState {
        public int position = -1;
    }
}
