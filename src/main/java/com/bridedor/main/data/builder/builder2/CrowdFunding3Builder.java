/*
 * Builds the newer crowd funding module as one view of type 75 holding every item, with animation
 * on and the module title attached as mTitleData. Each item becomes a CrowdFundingData carrying
 * sales, target, progress and time window, a fixed background color, and a one-entry tagDataList
 * built from the custom summary. buildViews stores the module's tag color in tagColor before
 * buildSubView runs, and buildGridData reads it, so items must be built through buildViews.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.CrowdFundingData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class CrowdFunding3Builder extends Product800Builder {

    /**
     * Set on each buildViews call and read by buildGridData; the shared builder instance keeps the
     * last module's value until the next call.
     */
    private String tagColor;

    @Override
    public void buildViews(MainDataBean.DataBean data, List<ViewData> viewDataList,
                           int uiPosId, int posId, int moduleRankBase) {
        if (!isDataValid(data, viewDataList)) {
            return;
        }

        tagColor = data.getConfig() != null ? data.getConfig().getTag_color() : null;
        ViewData viewData = buildSubView(0, data.getItems().size(),
                75, data, uiPosId, posId, moduleRankBase);
        if (viewData != null) {
            viewData.mHasAnimation = true;
            viewData.mTitleData = buildTitleGridData(data, uiPosId, posId);
            viewDataList.add(viewData);
        }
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
            cd.mBgColor = PluginUtils.pluginContext.getResources().getColor(2130903270);
            // The first inherited tag, if any, takes the item's label URL as its image in place of
            // the tag's own image.
            if (cd.mTagDataArray != null && cd.mTagDataArray.size() > 0) {
                cd.mTagDataArray.get(0).image = datax.getLabel_url();
            }
            List<GridData.TagData> datas = new ArrayList<>();
            GridData.TagData customTag = new GridData.TagData();
            customTag.name = datax.getAttr_ext() != null ? datax.getAttr_ext().getCustom_summary() : null;
            // Shorten long summaries to 15 characters
            if (!TextUtils.isEmpty(customTag.name) && customTag.name.trim().length() > 15) {
                // A 20-character summary becomes its first 15 characters followed by three dots.
                customTag.name = customTag.name.substring(0, 15) + "...";
            }
            // Null when the config had no tag color or the value failed to parse.
            customTag.color = parseColor(tagColor);
            datas.add(customTag);
            cd.tagDataList = datas;
        }
        return data;
    }
}
