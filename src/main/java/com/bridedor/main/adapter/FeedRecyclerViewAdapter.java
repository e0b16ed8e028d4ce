/*
 * Feed adapter for a staggered grid. Its data setter sends a full or ranged change notice,
 * depending on whether the list size changed. On bind, it makes every type other than info-flow
 * items span all columns. The data field and holder binding come from MainRecyclerViewAdapter.
 */
package com.bridedor.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.viewholder.RecyclerViewHolder;
import com.xiaomi.plugin.XmPluginBaseFragment;

import java.util.List;

public class FeedRecyclerViewAdapter extends MainRecyclerViewAdapter {

    public FeedRecyclerViewAdapter(XmPluginBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void setData(List<ViewData> data) {
        try {
            // The count is read before the field is replaced, so it reflects the old list.
            int oldCount = getItemCount();
            this.data = data;
            // An empty list or a size change forces a full refresh; going from 10 to 12 items
            // redraws everything.
            if (this.data.size() == 0 || this.data.size() != oldCount) {
                notifyDataSetChanged();
            } else {
                // A list of the same size is announced as changes over it.
                notifyItemRangeChanged(0, this.data.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindRecyclerViewHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public void bindRecyclerViewHolder(RecyclerViewHolder holder, int position) {
        // Out-of-range positions and a missing list or holder are silently skipped.
        if (holder == null || data == null || position < 0 || position >= data.size()) {
            return;
        }
        // The cast expects every item view to carry StaggeredGridLayoutManager params, so this
        // adapter must be used under that layout manager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (!ViewData.isInfoFlowType(getItemViewType(position))) {
            //添加瀑布流头部，以及其他不是信息流的类型，满span进行显示
            layoutParams.setFullSpan(true);
        } else {
            layoutParams.setFullSpan(false);
        }
        holder.bindData(this, data.get(position), position);
    }

}
