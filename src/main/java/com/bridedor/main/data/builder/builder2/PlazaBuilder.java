/*
 * Splits a module's rows into plaza views of type 64, one per usable row. Each view gets the row's
 * parsed ratio plus the background color and margin flag read once from the module config. A row
 * is usable when its ratio parses to a nonzero number and it has items. The running dataIndex
 * grows by each used row's item count, so cells in later rows get later spm positions.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.data.PlazaViewData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;

import java.util.List;

public class PlazaBuilder extends Builder {

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDataList, int pageModuleIndex,
                           int dataModuleIndex,int dataIndex) {
        if (dataBean == null || dataBean.getRows() == null || dataBean.getRows().isEmpty()) {
            return;
        }
        if (viewDataList == null) {
            return;
        }

        // Without a config, every view gets a null background color and a false margin flag.
        Integer bgColor = null;
        boolean marginHidden = false;
        if(dataBean.getConfig() != null){
            bgColor = parseColor(dataBean.getConfig().getBg_color());
            marginHidden = dataBean.getConfig().isMargin_hidden();
        }

        boolean isFirst = true;

        for (MainDataBean.DataBean.RowsBean row : dataBean.getRows()) {
            float ratio = 0;
            try {
                // Float.valueOf throws on a null or malformed ratio; the exception is printed and
                // the ratio stays 0.
                ratio = Float.valueOf(row.getRatio());
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // Ratios within 0.000001 of zero count as zero; such rows emit no view and do not
            // advance dataIndex.
            if(Math.abs(ratio) < 0.000001 || row.getItemsX() == null || row.getItemsX().isEmpty()){
                continue;
            }

            PlazaViewData viewData = new PlazaViewData();
            viewData.ratio = ratio;
            viewData.mViewType = 64;
            viewData.mBgColor = bgColor;
            viewData.mMarginHidden = marginHidden;
            viewData.mIsFirstView = isFirst;

            isFirst = false;

            int num = row.getItemsX().size();

            fillGridData(viewData, 0, num, dataBean, row.getItemsX(),pageModuleIndex,dataModuleIndex,dataIndex);
            viewDataList.add(viewData);

            // Rows of 4 and then 2 items starting at dataIndex 10 give the second row a start of
            // 14.
            dataIndex += num;
        }
    }
}
