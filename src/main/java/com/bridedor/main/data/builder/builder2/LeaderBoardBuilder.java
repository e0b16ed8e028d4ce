/*
 * Turns one MainDataBean.DataBean into leader board view data: buildViews adds a header view of
 * type 60 filled from the items, then a channel row of type 61 when at least two channels exist.
 * The overrides of buildTimedView and buildGridData restyle what the parent builder produces:
 * header grids take the config background color, channel grids the card background, and item
 * summaries get colored highlight spans. Both sections share group position and page type, with
 * the channel row's page index offset by three.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.LeaderBoardGridData;
import com.bridedor.main.data.LeaderBoardHeaderData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the leader board section: a header with up to three items and an optional channel row.
 */
public class LeaderBoardBuilder extends Product800Builder {

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDatas,
                           int groupPosition, int pageType, int pageIndex) {

        // Invalid data adds nothing to viewDatas, so neither the header nor the channel row
        // appears.
        if (!isDataValid(dataBean, viewDatas)) {
            return;
        }
        LeaderBoardHeaderData headerData = new LeaderBoardHeaderData();
        headerData.header = buildTitleGridData(dataBean, groupPosition, pageType);
        headerData.mViewType = 60;
        if (dataBean.getConfig() != null) {
            headerData.mMarginHidden = dataBean.getConfig().isMargin_hidden();
        }
        fillGridData(headerData, 0, 3, dataBean, dataBean.getItems(), groupPosition, pageType, pageIndex);
        // Background color is forced only when grids were produced and the config names a color
        // string.
        if (headerData.mGridDataList != null && !headerData.mGridDataList.isEmpty() &&
                dataBean.getConfig() != null && !TextUtils.isEmpty(dataBean.getConfig().getBg_color())) {
            Integer bgColor = parseColor(dataBean.getConfig().getBg_color());
            // An unparseable color string yields null here, so a resource color stands in for it.
            if (bgColor == null) {
                bgColor = PluginUtils.pluginContext.getResources().getColor(R.color.bright_foreground_holo_dark);
            }
            for (GridData gridData : headerData.mGridDataList) {
                gridData.mBgColor = bgColor;
                gridData.mDefaultPlaceHolder = R.drawable.transparent;
            }
        }
        viewDatas.add(headerData);
        // The channel row follows the header in viewDatas, and its page index starts three past
        // the header's.
        buildChannelSection(dataBean, viewDatas, groupPosition, pageType, pageIndex + 3);
    }

    private void buildChannelSection(MainDataBean.DataBean dataBean, List<ViewData> viewDatas,
                                     int groupPosition, int pageType, int pageIndex) {
        // channel section, shown only with at least two channels
        if (dataBean.getChannel_list() == null || dataBean.getChannel_list().size() < 2) {
            return;
        }
        // Type 61 is the value buildTimedView checks before applying channel styling.
        appendViewSeries(0, 2, 61, dataBean, dataBean.getChannel_list(), viewDatas,
                groupPosition, pageType, pageIndex);
    }

    @Override
    protected ViewData buildTimedView(int remainLeft, int remainRight, int type,
                                      MainDataBean.DataBean dataBean, List<MainDataBean.DataBean.ItemsBean> itemsBeanList,
                                      int groupPosition, int pageType, int pageIndex) {
        ViewData viewData = super.buildTimedView(remainLeft, remainRight, type, dataBean,
                itemsBeanList, groupPosition, pageType, pageIndex);
        // Only channel views of type 61 are restyled; every other view from the parent, including
        // null, passes through unchanged.
        if (type == 61 && viewData != null) {
            if (viewData.mGridDataList != null && !viewData.mGridDataList.isEmpty()) {
                for (GridData gridData : viewData.mGridDataList) {
                    gridData.mBgColor = PluginUtils.pluginContext
                            .getResources().getColor(R.color.background_card);
                    gridData.mDefaultPlaceHolder = R.drawable.transparent;
                }
            }
            if (dataBean.getConfig() != null) {
                viewData.mMarginHidden = dataBean.getConfig().isMargin_hidden();
            }
        }
        return viewData;
    }

    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean itemsBean, String source) {
        GridData gridData = super.buildGridData(itemsBean, source);
        // Label and summary are set only on LeaderBoardGridData; any other grid type from the
        // parent is returned as built.
        if (gridData instanceof LeaderBoardGridData) {
            LeaderBoardGridData leaderBoardGridData = (LeaderBoardGridData) gridData;
            leaderBoardGridData.label = itemsBean.getDataBeanX().getBrand();
            String summary = itemsBean.getDataBeanX().getRecommend();
            if (!TextUtils.isEmpty(summary)) {
                summary = summary.trim();
                // text inside {{...}} is highlighted
                Pattern pattern = Pattern.compile("([^\\{\\}]*)\\{{2}([^\\{\\}]*)\\}{2}([^\\{\\}]*)");
                Matcher matcher = pattern.matcher(summary);
                int index = 0;
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                while (matcher.find()) {
                    if (matcher.groupCount() == 3) {
                        // Characters the pattern skipped before this match, such as the x{ in
                        // x{y{{z}}, are copied as plain text so nothing is lost.
                        if (matcher.start() > index) {
                            ssb.append(summary.substring(index, matcher.start()));
                        }
                        if (!TextUtils.isEmpty(matcher.group(1))) {
                            ssb.append(matcher.group(1));
                        }
                        if (!TextUtils.isEmpty(matcher.group(2))) {
                            // The span covers exactly the appended highlight: for Only {{99}}
                            // left, start is 5 and end is 7.
                            int start = ssb.length();
                            ssb.append(matcher.group(2));
                            int end = start + matcher.group(2).length();
                            ssb.setSpan(new ForegroundColorSpan(PluginUtils.pluginContext
                                    .getResources().getColor(R.color.main_leader_board_price)),
                                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (!TextUtils.isEmpty(matcher.group(3))) {
                            ssb.append(matcher.group(3));
                        }
                        index = matcher.end();
                    }
                }
                // Text after the last match, or the whole string when nothing matched, is appended
                // unstyled.
                if (index < summary.length()) {
                    ssb.append(summary.substring(index));
                }
                leaderBoardGridData.summary = ssb;
            }
        }
        return gridData;
    }

    @Override
    protected GridData createGridData() {
        // Supplies the LeaderBoardGridData type that buildGridData needs before it can set label
        // and summary.
        return new LeaderBoardGridData();
    }
}
