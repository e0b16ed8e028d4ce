/*
 * Emits a content title row of view type 8 followed by grid items of view type 7 built from index
 * 0. buildList builds the same grid straight from a bare item list, without a title row.
 */
package com.bridedor.main.data.builder;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;

import java.util.List;

public class Grid11Builder extends Builder {
    @Override
    public void build(MainPageData.DataBeanX dataBeanX, List<ViewData> list) {
        addContentItems(dataBeanX.getContent(), list, 8);
        addGridItems(0, 2, 7, dataBeanX, list);
    }

    @Override
    public void buildList(List<MainPageData.DataBeanX.DataBean> dataList, List<ViewData> list) {
        // A null or empty list adds nothing.
        if (dataList != null && dataList.size() > 0) {
            addGridItems(0, 2, 7, dataList, list);
        }
    }
}
