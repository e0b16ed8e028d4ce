/*
 * Binds a five-slot goods grid through the base class and makes the whole item open the first grid
 * entry's URL on click, recording the touch first.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class CrowdFundingMoreViewHolder extends GridViewHolder {

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.goods_view_1, R.id.goods_view_2, R.id.goods_view_3, R.id.goods_view_4, R.id.goods_view_5};
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new CrowdFundingMoreViewHolder();
    }

    @Override
    public void bind(final MainRecyclerViewAdapter adapter, final ViewData viewData, int position) {
        super.bind(adapter, viewData, position);

        if (itemView != null) {
            // Set on every bind, replacing the previous listener, so clicks use the current
            // viewData and adapter.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewData != null && viewData.mGridDataList != null && !viewData.mGridDataList.isEmpty()) {
                        // No record and no navigation when the first entry has no URL.
                        if (TextUtils.isEmpty(viewData.mGridDataList.get(0).mUrl)) {
                            return;
                        }
                        GridData gridData = viewData.mGridDataList.get(0);
                        // The record area falls back to "list" when the entry has none.
                        XmPluginHostApi.instance().addTouchRecord(adapter.getFragment().getPageName(), gridData.mUrl, TextUtils.isEmpty(gridData.mRecordArea) ? "list" : gridData.mRecordArea, gridData.mIid);
                        XmPluginHostApi.instance().openUrl(gridData.mUrl);
                    }
                }
            });
        }

    }
}
