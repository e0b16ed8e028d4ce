/*
 * Builds a goods section that has at least four entries. It adds a header of view type 26, or a
 * title of view type 20 when addHeader reports no header. Then comes one grid of view type 27,
 * filled through addGridItems with the offset and 3, using basic data only. isCustomLayout returns
 * true.
 */
package com.bridedor.main.data.builder;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class GoodsType2Builder extends Builder {

    @Override
    public void build(MainPageData.DataBeanX section, List<ViewData> viewDataList) {
        // With a null list or fewer than four entries nothing is added.
        if (section.getData() == null || section.getData().size() < 4)
            return;
        int offset = 0;
        int headerViewType = 26;
        boolean hasHead = addHeader(section, viewDataList, headerViewType);
        // With a header the grid starts at offset 1, otherwise at 0.
        if (hasHead) {
            offset = 1;
        } else {
            addTitle(section.getContent(), viewDataList, 20);
        }
        GridLayoutData gridLayoutData1 = new GridLayoutData();
        gridLayoutData1.viewType = 27;
        addGridItems(gridLayoutData1, section, offset, 3);
        viewDataList.add(gridLayoutData1);
    }

    @Override
    protected void fillGridData(MainPageData.DataBeanX.DataBean data, GridData gridData) {
        fillBasicData(data, gridData);
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

}
