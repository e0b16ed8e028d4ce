/*
 * Builds a horizontal row of view type 47 in which each non-null item becomes its own one-cell
 * grid of view type 48, with a title placed before the row. Modules with fewer than two items
 * produce nothing.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class PinweiBuilder extends Builder {

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDatas, int pageModuleIndex,
                           int dataModuleIndex, int dataIndex) {
        if (!isDataValid(dataBean, viewDatas)) {
            return;
        }

        if(dataBean.getItems().size() < 2){
            return;
        }

        HorizontalData viewData = new HorizontalData();
        viewData.mViewType = 47;

        viewData.items = new ArrayList<>();

        for(int i = 0; i < dataBean.getItems().size(); i++) {
            MainDataBean.DataBean.ItemsBean itemBean = dataBean.getItems().get(i);
            if(itemBean == null) {
                continue;
            }
            GridLayoutData subData = new GridLayoutData();
            subData.mViewType = 48;
            subData.mGridDataList = new ArrayList<>();
            // Each cell's spm index is offset by the item's position, so item 2 with dataIndex 5
            // uses 7. Skipped null items still use up their index.
            GridData data = buildGridData(itemBean,buildSpmFromInts(pageModuleIndex,dataModuleIndex,dataIndex+i));
            subData.mGridDataList.add(data);
            viewData.items.add(subData);
        }

        // The title and the row are added together, and only when at least one item survived; the
        // title goes first so it sits above the row in the list.
        if(!viewData.items.isEmpty()){
            buildTitle(dataBean, 20, viewDatas,pageModuleIndex,dataModuleIndex);
            viewDatas.add(viewData);
        }
    }
}
