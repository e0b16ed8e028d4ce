/*
 * Lays out a category block as a title, a picture cell of view type 43, then three item cells of
 * view type 55 added through appendViews. It builds only for modules with at least three items.
 * Item cell titles pass through formatSubtitle after the parent's 800-image choice.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class ProductCatBuilder extends Product800Builder {

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDatas, int pageModuleIndex,
                           int dataModuleIndex,int dataIndex) {
        if (!isDataValid(dataBean, viewDatas)) {
            return;
        }

        if(dataBean.getItems().size() < 3){
            return;
        }

        buildTitle(dataBean, 20, viewDatas,pageModuleIndex,dataModuleIndex);

        GridLayoutData ldata = new GridLayoutData();
        ldata.mViewType = 43;
        ldata.mGridDataList = new ArrayList<>();

        GridData gridData = buildPicGridData(dataBean,pageModuleIndex,dataModuleIndex,dataIndex);
        if(TextUtils.isEmpty(gridData.mImageUrl)) {
            // With no image URL the cell falls back to a fixed local resource; the same resource
            // is also the placeholder whether or not a URL exists.
            gridData.mImageResId = 2131034127;
        }
        gridData.mDefaultPlaceHolder = 2131034127;

        ldata.mGridDataList.add(gridData);

        viewDatas.add(ldata);

        // Item cells start at dataIndex+1 because the picture cell took dataIndex.
        appendViews(0, 3, 55,
                dataBean, viewDatas,pageModuleIndex,dataModuleIndex,dataIndex+1);

    }

    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean itemBean,String spm) {
        GridData data = super.buildGridData(itemBean,spm);
        // The title is reformatted after the parent chain has built the cell and picked its image.
        data.mTitle = formatSubtitle(data.mTitle);

        return data;
    }
}
