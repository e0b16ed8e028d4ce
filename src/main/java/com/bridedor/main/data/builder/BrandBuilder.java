/*
 * Lays out a brand section as a title of view type 20 followed by one horizontal strip of view
 * type 24. The addHorizontal override wraps each non-null entry in its own single-item cell of
 * view type 25, built by createGridData. A cell's image is the first non-empty value among the
 * template extension img, the content pic_url and the background_img field of the content's style
 * JSON. Its link is a flagshipstore URL built from the content's ucid as id and name as title.
 */
package com.bridedor.main.data.builder;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.plugin.UrlConstants;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandBuilder extends Builder {

    @Override
    public void build(MainPageData.DataBeanX section, List<ViewData> viewDataList) {
        addTitle(section.getContent(), viewDataList, 20);
        int viewType = 24;

        // Offset 0 and colspan 2 are passed, but the override below reads neither, so every entry
        // is turned into a cell.
        addHorizontal(0, 2, viewType, section, viewDataList);
    }

    @Override
    protected void addHorizontal(int offset, int colspan, int veiwType, MainPageData.DataBeanX section, List<ViewData> viewDataList) {
        if (section.getData() != null) {
            HorizontalData horizontalData = new HorizontalData();
            horizontalData.viewType = veiwType;
            horizontalData.items = new ArrayList<>();

            List<MainPageData.DataBeanX.DataBean> data = section.getData();
            // An empty data list adds no strip, although build has already added the title.
            if (data != null && !data.isEmpty()) {
                int count = data.size();
                for (int i = 0; i < count; i++) {
                    MainPageData.DataBeanX.DataBean dataBean = data.get(i);
                    // Null entries are skipped, but the index i handed to createGridData still
                    // counts them.
                    if (dataBean != null) {
                        ViewData gridLayoutData = new ViewData();
                        gridLayoutData.viewType = 25;
                        gridLayoutData.items = new ArrayList<>();
                        GridData gridData = createGridData(i, dataBean);
                        gridLayoutData.items.add(gridData);
                        horizontalData.items.add(gridLayoutData);
                    }
                }
                // The strip is added even if every entry was null, and it then holds no cells.
                viewDataList.add(horizontalData);
            }
        }
    }

    @Override
    protected GridData createGridData(int index, MainPageData.DataBeanX.DataBean data) {
        GridData gridData = new GridData();
        // A bean without content yields a GridData with no image, size or link.
        MainPageData.DataBeanX.ContentBean content = data.getContent();
        MainPageData.DataBeanX.DataBean.ExtBean templateExt = data.getTemplate_ext();
        if (content != null) {
            gridData.mIid = content.getIid();

            if (templateExt != null && !TextUtils.isEmpty(templateExt.getImg())) {
                gridData.mImageUrl = templateExt.getImg();
            } else {
                String picUrl = content.getPic_url();
                if (!TextUtils.isEmpty(picUrl)) {
                    gridData.mImageUrl = picUrl;
                } else {
                    String style = content.getStyle();
                    if (!TextUtils.isEmpty(style)) {
                        JsonParser jsonParser = new JsonParser();
                        // style must parse as a JSON object; if it has no background_img key, get
                        // returns null and the getAsString call throws out of this method.
                        JsonObject jsonObject = jsonParser.parse(style).getAsJsonObject();
                        String bgImg = jsonObject.get("background_img").getAsString();
                        if (!TextUtils.isEmpty(bgImg)) {
                            gridData.mImageUrl = bgImg;
                        }
                    }
                }
            }

            Pair<Integer, Integer> imageSize = getImageSize(gridData.mImageUrl);
            if (imageSize != null) {
                gridData.mImageWidth = imageSize.first;
                gridData.mImageHeight = imageSize.second;
            }

            // The values go in as returned, even if null, and generateUrlParams turns them into
            // the flagshipstore link.
            Map params = new HashMap<>();
            params.put("id", content.getUcid());
            params.put("title", content.getName());
            gridData.mUrl = UrlConstants.generateUrlParams("flagshipstore", params);
        }
        return gridData;
    }

}
