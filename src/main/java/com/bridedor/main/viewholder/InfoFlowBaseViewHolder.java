/*
 * Shared base for info-flow cards: it builds an spm reference from the sub-feed's current tab and
 * the item's position, and uses it both for exposure records and when opening badged items. Badged
 * items skip the exposure record but take a custom open path that records the touch, rewrites the
 * URL's spmref value and reports ad clicks; every other item opens through the parent class.
 * createHolder returns null here, and each subclass shown returns its own instance.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;

import com.bridedor.main.data.InfoFlowGridData;
import com.bridedor.main.data.api.API;
import com.bridedor.main.data.pojo.TabTitleData;
import com.bridedor.main.subfeed.SubFeedDataManager;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.Random;

public class InfoFlowBaseViewHolder extends GridViewHolder {

    @Override
    protected BaseViewHolder createHolder() {
        return null;
    }

    @Override
    protected void trackItemExposure(GridData data, XmPluginBaseFragment fragment, int position) {
        // Items without spm, items that are not info-flow data, and badged items, get no visible record.
        if(data == null || TextUtils.isEmpty(data.mSpm)) {
            return;
        }

        if(data instanceof InfoFlowGridData) {
            InfoFlowGridData flowData = (InfoFlowGridData) data;
            if(flowData.hasBadge) return;
        }

        // Exposure records always use the area "list" and are written only while the fragment is
        // visible.
        if (fragment != null && fragment.getUserVisibleHint() && data instanceof InfoFlowGridData) {
            XmPluginHostApi.instance().addVisibleRecord("list", data.mIid, "", buildSpmRef(((InfoFlowGridData) data).pageId, position), data.mScm);
        }
    }

    @Override
    protected void openItem(GridData data, int position) {
        if(data instanceof InfoFlowGridData && ((InfoFlowGridData) data).hasBadge) {
            // A badged item with an empty URL does nothing, without falling back to the parent's
            // open.
            if (!TextUtils.isEmpty(data.mUrl) && data instanceof InfoFlowGridData) {
                String spmRef = buildSpmRef(((InfoFlowGridData) data).pageId, position);
                XmPluginHostApi.instance().addTouchRecord2("list", data.mIid, spmRef, data.mScm);
                // Everything before the first "spmref=" is kept and a fresh value appended, e.g.
                // "p?a=1&spmref=old" opens "p?a=1&spmref=" followed by the new reference.
                String[] urlArr = data.mUrl.split("spmref=");
                XmPluginHostApi.instance().openUrl(urlArr[0] + "spmref=" + spmRef);

                // The ad click report and the ad touch record below each run only when their ad
                // fields are present.
                if(data.mAdData != null) {
                    API.reportAdClick(data.mAdData.mAdId, data.mAdData.mSlotId);
                }

                if(!TextUtils.isEmpty(data.mCmId)) {
                    XmPluginHostApi.instance().addAdTouchRecord(data.mCmId, data.mIid, spmRef, data.mScm);
                }
            }
        } else {
            super.openItem(data, position);
        }

    }

    /**
     * Builds "<appKey>_A.<pageId>.feed_[<title>_]<tab+1>.<position+1>.<random>". For example,
     * pageId 3, title "Hot", tab 0 and position 4 give "..._A.3.feed_Hot_1.5.12345678". Returns
     * empty when there is no tab title, and also when the title has no tab config.
     */
    private String buildSpmRef(int pageId, int position) {
        TabTitleData titleData = SubFeedDataManager.getInstance().getTabTitle();
        // Incremented as a local copy, so the shared position is not changed; tab 0 is written as
        // 1.
        int feedIndex = SubFeedDataManager.getInstance().currentPosition;
        if (titleData != null) {
            StringBuilder spmBuilder = new StringBuilder();
            if (titleData.getTabConfig() != null) {
                String titleName = titleData.getTitle();
                spmBuilder.append(XmPluginHostApi.instance().registerAppKey());
                spmBuilder.append("_A");
                spmBuilder.append(".");
                spmBuilder.append(pageId);
                spmBuilder.append(".");
                spmBuilder.append("feed_");
                if(!TextUtils.isEmpty(titleName)) {
                    spmBuilder.append(titleName);
                    spmBuilder.append("_");
                }
                spmBuilder.append(++feedIndex);
                spmBuilder.append(".");
                spmBuilder.append(position + 1);
                spmBuilder.append(".");
                spmBuilder.append(randomDigits(8));
            }
            return spmBuilder.toString();
        }
        return "";
    }

    /**
     * Takes the decimal digits of a random long's absolute value and keeps the first length of
     * them, e.g. 1234567890123 gives "12345678"; a shorter value is returned whole.
     */
    private String randomDigits(int length) {
        Random random = new Random();
        String randstr = String.valueOf(Math.abs(random.nextLong()));
        if (randstr.length() > length) {
            return randstr.substring(0, length);
        }
        return randstr;
    }
}
