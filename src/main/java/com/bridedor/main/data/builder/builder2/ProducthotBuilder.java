/*
 * Builds a hot-products block for modules with at least three items. It adds a picture banner of
 * view type 54 when the module has an image URL and a title otherwise, followed by three item
 * cells of type 55. Cell titles go through formatSubtitle on top of the parent's 800-image choice.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

class ProducthotBuilder extends Product800Builder {

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDatas, int pageModuleIndex,
                           int dataModuleIndex,int dataIndex) {
        if (!isDataValid(dataBean, viewDatas)) {
            return;
        }

        if(dataBean.getItems().size() < 3){
            return;
        }

        GridData gridData = buildPicGridData(dataBean,pageModuleIndex,dataModuleIndex,dataIndex);
        // The banner and the title are alternatives; exactly one of them is added.
        if(!TextUtils.isEmpty(gridData.mImageUrl)) {
            GridLayoutData ldata = new GridLayoutData();
            ldata.mViewType = 54;
            ldata.mGridDataList = new ArrayList<>();
            gridData.mDefaultPlaceHolder = 2131034127;
            ldata.mGridDataList.add(gridData);

            viewDatas.add(ldata);
        }
        else {
            buildTitle(dataBean, 20, viewDatas,pageModuleIndex,dataModuleIndex);
        }
        // Items start at dataIndex+1 because the banner slot owns dataIndex, even when only the
        // title was added.
        appendViews(0, 3, 55,
                dataBean, viewDatas,pageModuleIndex,dataModuleIndex,dataIndex+1);
    }

    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean itemBean, String spm) {
        GridData data = super.buildGridData(itemBean, spm);
        // The title is reformatted after the parent chain has built the cell and picked its image.
        data.mTitle = formatSubtitle(data.mTitle);

        return data;
    }
}
