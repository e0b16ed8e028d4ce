/*
 * Builds one shopping-entrance grid from all items of a module, choosing the view type from the
 * config's item-type pattern. Its cells are created as ShoppingEntranceGridData, and each such
 * cell then gets a second picture URL from the matching item. The config's margin flag and its
 * floor and card background images are copied onto the grid.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ShoppingEntranceGridData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class ShoppingEntranceBuilder extends Builder {

    /**
     * Overwritten on every buildViews call, so it holds the config of the most recently built
     * module.
     */
    private MainDataBean.DataBean.ConfigBean configBean;

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDatas, int pageModuleIndex,
                           int dataModuleIndex,int dataIndex) {
        GridLayoutData viewData = new GridLayoutData();

        configBean = dataBean.getConfig();
        // The patterns AA, ABB, BBA and BBBB map to view types 113–116; any other string, or a
        // missing config, leaves the grid's default view type.
        if (configBean != null) switch (configBean.getItem_type()) {
            case "AA":
                viewData.mViewType = 113;
                break;
            case "ABB":
                viewData.mViewType = 114;
                break;
            case "BBA":
                viewData.mViewType = 115;
                break;
            case "BBBB":
                viewData.mViewType = 116;
                break;
        }
        viewData.mGridDataList = new ArrayList<>();
        fillGridData(viewData,0, dataBean.getItems().size(),dataBean, dataBean.getItems(),pageModuleIndex,dataModuleIndex,dataIndex);

        // Cell i is matched to item i by position in the list.
        for(int i=0;i < viewData.mGridDataList.size();i++) {
            GridData data = viewData.mGridDataList.get(i);
            if(data instanceof ShoppingEntranceGridData) {
                ((ShoppingEntranceGridData)data).imageUrl = dataBean.getItems().get(i).getDataBeanX().getPic_url2();
            }
        }

        if(dataBean.getConfig() != null){
            viewData.mMarginHidden = dataBean.getConfig().isMargin_hidden();
            viewData.mFloorBgImage = dataBean.getConfig().getFloor_bg_image();
            viewData.mCardBgImage = dataBean.getConfig().getCard_bg_image();
        }

        // The grid is added even when no view type was matched.
        viewDatas.add(viewData);
    }

    @Override
    protected GridData createGridData(){
        return new ShoppingEntranceGridData();
    }
}
