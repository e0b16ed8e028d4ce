/*
 * Builds the category section of the main page, adding a header row of view type 21 and then grid
 * items, but only when the entry has both content and a non-empty child list.
 */
package com.bridedor.main.data.builder;

import android.text.TextUtils;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;

import java.util.List;

public class CategoryBuilder extends Builder {
    public CategoryBuilder() {
    }

    @Override
    public void addItems(List<MainPageData.DataBeanX.DataBean> list, List<ViewData> viewDataList, int row, int col) {
        addGridItems(0, 2, 56, list, viewDataList, row, col);
    }

    @Override
    public void addData(MainPageData.DataBeanX.DataBean data, List<ViewData> allData) {
        MainPageData.DataBeanX.ContentBean content = data.getContent();
        // Both checks return before anything is added, so an entry that lacks content or children
        // produces no header either.
        if (null == content) return;
        List<MainPageData.DataBeanX.DataBean> dataList = data.getData();
        if (null == dataList || dataList.isEmpty()) return;
        addContent(content, allData, 21);
        addItems(dataList, allData, 0, 1);
    }

    @Override
    protected String removeFirstDoubleSpace(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }

        // Only the first double space is removed and later ones stay, so "a  b  c" becomes "ab
        // c".
        return s.replaceFirst("  ", "");
    }
}
