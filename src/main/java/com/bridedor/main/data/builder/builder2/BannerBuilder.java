/*
 * Builds a banner module: Builder's default flow produces one BannerData of view type 1 holding
 * every item, flagged to update on visibility change, and each item's GridData gets a fixed
 * mDefaultPlaceHolder value.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.data.BannerData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class BannerBuilder extends Builder {
    @Override
    protected int getViewType() {
        return 1;
    }

    @Override
    protected ViewData createViewData() {
        ViewData viewData = new BannerData();
        viewData.mUpdateOnVisibilityChanged = true;
        return viewData;
    }

    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean bean, String pageSpm) {
        GridData gridData = super.buildGridData(bean, pageSpm);
        gridData.mDefaultPlaceHolder = 2131034127;
        return gridData;
    }
}
