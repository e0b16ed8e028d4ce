/*
 * Packs every item of a section into one GridLayoutData of view type 3, with each cell's link and
 * record area adjusted in bindGridData.
 */
package com.bridedor.main.data.builder;

import android.text.TextUtils;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class GridBrickBuilder extends Builder {
    @Override
    public void build(MainPageData.DataBeanX dataBeanX, List<ViewData> list) {
        GridLayoutData gridLayoutData = new GridLayoutData();
        gridLayoutData.viewType = 3;
        // With null data the empty layout is still appended to the output list.
        if (dataBeanX.getData() != null) {
            fillItems(gridLayoutData, dataBeanX, 0, dataBeanX.getData().size());
        }
        list.add(gridLayoutData);
    }

    @Override
    protected GridData bindGridData(int index, MainPageData.DataBeanX.DataBean dataBean) {
        GridData gridData = super.bindGridData(index, dataBean);
        // isEmpty covers both null and "", so the link_url fallback applies whenever the base call
        // produced no url.
        if (TextUtils.isEmpty(gridData.mUrl)) {
            gridData.mUrl = dataBean.getLink_url();
        }
        gridData.mRecordArea = "icon";
        return gridData;
    }
}
