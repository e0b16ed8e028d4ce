/*
 * Turns a single main-page entry into one picture row of view type 36 that holds exactly one grid
 * cell, whose link and item id come from the entry.
 */
package com.bridedor.main.data.builder;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class PicBuilder extends Builder {
    public PicBuilder() {
    }

    @Override
    protected GridData createGridData(int column, MainPageData.DataBeanX.DataBean data, int row, int col) {
        // Starts from the base cell, then overwrites the URL and iid with the entry's link_url and
        // iid.
        GridData gridData = super.createGridData(column, data, row, col);
        gridData.mUrl = data.getLink_url();
        gridData.mIid = data.getIid();
        return gridData;
    }

    @Override
    public void addData(MainPageData.DataBeanX.DataBean data, List<ViewData> allData) {
        ViewData viewData = new ViewData();
        viewData.viewType = 36;

        viewData.gridDataList = new ArrayList<>();
        GridData gridData = createGridData(0, data, 0, 1);
        viewData.gridDataList.add(gridData);

        allData.add(viewData);
    }


}
