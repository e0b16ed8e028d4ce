/*
 * Lays out a section as a title row, then cells from the channel list (view type 62), then cells
 * from the items list (view type 63), reusing the series and grid-building logic of
 * Product800Builder. Its overrides make every cell a YardGridData and set colors from plugin
 * resources: distinct ones on the first two channel cells and a shared one on all item cells. Each
 * cell also gets a transparent placeholder and a second picture URL as its icon.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.YardGridData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class YardBuilder extends Product800Builder {

    @Override
    public void buildViews(MainDataBean.DataBean section, List<ViewData> views, int level1, int level2, int level3) {
        // Runs only when section and views are non-null and at least one of the two lists is
        // non-empty; the other list may be null or empty.
        if (section != null && ((section.getItems() != null && ! section.getItems().isEmpty()) || (section.getChannel_list() != null && ! section
                .getChannel_list().isEmpty())) && views != null) {
            int level = level3;
            buildTitle(section, 20, views, level1, level2);
            // The returned count is used below to shift the starting tracking level for the items
            // series.
            int count1 = appendViewSeries(0, 2, 62, section, section.getChannel_list(), views, level1, level2, level);
            // 分量的位置重新布局
            if (count1 > 0) {
                // Each counted channel unit moves the items' starting level by two; for example,
                // level3 = 0 and count1 = 1 give level 2.
                level += count1 * 2;
            }

            appendViewSeries(0, 4, 63, section, section.getItems(), views, level1, level2, level);
        }
    }

    @Override
    protected GridData createGridData() {
        return new YardGridData();
    }

    @Override
    protected ViewData buildTimedView(int sliceStart, int height, int viewType, MainDataBean.DataBean section,
            List<MainDataBean.DataBean.ItemsBean> items, int level1, int level2, int level3) {
        // If the parent returns null or a view with no cells, it is passed back unchanged.
        final ViewData viewData = super.buildTimedView(sliceStart, height, viewType, section, items, level1, level2, level3);
        if (viewData != null && viewData.mGridDataList != null && ! viewData.mGridDataList.isEmpty()) {
            if (viewType == 62) {
                // 前两个做区分
                YardGridData d1 = (YardGridData) viewData.mGridDataList.get(0);
                YardGridData d2 = (YardGridData) viewData.mGridDataList.get(1);
                d1.mBgColor = PluginUtils.pluginContext.getResources().getColor(2130903282);
                d1.mBgEndColor = PluginUtils.pluginContext.getResources().getColor(2130903281);
                d1.gradientStartColor = PluginUtils.pluginContext.getResources().getColor(2130903286);
                d1.gradientEndColor = PluginUtils.pluginContext.getResources().getColor(2130903285);
                d2.mBgColor = PluginUtils.pluginContext.getResources().getColor(2130903284);
                d2.mBgEndColor = PluginUtils.pluginContext.getResources().getColor(2130903283);
                d2.gradientStartColor = PluginUtils.pluginContext.getResources().getColor(2130903288);
                d2.gradientEndColor = PluginUtils.pluginContext.getResources().getColor(2130903287);
            } else if (viewType == 63) {
                // Item cells all share one background color, and no gradient is set for them.
                for (GridData gd : viewData.mGridDataList) {
                    gd.mBgColor = PluginUtils.pluginContext.getResources().getColor(2130903130);
                }
            }
        }
        return viewData;
    }

    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean b, String spm) {
        final GridData config = super.buildGridData(b, spm);
        // Only YardGridData cells get the transparent placeholder and the secondary picture URL as
        // icon. b.getDataBeanX() must be non-null on this path.
        if (config instanceof YardGridData) {
            config.mDefaultPlaceHolder = R.drawable.transparent;
            ((YardGridData) config).iconUrl = b.getDataBeanX().getPic_url2();
        }
        return config;
    }

}
