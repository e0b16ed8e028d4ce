/*
 * Builds the skinned banner module as one BannerData of view type 72 holding every item, with auto
 * play on and the same item placeholder value as BannerBuilder.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.data.BannerData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class BannerSkinBuilder extends Builder {

    @Override
    protected int getViewType() {
        return 72;
    }

    @Override
    protected ViewData createViewData() {
        BannerData viewData = new BannerData();
        // Cleared here, but buildView copies the config's floor background image over it
        // afterwards whenever config is present.
        viewData.mFloorBgImage = null;
        viewData.autoPlay = true;
        return viewData;
    }

    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean bean, String pageSpm) {
        GridData gridData = super.buildGridData(bean, pageSpm);
        gridData.mDefaultPlaceHolder = 2131034127;
        return gridData;
    }
}
