/*
 * Builds a section as a title, then a single-item entry of view type 36 made from the first data
 * entry, then a horizontal strip of view type 7 that starts at offset 1. Items carry gid, iid and
 * url and are filled with both basic and extra data. Titles lose their first double space.
 */
package com.bridedor.main.data.builder;

import android.text.TextUtils;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class GoodsType3Builder extends Builder {

    @Override
    public void build(MainPageData.DataBeanX section, List<ViewData> viewDataList) {
        if (section.getData() == null || section.getData().size() <= 0)
            return;
        addTitle(section.getContent(), viewDataList, 20);
        ViewData viewData = new ViewData();
        viewData.viewType = 36;
        viewData.items = new ArrayList<>();
        GridData gridData = createGridData(0, section.getData().get(0));
        // When background image data exists, its first element's URL and size replace the item's
        // own.
        if (gridData.mBgImageDataArray != null && !gridData.mBgImageDataArray.isEmpty()) {
            gridData.mImageUrl = gridData.mBgImageDataArray.get(0).mImageUrl;
            gridData.mImageWidth = gridData.mBgImageDataArray.get(0).mImageWidth;
            gridData.mImageHeight = gridData.mBgImageDataArray.get(0).mImageHeight;
        }
        viewData.items.add(gridData);
        viewDataList.add(viewData);

        int dataSize = section.getData().size();
        // Trims the list so that the entries after the first form an even count. For example, 6
        // entries leave 5 after index 0, so the last one is removed and 4 remain to pair up.
        if ((dataSize - 1) % 2 != 0) {
            section.getData().remove(section.getData().size() - 1);
        }

        // Offset 1 skips the entry already shown above, and the strip uses colspan 2.
        addHorizontal(1, 2, 7, section, viewDataList);
    }

    @Override
    protected GridData createGoodsGridData(MainPageData.DataBeanX.DataBean data) {
        GridData gridData = new GridData();
        gridData.mGid = data.getGid();
        gridData.mIid = data.getIid();
        gridData.mUrl = data.getUrl();
        fillGridData(data, gridData);
        return gridData;
    }

    @Override
    protected void fillGridData(MainPageData.DataBeanX.DataBean data, GridData gridData) {
        fillBasicData(data, gridData);
        fillExtraData(data, gridData);
    }

    @Override
    protected String trimTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            String blankSymbol = "  ";
            // replaceFirst takes a regex, but two spaces match literally. Only the first pair is
            // removed, so "A  B  C" becomes "AB  C".
            title = title.replaceFirst(blankSymbol, "");
        }
        return title;
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

}
