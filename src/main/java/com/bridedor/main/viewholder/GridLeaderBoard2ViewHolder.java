/*
 * Binds a three-cell ranking row in which each cell gets a rank-specific icon background and an
 * optional summary label. GridViewHolder does the common cell binding. bindHolderViews adds the
 * icon and label views to this class's Holder, and bindItem fills them from LeaderBoard2GridData.
 * Item exposure tracking is switched off by an empty override.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.LeaderBoard2GridData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class GridLeaderBoard2ViewHolder extends GridViewHolder {
    @Override
    protected BaseViewHolder createHolder() {
        return new GridLeaderBoard2ViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        // Ids of the three cell views this layout provides.
        return new int[]{2131099786, 2131099788, 2131099789};
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        super.bind(adapter, data, position);
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View row) {
        super.bindHolderViews(holder, row);
        if (holder instanceof Holder) {
            Holder h = (Holder) holder;
            h.iconView = (ImageView) row.findViewById(2131099944);
            h.labelView = (TextView) row.findViewById(2131099756);
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int itemIndex, GridViewHolder.Holder gridItemHolder, GridData rowData) {
        super.bindItem(adapter, data, position, itemIndex, gridItemHolder, rowData);
        // rowData must be a LeaderBoard2GridData, or the casts throw ClassCastException. The icon
        // background comes from getBackgroundRes, and the label is hidden for a null or empty
        // summary.
        if (gridItemHolder instanceof Holder) {
            Holder h = (Holder) gridItemHolder;
            h.iconView.setBackgroundResource(getBackgroundRes(((LeaderBoard2GridData) rowData).rank));
            CharSequence summary = ((LeaderBoard2GridData) rowData).summary;
            if (summary == null || TextUtils.isEmpty(summary)) {
                h.labelView.setVisibility(View.GONE);
            } else {
                h.labelView.setVisibility(View.VISIBLE);
                h.labelView.setText(summary);
            }
        }
    }

    /**
     * Empty override, so no exposure is recorded for these cells.
     */
    @Override
    protected void trackItemExposure(GridData rowData, XmPluginBaseFragment f, int itemIndex) {
    }

    // Ranks start at 1; each rank has its own background drawable.
    private int getBackgroundRes(int rank) {
        // The list is rebuilt on every call and holds nine ids, so valid ranks run from 1 to 9.
        // Rank 3 returns the third id (index 2); any other rank throws IndexOutOfBoundsException.
        List<Integer> resIds = new ArrayList<>();
        resIds.add(Integer.valueOf(2131034348));
        resIds.add(Integer.valueOf(2131034349));
        resIds.add(Integer.valueOf(2131034350));
        resIds.add(Integer.valueOf(2131034351));
        resIds.add(Integer.valueOf(2131034352));
        resIds.add(Integer.valueOf(2131034353));
        resIds.add(Integer.valueOf(2131034354));
        resIds.add(Integer.valueOf(2131034355));
        resIds.add(Integer.valueOf(2131034356));
        return resIds.get(rank - 1).intValue();
    }

    /**
     * Cell holder carrying the rank icon and the summary label.
     */
    public static class Holder extends GridViewHolder.Holder {
        ImageView iconView;
        TextView labelView;
    }
}
