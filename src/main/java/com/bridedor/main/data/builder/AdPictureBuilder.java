/*
 * Turns a section with a data list into one view entry of view type 36 and fills it through
 * addGridItems with the arguments 0 and 1. Each item starts from the base grid item and then gets
 * the entry's link URL, its iid and the record area "new". While an account is logged in, creating
 * an item also logs a JSON record of the image URL and the Base64 account id, and posts a marker
 * throwable through LogUtils.
 */
package com.bridedor.main.data.builder;

import android.util.Base64;

import com.google.gson.Gson;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.bridedor.main.data.pojo.RecordData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.youpin.log.LogUtils;

import java.util.List;

public class AdPictureBuilder extends Builder {

    @Override
    public void build(MainPageData.DataBeanX section, List<ViewData> viewDataList) {
        // A section with no data list adds nothing.
        if (section.getData() != null) {
            ViewData viewData = new ViewData();
            viewData.viewType = 36;
            addGridItems(viewData, section, 0, 1);
            viewDataList.add(viewData);
        }
    }

    @Override
    protected GridData createGridData(int index, MainPageData.DataBeanX.DataBean data) {
        GridData gridData = super.createGridData(index, data);
        gridData.mUrl = data.getLink_url();
        gridData.mIid = data.getIid();
        gridData.mRecordArea = "new";
        if (XmPluginHostApi.instance().isAccountLogined()) {
            // Any exception while building or logging the record is printed and ignored, so the
            // grid item is still returned.
            try {
                RecordData recordData = new RecordData();
                recordData.param2 = gridData.mImageUrl;
                // Base64.DEFAULT wraps long output and ends it with a newline, so param1 carries
                // that trailing newline.
                recordData.param1 = Base64.encodeToString(XmPluginHostApi.instance().getAccountId().getBytes(), Base64.DEFAULT).toString();
                LogUtils.e("adpicture", new Gson().toJson(recordData, RecordData.class));
                LogUtils.postCatchedException(new Throwable("ReportAdpicture"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gridData;
    }

}
