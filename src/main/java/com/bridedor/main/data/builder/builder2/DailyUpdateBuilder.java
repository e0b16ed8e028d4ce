/*
 * Builds the daily update module as one HorizontalData of type 73 whose items are single-item
 * subviews of type 74, each with its own background color. Modules with fewer than four items
 * produce nothing, and at most twenty items are shown.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;

import java.util.ArrayList;
import java.util.List;

class DailyUpdateBuilder extends Product800Builder {
    private final int minItems = 4;
    private final int maxItems = 20;

    @Override
    public void buildViews(MainDataBean.DataBean data, List<ViewData> dataList,
                           int uiPosId, int posId, int moduleRankBase) {
        if (!isDataValid(data, dataList)) {
            return;
        }

        if (data.getItems().size() < minItems) {
            return;
        }

        // Ends as the item count capped at maxItems: 7 items give 7, and 25 give 20.
        int size = minItems;
        List<Integer> colors = new ArrayList<>();
        if (size < maxItems) {
            size = data.getItems().size();
            size = size > maxItems ? maxItems : size;
        }

        HorizontalData viewData = new HorizontalData();
        viewData.mViewType = 73;
        viewData.mTitleData = buildTitleGridData(data, uiPosId, posId);
        if (data.getConfig() != null) {
            viewData.mCardBgImage = data.getConfig().getCard_bg_image();
            viewData.mMarginHidden = data.getConfig().isMargin_hidden();
        }
        viewData.items = new ArrayList<>();
        // Config colors map to items by position; an unparseable color becomes null here.
        if (data.getConfig() != null && data.getConfig().getBg_colors() != null &&
                data.getConfig().getBg_colors().size() > 0) {
            for (String c : data.getConfig().getBg_colors()) {
                colors.add(parseColor(c));
            }
        }
        for (int i = 0; i < size; i++) {
            // Each subview holds one item, with spm rank moduleRankBase + i.
            ViewData vd = buildSubView(i, 1, 74, data, uiPosId, posId, moduleRankBase + i);
            if (vd != null) {
                // Items without a usable config color at their index get a fixed fallback color
                // value.
                if (colors.size() > i && colors.get(i) != null) {
                    vd.mGridDataList.get(0).mBgColor = colors.get(i);
                } else {
                    vd.mGridDataList.get(0).mBgColor =
                            PluginUtils.pluginContext.getResources().getColor(2130903272);
                }
                viewData.items.add(vd);
            }
        }

        dataList.add(viewData);

    }
}
