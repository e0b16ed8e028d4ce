/*
 * Builds a goods section that has at least five entries. The layout is a title of view type 20,
 * then a grid of view type 29 filled with the arguments (0, 2), then a grid of view type 27 filled
 * with (2, 3). Items are filled by fillBasicData alone. For index 0, when goodsType is goods_type1
 * or goods_type2, the item's image is taken from the entry, and item_type 5 makes it an image-only
 * link.
 */
package com.bridedor.main.data.builder;

import android.text.TextUtils;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class GoodsType1Builder extends Builder {

    @Override
    public void build(MainPageData.DataBeanX section, List<ViewData> viewDataList) {
        // With a null list or fewer than five entries the method returns before adding anything,
        // not even the title.
        if (section.getData() == null || section.getData().size() < 5)
            return;
        addTitle(section.getContent(), viewDataList, 20);
        GridLayoutData gridLayoutData = new GridLayoutData();
        gridLayoutData.viewType = 29;
        addGridItems(gridLayoutData, section, 0, 2);
        viewDataList.add(gridLayoutData);

        GridLayoutData gridLayoutData1 = new GridLayoutData();
        gridLayoutData1.viewType = 27;
        addGridItems(gridLayoutData1, section, 2, 3);
        viewDataList.add(gridLayoutData1);
    }

    @Override
    protected void fillGridData(MainPageData.DataBeanX.DataBean data, GridData gridData) {
        fillBasicData(data, gridData);
    }

    @Override
    protected GridData createGridData(int index, MainPageData.DataBeanX.DataBean data) {
        GridData gridData = super.createGridData(index, data);
        if (index == 0 && (TextUtils.equals(goodsType, "goods_type1") ||
                TextUtils.equals(goodsType, "goods_type2"))) {
            if (data.getItem_type() == 0) {
                gridData.mImageUrl = data.getPic_url();
            } else if (data.getItem_type() == 5) {
                gridData.mImageUrl = data.getPic_url();
                gridData.mTitle = null;
                gridData.mSubtitle = null;
                gridData.mPrice = 0;
                gridData.mUrl = data.getLink_url();
            }
            // A non-empty ext img overrides the image chosen above for any item_type, including
            // types other than 0 and 5.
            MainPageData.DataBeanX.DataBean.ExtBean ext = data.getExt();
            if (ext != null) {
                if (!TextUtils.isEmpty(ext.getImg())) {
                    gridData.mImageUrl = ext.getImg();
                }
            }
        }
        return gridData;
    }

}
