/*
 * Grid view holder for StarGridData cells. Each cell shows either a countdown to its start time
 * with a follower count, or an ended state with a sold count. bindGridData picks the state per
 * cell by comparing startTime with the server time in seconds, and bindData clears the row's
 * needsRefresh flag once no cell is still counting down. Every item must be a StarGridData, as
 * GoodsType7Builder's createGridData supplies, and the casts in bindGridData expect the Holder
 * from createHolder.
 */
package com.bridedor.main.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.RecyclerViewAdapter;
import com.bridedor.main.data.StarGridData;
import com.bridedor.main.data.StringUtils;
import com.bridedor.main.data.ViewData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class GridW1W1WhiteBorderStarViewHolder extends GridViewHolder {

    public GridW1W1WhiteBorderStarViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int[] getResourceIds() {
        return new int[] {
                2131296290,
                2131296291,
        };
    }

    @Override
    protected GridViewHolder.Holder createHolder() {
        return new Holder();
    }

    @Override
    protected void initHolder(GridViewHolder.Holder holder, View itemView) {
        super.initHolder(holder, itemView);
        if (holder instanceof Holder) {
            Holder h = (Holder)holder;
            // Each view is looked up by id and is null if the layout lacks it; only the two count
            // texts are null-checked before their font is set.
            h.countdownLayout = itemView.findViewById(2131296312);
            h.favoriteText = (TextView)itemView.findViewById(2131296313);
            if (h.favoriteText != null) {
                XmPluginHostApi.instance().setTextViewFont(4, h.favoriteText);
            }

            h.endedLayout = itemView.findViewById(2131296314);
            h.soldText = (TextView)itemView.findViewById(2131296315);
            if (h.soldText != null) {
                XmPluginHostApi.instance().setTextViewFont(4, h.soldText);
            }

            h.countdownText = (TextView)itemView.findViewById(2131296311);
        }
    }

    public static class Holder extends GridViewHolder.Holder {
        public TextView favoriteText;
        public View countdownLayout;
        public View endedLayout;
        public TextView soldText;
        public TextView countdownText;
    }

    @Override
    public void bindData(final RecyclerViewAdapter adapter, final ViewData data, int position) {
        super.bindData(adapter, data, position);
        // Dividing by 1000 puts the server time in the same unit as startTime, and bindGridData
        // converts it the same way.
        long serverTime = XmPluginHostApi.instance().getServerTime() / 1000L;
        boolean have = false;
        if (data.items != null && !data.items.isEmpty()) {
            for (GridData g : data.items) {
                StarGridData grid = (StarGridData)g;
                // A start time equal to now still counts as pending, matching the time >= 0 test
                // in bindGridData.
                if (grid.startTime >= serverTime) {
                    have = true;
                    break;
                }
            }
        }
        // no item still counting down
        if (!have) {
            // needsRefresh is only ever cleared here; a row that still has a pending cell keeps
            // whatever value it had.
            data.needsRefresh = false;
        }
    }

    @Override
    protected void bindGridData(GridViewHolder.Holder holder, GridData data) {
        super.bindGridData(holder, data);
        Holder h = (Holder)holder;
        StarGridData g = (StarGridData)data;
        long now = XmPluginHostApi.instance().getServerTime() / 1000L;
        long time = g.startTime - now;
        // Zero counts as pending, so a cell keeps the countdown through its start second and
        // switches to the ended state once time turns negative.
        if (time >= 0L) {
            setViewVisibility(h.countdownLayout, View.VISIBLE);
            setViewVisibility(h.countdownText, View.VISIBLE);
            setViewVisibility(h.endedLayout, View.GONE);
            // Example: time 3725 gives second 5, minute 2 and hour 1, so the first format shows 1,
            // 2, 5. Time 90061 gives hour 25, d0 1 and day 1, so the second format is filled with
            // d0, day, minute and second.
            long second = time % 60L;
            long d0 = time / 60L;
            long minute = d0 % 60L;
            long hour = d0 / 60L;
            d0 = hour / 24L;
            long day = hour % 24L;
            String s = String.format(PluginUtils.context.getString(2131427400), hour, minute, second);
            // Exactly 24 hours still uses the first format with hour 24; only values above 24
            // switch formats.
            if (hour > 24L) {
                s = String.format(PluginUtils.context.getString(2131427399), d0, day, minute, second);
            }
            h.countdownText.setText(s);
            // A zero or negative count shows "0"; larger counts go through
            // StringUtils.formatCount.
            h.favoriteText.setText((g.concernedNum > 0L) ? StringUtils.formatCount(g.concernedNum) : "0");
        } else {
            setViewVisibility(h.countdownLayout, View.GONE);
            setViewVisibility(h.countdownText, View.GONE);
            setViewVisibility(h.endedLayout, View.VISIBLE);
            h.soldText.setText((g.saledCount > 0L) ? StringUtils.formatCount(g.saledCount) : "0");
        }
    }

    @Override
    protected int getItemSpacing() {
        return PluginUtils.context.getResources().getDimensionPixelSize(2131230816);
    }

    @Override
    protected boolean hasPreviousColumn(int i, int j) {
        // Every cell but the first has a previous column; position 0 falls back to the base rule.
        if (i > 0) return true;
        return super.hasPreviousColumn(i, j);
    }

    @Override
    protected boolean hasNextRow(int i, int j) {
        // Every cell but the last has a next row; the last falls back to the base rule.
        if (i < (j - 1)) return true;
        return super.hasNextRow(i, j);
    }

    @Override
    protected boolean needsTopSpacing(int i, int j, int k, RecyclerViewAdapter recyclerViewAdapter) {
        // Top spacing is added unless the cell is the adapter's first item or follows an item of
        // view type 8 or 20.
        if (k > 0) {
            int prevType = recyclerViewAdapter.getItemViewType(k - 1);
            if (prevType != 8 && prevType != 20) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean needsBottomSpacing(int i, int j, int k, RecyclerViewAdapter recyclerViewAdapter) {
        // Bottom spacing is added only when the next adapter item has view type 38, the grid type
        // GoodsType7Builder uses; the last adapter item gets none.
        if (k < (recyclerViewAdapter.getItemCount() - 1)) {
            int nextType = recyclerViewAdapter.getItemViewType(k + 1);
            if (nextType == 38) {
                return true;
            }
        }
        return false;
    }
}
