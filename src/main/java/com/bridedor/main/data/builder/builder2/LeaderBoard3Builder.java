/*
 * Builds a leaderboard module as one type 118 horizontal box whose items are type 119 columns, one
 * per inner list of the bean's item array. Each column's cells come from buildTimedView. Their
 * grid data, created as LeaderBoard3GridData, carry the full name as summary, a rank, a background
 * image and a subtitle. A font color is picked from the module config by rank.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.SpannableStringBuilder;

import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.LeaderBoard3GridData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.ItemBeanTypeUtil;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoard3Builder extends Product800Builder {
    /**
     * Adds nothing when the bean, the list or the item array is null or empty; otherwise appends
     * exactly one box.
     */
    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDataList, int pageId, int floorId, int time) {
        // Counts across all columns and grows for every cell, including cells whose result is
        // null. Example: columns of 3 and 2 items get indexes 1, 2, 3 and then 4, 5.
        int index = 1;
        if (dataBean == null || viewDataList == null || dataBean.getItemArray() == null || dataBean.getItemArray().isEmpty()) {
            return;
        }

        HorizontalData box = new HorizontalData();
        box.mViewType = 118;
        box.mTitleData = buildTitleGridData(dataBean, pageId, floorId);
        box.items = new ArrayList<>();

        if (dataBean.getConfig()!= null) {
            box.mFloorBgImage = dataBean.getConfig().getFloor_bg_image();
            box.mCardBgImage =
                    dataBean.getConfig().getCard_bg_image();
            box.mMarginHidden = dataBean.getConfig().isMargin_hidden();
        }
        // Slides are copied only when the list is non-empty, so an empty list leaves box.slides
        // unset.
        if (dataBean.getSlide() != null && dataBean.getSlide().size() != 0) {
            box.slides = dataBean.getSlide();
        }

        int slideSize = dataBean.getItemArray().size();
        for (int j = 0; j < slideSize; j++) {
            HorizontalData verticalBox = new HorizontalData();

            verticalBox.items = new ArrayList<>();
            int size = dataBean.getItemArray().get(j).size();
            verticalBox.mViewType = 119;

            for (int i = 0; i < size; i++) {
                List<MainDataBean.DataBean.ItemsBean> items = ItemBeanTypeUtil.changeListType(dataBean.getItemArray().get(j));
                ViewData data = buildTimedView(i, 1, verticalBox.mViewType, dataBean, items, pageId, floorId, index);
                index++;
                if (data != null) {
                    for (int k = 0; k < data.mGridDataList.size(); k++) {
                        GridData gridData = data.mGridDataList.get(k);
                        if (gridData instanceof LeaderBoard3GridData && dataBean.getConfig() != null) {
                            LeaderBoard3GridData gridData1 = (LeaderBoard3GridData) gridData;
                            // Rank -1 takes getMannual_font_color and any other rank takes
                            // getAlg_font_color. Without config the font color stays unset.
                            gridData1.fontColor = gridData1.rank == -1 ? dataBean.getConfig().getMannual_font_color() : dataBean.getConfig().getAlg_font_color();
                        }
                    }
                    verticalBox.items.add(data);
                }
            }
            box.items.add(verticalBox);
        }
        viewDataList.add(box);
    }

    /**
     * The extra fields are filled only when the parent returns a LeaderBoard3GridData. The summary
     * is a SpannableStringBuilder holding the full name.
     */
    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean bean, String spm) {
        GridData data = super.buildGridData(bean, spm);
        if (data instanceof LeaderBoard3GridData) {
            LeaderBoard3GridData gridData = (LeaderBoard3GridData) data;

            String summaryStr = bean.getDataBeanX().getFull_name();

            SpannableStringBuilder summarySpannable = new SpannableStringBuilder();
            summarySpannable.append(summaryStr);

            gridData.summary = summarySpannable;

            gridData.rank = bean.getDataBeanX().getmType();
            gridData.bgImageUrl = bean.getDataBeanX().getBg_img();
            gridData.mSubtitle = bean.getDataBeanX().getSummary();
        }
        return data;
    }

    @Override
    protected GridData createGridData() {
        return new LeaderBoard3GridData();
    }
}
