/*
 * Turns one data module into a single view of type 107 whose grid cells come from buildSubView. It
 * builds only when the config has a show-type string that is no longer than the item list. The
 * length of that string sets how many items are taken, starting at index 0.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.data.NewUserData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;

import java.util.List;

public class NewUserBuilder extends Builder {

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDatas, int pageModuleIndex,
                           int dataModuleIndex,int dataIndex) {
        if (!isDataValid(dataBean, viewDatas)) {
            return;
        }

        MainDataBean.DataBean.ConfigBean configBean = dataBean.getConfig();
        List<MainDataBean.DataBean.ItemsBean> list = dataBean.getItems();

        NewUserData viewData = new NewUserData();
        if (configBean == null || TextUtils.isEmpty(configBean.getShowType()) || list == null) {
            return;
        }
        // The show-type string's character count is the cell count: a 3-character string needs at
        // least 3 items, so a module with 2 items ends here and adds nothing.
        int templateLength = configBean.getShowType().length();
        if (templateLength > list.size()) {
            return;
        }

        viewData.mCardBgImage = configBean.getCard_bg_image();
        viewData.mMarginHidden = configBean.isMargin_hidden();
        ViewData template = buildSubView(0,templateLength,107,
                dataBean,pageModuleIndex,dataModuleIndex,dataIndex);

        // The view is appended only when buildSubView returns a result; that result's grid list is
        // reused, and the show-type string is kept as the view's text.
        if (template != null) {
            viewData.text = configBean.getShowType();
            viewData.mViewType = 107;
            viewData.mGridDataList = template.mGridDataList;
            viewDatas.add(viewData);
        }
    }
}
