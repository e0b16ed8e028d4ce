/*
 * Runs isDataValid on the module and then returns without adding any view, whether the module is
 * valid or not.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;

import java.util.List;

public class SlideTabBuilder extends Builder {

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDatas, int pageModuleIndex,
                           int dataModuleIndex,int dataIndex) {
        if (!isDataValid(dataBean, viewDatas)) {
            return;
        }
    }
}
