/*
 * Turns each row of a module into one plaza view of type 110, carrying the row's ratio and the
 * module-wide background color and margin flag. Rows whose ratio is zero or cannot be parsed, or
 * that have no items, are skipped. The dataIndex passed on grows by each emitted row's item count,
 * so spm indices keep counting across rows.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.data.PlazaViewData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;

import java.util.List;

public class Plaza2Builder extends Builder {

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDataList, int pageModuleIndex,
                           int dataModuleIndex,int dataIndex) {
        if (dataBean == null || dataBean.getRows() == null || dataBean.getRows().isEmpty()) {
            return;
        }
        if (viewDataList == null) {
            return;
        }

        Integer bgColor = null;
        boolean marginHidden = false;
        if(dataBean.getConfig() != null){
            bgColor = parseColor(dataBean.getConfig().getBg_color());
            marginHidden = dataBean.getConfig().isMargin_hidden();
        }

        boolean isFirst = true;

        for (MainDataBean.DataBean.RowsBean row : dataBean.getRows()) {
            float ratio = 0;
            // A ratio that fails to parse is printed and stays 0, so the check below drops the
            // row.
            try {
                ratio = Float.valueOf(row.getRatio());
            }
            catch (Exception e){
                e.printStackTrace();
            }
            if(Math.abs(ratio) < 0.000001 || row.getItemsX() == null || row.getItemsX().isEmpty()){
                continue;
            }

            PlazaViewData viewData = new PlazaViewData();
            viewData.ratio = ratio;
            viewData.mViewType = 110;
            viewData.mBgColor = bgColor;
            viewData.mMarginHidden = marginHidden;
            // Only the first row actually emitted is marked first; skipped rows do not consume the
            // flag.
            viewData.mIsFirstView = isFirst;

            isFirst = false;

            int num = row.getItemsX().size();

            fillGridData(viewData, 0, num, dataBean, row.getItemsX(),pageModuleIndex,dataModuleIndex,dataIndex);
            viewDataList.add(viewData);

            // Rows of 2 and then 3 items starting at dataIndex 0 use indices 0–1 and then 2–4.
            dataIndex += num;
        }
    }
}
