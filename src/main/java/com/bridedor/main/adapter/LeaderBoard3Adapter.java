/*
 * Makes a leaderboard scroll without end by reporting Integer.MAX_VALUE items. Each position is
 * mapped onto the data by modulo, both for its view type and for binding. The holder receives the
 * real index, not the virtual position.
 */
package com.bridedor.main.adapter;

import android.support.v7.widget.RecyclerView;

import com.bridedor.main.viewholder.RecyclerViewHolder;
import com.xiaomi.plugin.XmPluginBaseFragment;

public class LeaderBoard3Adapter extends MainRecyclerViewAdapter {

    public LeaderBoard3Adapter(XmPluginBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE; //无限循环滚动
    }

    @Override
    public int getItemViewType(int position) {
        if (data != null && data.size() > 0 && position >= 0) {
            // For example, 5 items and position 12 give item 2; an empty or null list falls back
            // to the superclass type.
            int realPosition = position % data.size();
            return data.get(realPosition).mViewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindRecyclerViewHolder(holder, position);
    }

    @Override
    public void bindRecyclerViewHolder(RecyclerViewHolder holder, int position) {
        // The count stays Integer.MAX_VALUE even with no data, so binding on an empty list just
        // returns.
        if (data == null || data.size() == 0) {
            return;
        }
        int realPosition = position % data.size();
        if (holder == null || realPosition < 0 || realPosition >= data.size()) {
            return;
        }
        holder.bindData(this, data.get(realPosition), realPosition);
    }

}
