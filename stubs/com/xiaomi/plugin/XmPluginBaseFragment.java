// Stand-in for the host app: the base of a plug-in's fragments (its package, its launch intent, statistics, reach resources).
package com.xiaomi.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.xiaomi.plugin.data.ReachAllResourceBean;

public class XmPluginBaseFragment extends Fragment {
    protected XmPluginPackage mXmPluginPackage;
    protected Intent mIntent;
    protected boolean mIsBack;
    /** The "url" the fragment was opened with, and the id of the page or item it shows. */
    protected String mUrl;
    protected String mIId;

    public XmPluginBaseFragment(Context context, XmPluginPackage xmPluginPackage, Intent intent) {
        this.mXmPluginPackage = xmPluginPackage;
        this.mIntent = intent;
        this.mUrl = intent == null ? null : intent.getStringExtra("url");
    }

    /** A fragment inside another plug-in fragment: same package. */
    public XmPluginBaseFragment(XmPluginBaseFragment hostFragment, Intent intent) {
        this(hostFragment.getContext(), hostFragment.getXmPluginPackage(), intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    public XmPluginPackage getXmPluginPackage() {
        return mXmPluginPackage;
    }

    /** The "url" the fragment was opened with. */
    public String getUrl() {
        return mIntent == null ? null : mIntent.getStringExtra("url");
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** "1" when the page shows again on the way back, else "0". */
    public String getIsBackVal() {
        return mIsBack ? "1" : "0";
    }

    public void onStartForStat() {
        XmPluginHostApi.instance().addViewRecord(getPageName(), getUrl(), "", getIsBackVal());
    }

    public void onStopForStat() {
        XmPluginHostApi.instance().addViewEndRecord();
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsBack = true;
    }

    /**
     * Asks the server which reach resources (icon, pendant, popup) this page shows;
     * the answer comes to onUpdateReachResource on the main thread (null when there is none).
     */
    public void requestReachResource(int type) {
        JsonObject body = new JsonObject();
        body.addProperty("pageType", type);
        XmPluginHostApi.instance().sendPrilaTiaNewRequest("POST", "/mtop/mf/resource/reach", body.toString(),
                false, false, new AsyncCallback<String, Error>() {
                    @Override
                    public void onSuccess(String result) {
                        onUpdateReachResource(JsonParserUtils.parse(result, ReachAllResourceBean.class));
                    }

                    @Override
                    public void onFailure(Error error) {
                        onUpdateReachResource(null);
                    }
                });
    }

    public void onUpdateReachResource(ReachAllResourceBean reachAllResourceBean) {
    }
}
