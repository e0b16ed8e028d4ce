/*
 * Builds a section as a title of view type 8 followed by a horizontal strip of view type 32 with
 * colspan 1. Titles lose their first double space.
 */
package com.bridedor.main.data.builder;

import android.text.TextUtils;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;

import java.util.List;

public class GoodsType5Builder extends Builder {

    @Override
    public void build(MainPageData.DataBeanX section, List<ViewData> viewDataList) {
        int imageTitleViewType = 8;
        addTitle(section.getContent(), viewDataList, imageTitleViewType);
        addHorizontal(0, 1, 32, section, viewDataList);
    }

    @Override
    protected String trimTitle(String title) {
        // Null or empty titles come back unchanged.
        if (!TextUtils.isEmpty(title)) {
            String blankSymbol = "  ";
            title = title.replaceFirst(blankSymbol, "");
        }
        return title;
    }
}
