/*
 * Builds the crowdfunding section of a page. buildSections splits the beans into ongoing and
 * completed by comparing each end with the server time. It then adds a title row, rows of two
 * cells and a divider for each non-empty group, and always ends with a divider and a bottom image
 * row. Cells are CrowdFundingData, filled through the base buildGridData and then given funding
 * figures and background images.
 */
package com.bridedor.main.data.builder;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.data.CrowdFundingData;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.TitleData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹
 */
public class CrowdFundingBuilder extends Builder {

    /**
     * Base buildGridData calls this, so the cast in buildGridData below always receives a
     * CrowdFundingData.
     */
    @Override
    protected GridData newGridData() {
        return new CrowdFundingData();
    }

    /**
     * Copies the sold and target counts, times, remaining days and progress. bindBgImage then sets
     * the product picture again and adds the ext.img backgrounds.
     */
    @Override
    protected GridData buildGridData(int index, MainPageData.DataBeanX.DataBean bean, int spmPage, int spmIndex) {
        CrowdFundingData crowdFundingData = (CrowdFundingData) super.buildGridData(index, bean, spmPage, spmIndex);
        crowdFundingData.saledCount = bean.getSaled_count();
        crowdFundingData.targetCount = bean.getTarget_count();
        crowdFundingData.startTime = bean.getStart();
        crowdFundingData.endTime = bean.getEnd();
        crowdFundingData.remainingDays = bean.getLeft();
        crowdFundingData.elapsedTime = bean.getLast();
        crowdFundingData.progress = bean.getProgress();
        bindBgImage(bean, crowdFundingData);
        return crowdFundingData;
    }

    @Override
    public void buildSections(List<MainPageData.DataBeanX.DataBean> list, List<ViewData> viewDataList, int spmPage, int spmIndex) {
        if (list == null || list.size() <= 0) return;

        List<MainPageData.DataBeanX.DataBean> onGoingList = new ArrayList<>();
        List<MainPageData.DataBeanX.DataBean> completeList = new ArrayList<>();
        // Each bean's getEnd() is compared with the server time divided by 1000. An end equal to
        // this cutoff counts as ongoing, and null beans are dropped.
        long time = XmPluginHostApi.instance().getServerTime() / 1000;
        for (int i = 0; i < list.size(); i++) {
            MainPageData.DataBeanX.DataBean bean = list.get(i);
            if (bean == null) continue;
            if (bean.getEnd() < time) {
                completeList.add(bean);
            } else {
                onGoingList.add(bean);
            }
        }

        // The title row has view type 12 and one GridData that carries the ongoing title string.
        if (onGoingList.size() > 0) {
            TitleData onGoingTitle = new TitleData();
            onGoingTitle.mViewType = 12;
            GridData gridData = new GridData();
            gridData.mTitle = PluginUtils.pluginContext.getString(R.string.v58_crowd_funding_ongoing);
            onGoingTitle.mGridDataList = new ArrayList<>();
            onGoingTitle.mGridDataList.add(gridData);
            viewDataList.add(onGoingTitle);

            int i = 0;
            int COUNT = 2;
            // i steps by COUNT until it reaches the size, and fillGrid stops at the list end. So
            // five beans give rows of 2, 2 and 1, and the check after the loop never adds a row.
            for (; i < onGoingList.size(); i += COUNT) {
                GridLayoutData grdLayoutData = new GridLayoutData();
                grdLayoutData.mViewType = 31;
                fillGrid(grdLayoutData, onGoingList, i, COUNT, spmPage, spmIndex);
                // spm indices continue across rows and into the completed section below.
                spmIndex += COUNT;
                viewDataList.add(grdLayoutData);
            }
            if (i < onGoingList.size()) {
                GridLayoutData grdLayoutData = new GridLayoutData();
                grdLayoutData.mViewType = 31;
                fillGrid(grdLayoutData, onGoingList, i, onGoingList.size() - i, spmPage, spmIndex);
                spmIndex += 1;
                viewDataList.add(grdLayoutData);
            }

            GridLayoutData dividerData = new GridLayoutData();
            dividerData.mViewType = 16;
            viewDataList.add(dividerData);
        }

        // The completed section uses title type 13, then rows of two with view type 14. Its spm
        // indices start where the ongoing rows left off.
        if (completeList.size() > 0) {
            TitleData completeTitle = new TitleData();
            completeTitle.mViewType = 13;
            GridData gridData = new GridData();
            gridData.mTitle = PluginUtils.pluginContext.getString(R.string.v58_crowd_funding_complete);
            completeTitle.mGridDataList = new ArrayList<>();
            completeTitle.mGridDataList.add(gridData);
            viewDataList.add(completeTitle);

            fillGridLayouts(0, 2, 14, completeList, viewDataList, spmPage, spmIndex);
        }
        // 填充底部
        GridLayoutData dividerData = new GridLayoutData();
        // These last two rows are added even when every bean was null and neither section was
        // built.
        dividerData.mViewType = 16;
        viewDataList.add(dividerData);

        ViewData viewData = new ViewData();
        viewData.mViewType = 11;
        viewData.mGridDataList = new ArrayList<>();
        GridData bottomData = new GridData();
        // The bottom row has view type 11 and a single cell that holds only a drawable resource
        // id.
        bottomData.mImageResId = R.drawable.v532_crowd_funding_bottom;
        viewData.mGridDataList.add(bottomData);
        viewDataList.add(viewData);
    }
}
