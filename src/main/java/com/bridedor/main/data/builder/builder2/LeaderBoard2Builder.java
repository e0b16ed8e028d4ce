/*
 * Builds a horizontal leaderboard view from one data bean, laying up to nine items out as rows of
 * three and giving each grid cell a one-based rank. Each item's recommendation text becomes a
 * styled summary in which any segment wrapped in double braces is coloured. buildViews drives the
 * row layout through the inherited fillGridData, while buildGridData decorates each cell after the
 * superclass has built it.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.LeaderBoard2GridData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Overrides createGridData so that the cells can carry rank and summary fields specific to the
 * leaderboard.
 */
public class LeaderBoard2Builder extends Product800Builder {
    @Override
    protected GridData createGridData() {
        return new LeaderBoard2GridData();
    }

    @Override
    public void buildViews(MainDataBean.DataBean data, List<ViewData> viewDataList, int floor, int module, int index) {
        if (isDataValid(data, viewDataList)) {
            HorizontalData h = new HorizontalData();
            h.mViewType = 105;
            h.mTitleData = buildTitleGridData(data, floor, module);
            h.items = new ArrayList<>();
            if (data.getConfig() != null) {
                h.mFloorBgImage = data.getConfig().getFloor_bg_image();
                h.mCardBgImage = data.getConfig().getCard_bg_image();
                h.mMarginHidden = data.getConfig().isMargin_hidden();
            }
            // Three items per line, at most three lines
            int lineCount = (data.getItems().size() / 3) + (data.getItems().size() % 3 == 0 ? 0 : 1);
            // For example, 7 items give 2 + 1 = 3 rows, while 11 items give 4 rows capped to 3, so
            // every item after the ninth is dropped.
            if (lineCount > 3) {
                lineCount = 3;
            }
            for (int i = 0; i < lineCount; i++) {
                GridLayoutData gridLayout = new GridLayoutData();
                gridLayout.mViewType = 106;
                gridLayout.mGridDataList = new ArrayList<>();
                // The first cell of row i is item i * 3, and index + startIndex gives the absolute
                // position passed on for that row.
                int startIndex = i * 3;
                fillGridData(gridLayout, startIndex, 3, data, data.getItems(), floor, module, index + startIndex);
                // The bound stops a short last row from ranking missing items; with 7 items, row 2
                // starts at 6 and only ranks item 7. The cast assumes fillGridData added
                // LeaderBoard2GridData entries.
                for (int j = 0; j < 3 && startIndex + j < data.getItems().size(); j++) {
                    ((LeaderBoard2GridData) gridLayout.mGridDataList.get(j)).rank = startIndex + j + 1;
                }
                h.items.add(gridLayout);
            }
            // When there are no items, lineCount is zero and no view is added.
            if (!h.items.isEmpty()) {
                viewDataList.add(h);
            }
        }
    }

    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean itemsBean, String moduleName) {
        GridData gridData = super.buildGridData(itemsBean, moduleName);
        if (gridData instanceof LeaderBoard2GridData) {
            LeaderBoard2GridData leaderBoard2GridData = (LeaderBoard2GridData) gridData;
            String rec = itemsBean.getDataBeanX().getRecommend();
            // A null or empty recommendation leaves summary unset.
            if (!TextUtils.isEmpty(rec)) {
                String trim = rec.trim();
                // Text wrapped in {{ }} is shown highlighted
                Matcher matcher = Pattern.compile("([^\\{\\}]*)\\{{2}([^\\{\\}]*)\\}{2}([^\\{\\}]*)").matcher(trim);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                int endIndex = 0;
                while (matcher.find()) {
                    if (matcher.groupCount() == 3) {
                        // Text the matcher skipped between matches, such as stray braces, is
                        // copied unstyled.
                        if (matcher.start() > endIndex) {
                            spannableStringBuilder.append(trim.substring(endIndex, matcher.start()));
                        }
                        if (!TextUtils.isEmpty(matcher.group(1))) {
                            spannableStringBuilder.append(matcher.group(1));
                        }
                        if (!TextUtils.isEmpty(matcher.group(2))) {
                            int start = spannableStringBuilder.length();
                            spannableStringBuilder.append(matcher.group(2));
                            // The span covers only the inner text, from start to the builder's new
                            // length.
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(PluginUtils.pluginContext.getResources().getColor(2130903272)), start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (!TextUtils.isEmpty(matcher.group(3))) {
                            spannableStringBuilder.append(matcher.group(3));
                        }
                        endIndex = matcher.end();
                    }
                }
                // Appends the tail after the last match; with no matches at all, the whole trimmed
                // string is appended plain.
                if (endIndex < trim.length()) {
                    spannableStringBuilder.append(trim.substring(endIndex));
                }
                leaderBoard2GridData.summary = spannableStringBuilder;
            }
        }
        return gridData;
    }
}
