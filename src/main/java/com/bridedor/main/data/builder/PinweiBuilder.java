/*
 * Builds a single row of view type 11 whose cell opens a "pinweidetail" url built from the item's
 * link, title and image. build adds a content title row first unless the inherited type is 5, and
 * fills the row with the range 0 to 1. buildSingleItem makes the same row from one bean by calling
 * bindGridData directly instead of fillItems.
 */
package com.bridedor.main.data.builder;

import android.text.TextUtils;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.plugin.UrlConstants;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinweiBuilder extends Builder {
    @Override
    public void build(MainPageData.DataBeanX dataBeanX, List<ViewData> list) {
        if (this.type != 5) {
            addContentItems(dataBeanX.getContent(), list, 20);
        }
        ViewData viewData = new ViewData();
        viewData.viewType = 11;
        fillItems(viewData, dataBeanX, 0, 1);
        list.add(viewData);
        if (this.type != 5) {
        }
    }

    @Override
    protected GridData bindGridData(int index, MainPageData.DataBeanX.DataBean dataBean) {
        GridData gridData = super.bindGridData(index, dataBean);
        gridData.mUrl = dataBean.getLink_url();
        // link_url replaces any url from the base call. When it is non-empty, it is wrapped as the
        // url parameter of a pinweidetail url with article_id fixed at 0, and the title and image
        // come from what the base call already set, so this must run after super.bindGridData.
        if (!TextUtils.isEmpty(gridData.mUrl)) {
            Map map = new HashMap();
            map.put("url", gridData.mUrl);
            map.put("article_id", 0);
            map.put("titles", gridData.mTitle);
            map.put("pic_url", gridData.mImageUrl);
            gridData.mUrl = UrlConstants.generateUrlParams("pinweidetail", map);
        }
        gridData.mIid = dataBean.getIid();
        return gridData;
    }

    @Override
    public void buildSingleItem(MainPageData.DataBeanX.DataBean dataBean, List<ViewData> list) {
        ViewData viewData = new ViewData();
        viewData.viewType = 11;
        viewData.items = new ArrayList<>();
        GridData gridData = bindGridData(0, dataBean);
        viewData.items.add(gridData);
        list.add(viewData);
    }
}
