/*
 * Converts one main-page item into a single grid layout entry of type 3 and appends it to the
 * result list. Cells come from the inherited addGridItems, and createGridData is overridden so
 * that a cell without a url uses its data's link URL.
 */
package com.bridedor.main.data.builder;

import android.text.TextUtils;

import com.bridedor.main.data.GridData;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;

import java.util.List;

public class Grid1111Builder extends Builder {

    @Override
    public void build(MainPageData.DataBeanX item, List<ViewData> resultList) {
        GridLayoutData gridLayout = new GridLayoutData();
        gridLayout.type = 3;
        // A null data list still puts a layout entry with no cells into the result.
        if (item.getData() != null) {
            addGridItems(gridLayout, item, 0, item.getData().size());
        }
        resultList.add(gridLayout);
    }

    @Override
    protected GridData createGridData(int index, MainPageData.DataBeanX.DataBean data, boolean b) {
        GridData gridData = super.createGridData(index, data, b);
        // Fall back to the item's link when no url was set
        if (TextUtils.isEmpty(gridData.url)) {
            gridData.url = data.getLink_url();
        }
        return gridData;
    }
}
