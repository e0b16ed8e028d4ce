/*
 * Lays out a recommendation module as a title followed by rows of cells. It adds one full-width
 * cell of type 52 when there are one or three items, then up to two rows of two cells of type 53.
 * Each cell gets background, title and subtitle colors from its item's data, plus an optional text
 * or image tag. Spm indices follow item positions because each row passes dataIndex plus its
 * starting offset.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;
import android.util.Pair;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class RecommendBuilder extends Builder {

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDataList, int pageModuleIndex,
                           int dataModuleIndex,int dataIndex) {
        if (!isDataValid(dataBean, viewDataList)) {
            return;
        }

        buildTitle(dataBean, 20, viewDataList,pageModuleIndex,dataModuleIndex);

        int offset = 0;
        int goodNum = dataBean.getItems().size();

        // With 1 item you get one 52 row, and with 2 items one 53 row. With 3 items you get a 52
        // row, then a 53 row for items 1–2. With 4 items you get two 53 rows. With 5 or more,
        // still only items 0–3 are used.
        if(goodNum == 3 || goodNum == 1) {
            viewDataList.add(buildSubView(0, 1, 52, dataBean,
                    pageModuleIndex,dataModuleIndex,dataIndex));
            offset = 1;
        }

        if(offset < goodNum) {
            viewDataList.add(buildSubView(offset, 2, 53, dataBean,
                    pageModuleIndex,dataModuleIndex,dataIndex+offset));
            offset += 2;

            // A second two-cell row is added only when no full-width row came first, since offset
            // equals 2 only if it started at 0.
            if(offset == 2 && offset < goodNum){
                viewDataList.add(buildSubView(offset, 2, 53, dataBean,
                        pageModuleIndex,dataModuleIndex,dataIndex+offset));
            }
        }
    }

    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean itemBean,String spm) {
        GridData data = super.buildGridData(itemBean,spm);
        MainDataBean.DataBean.ItemsBean.DataBeanX dataBeanX = itemBean.getDataBeanX();
        // Any exception while reading colors or tags is printed, and the cell is returned with
        // whatever was set before it.
        try {
            data.mBgColor = parseColor(dataBeanX.getBg_color());
            data.mTitleColor = parseColor(dataBeanX.getTitle_color());
            data.mSubtitleColor = parseColor(dataBeanX.getSubtitle_color());
            data.mDefaultPlaceHolder = R.drawable.transparent;

            // Tag mode 2 gives a text tag in the given color and mode 3 an image tag. Any other
            // mode, or empty tag text or image, leaves the tag list as the base builder set it.
            if (dataBeanX.getTag_mode() == 2
                    && !TextUtils.isEmpty(dataBeanX.getTag_text())) {
                GridData.TagData tagData = new GridData.TagData();
                tagData.name = dataBeanX.getTag_text();
                tagData.color = parseColor(dataBeanX.getTag_color());
                data.mTagDataArray = new ArrayList<>();
                data.mTagDataArray.add(tagData);
            } else if (dataBeanX.getTag_mode() == 3
                    && !TextUtils.isEmpty(dataBeanX.getTag_img())) {
                GridData.TagData tagData = new GridData.TagData();
                tagData.image = dataBeanX.getTag_img();
                // The size comes from parseImageSize on the image URL; when that returns null, the
                // tag keeps its default width and height.
                Pair<Integer,Integer> sizePair = parseImageSize(tagData.image);
                if(sizePair != null){
                    tagData.imageWidth = sizePair.first;
                    tagData.imageHeight = sizePair.second;
                }
                data.mTagDataArray = new ArrayList<>();
                data.mTagDataArray.add(tagData);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return data;
    }
}
