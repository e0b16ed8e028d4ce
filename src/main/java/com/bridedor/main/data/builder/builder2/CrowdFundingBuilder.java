/*
 * Builds the crowd funding module as an optional title row of type 20 followed by item rows: with
 * an odd count the first item forms a type 9 row, and the rest go in pairs as type 10 rows through
 * appendViews. Example: 5 items give a row for item 0, then rows for items 1-2 and 3-4, with ranks
 * offset by one so they follow item order. Each item is a CrowdFundingData with sales, target,
 * progress, time window and a fixed background color.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.CrowdFundingData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class CrowdFundingBuilder extends Product800Builder {

    @Override
    public void buildViews(MainDataBean.DataBean data, List<ViewData> viewDataList,
                           int uiPosId, int posId, int moduleRankBase) {
        if (!isDataValid(data, viewDataList)) {
            return;
        }

        // The title row is added only when the module title is non-empty; the returned TitleData
        // is not needed here.
        buildTitle(data, 20, viewDataList, uiPosId, posId);

        int idx = 0;
        // With an odd item count the first item gets its own single-item row
        if (data.getItems().size() % 2 != 0) {
            ViewData viewData = buildSubView(0, 1,
                    9, data, uiPosId, posId, moduleRankBase);
            if (viewData != null) {
                viewDataList.add(viewData);
                viewData.mHasAnimation = true;
                if (viewData.mGridDataList != null && !viewData.mGridDataList.isEmpty()) {
                    // The single row's item gets a fixed color value different from the one
                    // buildGridData gives paired rows.
                    viewData.mGridDataList.get(0).mBgColor =
                            PluginUtils.pluginContext.getResources().getColor(2130903162);
                }
            }
            idx = 1;
        }

        // With an even count idx stays 0, so every item is paired; moduleRankBase + idx keeps
        // ranks aligned with item positions.
        appendViews(idx, 2, 10, data,
                viewDataList, uiPosId, posId, moduleRankBase + idx);
    }

    @Override
    protected GridData createGridData() {
        return new CrowdFundingData();
    }

    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean item, String pageSpm) {
        GridData data = super.buildGridData(item, pageSpm);
        if (data instanceof CrowdFundingData) {
            data.mDefaultPlaceHolder = R.drawable.transparent;

            CrowdFundingData cd = (CrowdFundingData) data;
            MainDataBean.DataBean.ItemsBean.DataBeanX datax = item.getDataBeanX();

            cd.saledCount = datax.getSaled_count();
            cd.targetCount = datax.getTarget_count();
            cd.progress = datax.getProgress();
            cd.startTime = datax.getStart();
            cd.endTime = datax.getEnd();
            cd.mBgColor = PluginUtils.pluginContext.getResources().getColor(2130903130);
        }
        return data;
    }
}
