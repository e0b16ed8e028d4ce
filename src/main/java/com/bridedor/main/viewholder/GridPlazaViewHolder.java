/*
 * Lays out one row of goods views, one per data item, with the row height chosen so that each cell
 * keeps the data's width-to-height ratio. bind reuses holders from the parent's holders list by
 * index and inflates and appends more when the list is longer. It binds every cell with exposure
 * tracking and a click handler, and hides surplus holders through resetHolder. Apart from the
 * dimension used for the gap between cells, it matches the second plaza row holder.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.PlazaViewData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.api.API;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.widget.GoodsView;

public class GridPlazaViewHolder extends GridViewHolder {


    @Override
    protected BaseViewHolder createHolder() {
        return new GridPlazaViewHolder();
    }

    @Override
    public void bind(final MainRecyclerViewAdapter adapter, ViewData data, int position) {
        if (data instanceof PlazaViewData) {
            PlazaViewData plazaViewData = (PlazaViewData) data;
            int holderSize = this.holders.size();
            int itemSize = data.mGridDataList.size();
            // Because the ratio divides below, near-zero values and empty lists skip binding
            // entirely, leaving the previous layout and cells in place.
            if (itemSize > 0 && !(Math.abs(plazaViewData.ratio) < 1e-6)) {
                int totalWidth = PluginUtils.pluginContext.getResources().getDisplayMetrics().widthPixels;
                int padding = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968612);
                int width = totalWidth - (2 * padding);
                int marginRight = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968807);
                // Example: a content width of 900, two items, a gap of 30 and ratio 1.5 give (900
                // - 30) / 2 = 435 in integer math, then 435 / 1.5 + 0.5 = 290.5, which truncates
                // to 290.
                int height = (int) ((width - (itemSize - 1) * marginRight) / itemSize / plazaViewData.ratio + 0.5);
                // The height never exceeds the screen height.
                if (height > PluginUtils.pluginContext.getResources().getDisplayMetrics().heightPixels) {
                    height = PluginUtils.pluginContext.getResources().getDisplayMetrics().heightPixels;
                }
                ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
                // Only a changed height is written back, which avoids needless layout passes on
                // rebind.
                if (layoutParams.height != height) {
                    layoutParams.height = height;
                    this.itemView.setLayoutParams(layoutParams);
                }
                int i = 0;
                LayoutInflater inflater = PluginUtils.layoutInflater;
                for (final GridData gridData : plazaViewData.mGridDataList) {
                    Holder holder;
                    // Index i maps to holder i. Missing holders are inflated into the item view,
                    // which must be a ViewGroup, and added to both the view and the list.
                    if (i < this.holders.size()) {
                        holder = this.holders.get(i);
                    } else {
                        holder = new Holder();
                        holder.goodsView = (GoodsView) inflater.inflate(2131230769, (ViewGroup) this.itemView, false);
                        ((ViewGroup) this.itemView).addView(holder.goodsView);
                        this.holders.add(holder);
                    }
                    // Each cell gets weight 1 so the cells share the width equally. The params
                    // must be LinearLayout params for this cast.
                    LinearLayout.LayoutParams goodParams = (LinearLayout.LayoutParams) holder.goodsView.getLayoutParams();
                    goodParams.weight = 1.0f;
                    // The gap is given to every cell but the last, which gives the itemSize - 1
                    // gaps assumed in the height.
                    if (i < itemSize - 1) {
                        goodParams.rightMargin = marginRight;
                    } else {
                        goodParams.rightMargin = 0;
                    }
                    holder.goodsView.setLayoutParams(goodParams);
                    // Every bind reports exposure and makes the cell visible again in case it was
                    // hidden earlier.
                    trackExposure(gridData, adapter.getFragment());
                    setVisibilityIfChanged(holder.goodsView, View.VISIBLE);
                    bindItem(adapter, data, position, i, holder, gridData);
                    // The click uses this bind's item. With an empty URL it does nothing.
                    // Otherwise it records the touch under mRecordArea or "list", opens the URL,
                    // then reports an ad click when ad data exists.
                    holder.goodsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(gridData.mUrl)) {
                                XmPluginHostApi.instance().addTouchRecord1(TextUtils.isEmpty(gridData.mRecordArea) ? "list" : gridData.mRecordArea, gridData.mIid, gridData.mSpm);
                                XmPluginHostApi.instance().openUrl(gridData.mUrl);
                                if (gridData.mAdData != null) {
                                    API.reportAdClick(gridData.mAdData.mAdId, gridData.mAdData.mSlotId);
                                }
                            }
                        }
                    });
                    i++;
                }
                // Holders beyond the current list, counted against the size before growth, are
                // hidden instead of removed.
                while (i < holderSize) {
                    resetHolder(this.holders.get(i));
                    i++;
                }

            }
        }
    }

    @Override
    protected void resetHolder(GridViewHolder.Holder holder) {
        if (holder.goodsView != null) {
            holder.goodsView.setVisibility(View.GONE);
            holder.goodsView.setOnClickListener(null);
        }
    }
}
