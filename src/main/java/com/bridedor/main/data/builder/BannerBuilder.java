/*
 * Builds one banner entry of view type 1 per section that has a data list. The banner always
 * autoplays and takes its speed from the section's template extension. It is filled through
 * addGridItems with the arguments 0 and the list's size. Each item carries the image URL, link and
 * iid, plus the image size when getImageSize can supply one.
 */
package com.bridedor.main.data.builder;

import android.util.Pair;

import com.bridedor.main.data.BannerData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class BannerBuilder extends Builder {

    @Override
    public void build(MainPageData.DataBeanX section, List<ViewData> viewDataList) {
        if (section.getData() != null) {
            BannerData viewData = new BannerData();
            viewData.viewType = 1;
            // getTemplate_ext must be non-null here, since only getData is checked above.
            viewData.speed = section.getTemplate_ext().getSpeed();
            viewData.autoPlay = true;
            if (section.getData() != null)
                addGridItems(viewData, section, 0, section.getData().size());
            viewDataList.add(viewData);
        }
    }

    @Override
    protected GridData createGridData(int index, MainPageData.DataBeanX.DataBean data) {
        // Builds the item from scratch rather than from the base createGridData, so only the
        // fields set here are filled.
        GridData gridData = new GridData();
        gridData.mImageUrl = data.getPic_url();
        gridData.mUrl = data.getLink_url();
        gridData.mIid = data.getIid();
        Pair<Integer, Integer> imageSize = getImageSize(gridData.mImageUrl);
        // Width and height keep their defaults when getImageSize returns null.
        if (imageSize != null) {
            gridData.mImageWidth = imageSize.first;
            gridData.mImageHeight = imageSize.second;
        }
        return gridData;
    }

}
