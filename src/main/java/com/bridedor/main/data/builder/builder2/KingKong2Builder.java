/*
 * Builds the same grid module as Product800Builder, but with view type 100. It adds a background
 * image, a title color and an activity link taken from the module config. Each grid item gets a
 * fixed fallback image resource and placeholder.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.data.KingkongViewData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class KingKong2Builder extends Product800Builder {

    @Override
    protected ViewData createViewData() {
        return new KingkongViewData();
    }

    /**
     * The extra fields are set only when the parent result is a KingkongViewData and the config is
     * non-null. With a null config the activity is not copied either, so activity, linkUrl and
     * activityIid stay unset.
     */
    @Override
    protected ViewData buildView(int startIndex, int size, MainDataBean.DataBean dataBean, int uiPosId, int posId, int moduleRankBase) {
        ViewData box = super.buildView(startIndex, size, dataBean, uiPosId, posId, moduleRankBase);
        if (box instanceof KingkongViewData) {
            KingkongViewData kingkongViewData = (KingkongViewData) box;
            MainDataBean.DataBean.ConfigBean configBean = dataBean.getConfig();
            if (configBean != null) {
                kingkongViewData.bgImageUrl = configBean.getPic_urlX();
                kingkongViewData.titleColor = parseColor(configBean.getColor());

                kingkongViewData.activity = dataBean.getActivity();
                if (dataBean.getActivity() != null && dataBean.getActivity().getInfo() != null) {
                    // The activity spm uses uiPosId, posId and -1. The jump URL carries it as its
                    // spm ref.
                    kingkongViewData.activitySpm = buildSpmFromInts(uiPosId, posId, -1);
                    kingkongViewData.linkUrl = appendSpmRef(dataBean.getActivity().getInfo().getJump_urlX(), kingkongViewData.activitySpm);
                    kingkongViewData.activityIid = dataBean.getActivity().getIid();
                }
            }
        }
        return box;
    }

    /**
     * One resource id serves as the placeholder for every item and as the image of items whose URL
     * is null or empty.
     */
    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean item, String spm) {
        GridData data = super.buildGridData(item, spm);
        if (TextUtils.isEmpty(data.mImageUrl)) {
            data.mImageResId = 2131034140;
        }
        data.mDefaultPlaceHolder = 2131034140;
        return data;
    }

    @Override
    protected int getViewType() {
        return 100;
    }
}
