/*
 * Horizontal row that holds child rows in items and, separately, a list of slide beans.
 */
package com.bridedor.main.data;

import com.bridedor.main.data.pojo.MainDataBean;

import java.util.List;

public class HorizontalData extends ViewData {
    public List<ViewData> items;
    public List<MainDataBean.DataBean.SlideBean> slides;

}
