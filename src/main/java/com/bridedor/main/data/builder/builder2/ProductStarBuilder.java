/*
 * Builds a single star-product view of type 50 from the module's first item. Its cells are created
 * as StarGridData and carry the item's sold count and start time. A background color from the
 * config, when set, is applied to that one cell. Subtitles lose their first double space, and
 * hasTimer reports true.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.data.StarGridData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class ProductStarBuilder extends Product800Builder {

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDatas, int pageModuleIndex,
                           int dataModuleIndex,int dataIndex) {
        if (!isDataValid(dataBean, viewDatas)) {
            return;
        }

        // Only item 0 is used; nothing is added when the config is missing or no cell comes back.
        ViewData data = buildSubView(0, 1, 50, dataBean,
                pageModuleIndex,dataModuleIndex,dataIndex);
        if (dataBean.getConfig() == null || data == null || data.mGridDataList == null || data.mGridDataList.isEmpty()) {
            return;
        }

        // The view is added before the color is set; the later change is still seen because the
        // list holds the same object.
        viewDatas.add(data);

        MainDataBean.DataBean.ConfigBean configBean = dataBean.getConfig();

        if(!TextUtils.isEmpty(configBean.getBg_color())){
            data.mGridDataList.get(0).mBgColor = parseColor(configBean.getBg_color());
        }
    }

    @Override
    protected GridData createGridData(){
        // Cells made through this factory are StarGridData, which buildGridData below checks for
        // before filling the star fields.
        return new StarGridData();
    }

    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean itemBean,String spm) {
        GridData data = super.buildGridData(itemBean,spm);

        if(data instanceof StarGridData) {
            data.mDefaultPlaceHolder = R.drawable.transparent;
            StarGridData starData = (StarGridData)data;
            MainDataBean.DataBean.ItemsBean.DataBeanX dataBeanX = itemBean.getDataBeanX();
            starData.soldCount = dataBeanX.getSaled_count();
            starData.reviewTime = dataBeanX.getStart_time();
        }

        return data;
    }

    @Override
    protected String formatSubtitle(String subTitle){
        if(TextUtils.isEmpty(subTitle)){
            return subTitle;
        }

        // Only the first run of two spaces is removed, so "a  b  c" becomes "ab  c".
        return subTitle.replaceFirst("  ","");
    }

    @Override
    protected boolean hasTimer(){
        return true;
    }
}
