/*
 * Builds a one-cell picture grid of view type 51 from the module's picture, obtained through
 * buildPicGridData. The config's margin flag is copied over when a config exists. Only a null
 * module or a null output list stops the build, so an empty picture still yields a cell.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class SingleImageBuilder extends Builder {
    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDataList, int pageModuleIndex,
                           int dataModuleIndex,int dataIndex) {
        if (dataBean == null || viewDataList == null) {
            return;
        }

        GridLayoutData viewData = new GridLayoutData();
        viewData.mViewType = 51;
        viewData.mGridDataList = new ArrayList<>();

        GridData gridData = buildPicGridData(dataBean,pageModuleIndex,dataModuleIndex,dataIndex);
        // An empty URL is replaced by a fixed local resource, which also serves as the placeholder
        // in every case.
        if(TextUtils.isEmpty(gridData.mImageUrl)) {
            gridData.mImageResId = 2131034127;
        }
        gridData.mDefaultPlaceHolder = 2131034127;

        viewData.mGridDataList.add(gridData);

        // Without a config, the margin flag keeps the grid's default value.
        if(dataBean.getConfig() != null){
            viewData.mMarginHidden = dataBean.getConfig().isMargin_hidden();
        }

        viewDataList.add(viewData);
    }
}
