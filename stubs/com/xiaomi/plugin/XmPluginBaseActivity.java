// Stand-in for the host app: the base of a plug-in's activities (its package, its url, its handler, view statistics).
package com.xiaomi.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

public class XmPluginBaseActivity extends FragmentActivity {
    protected XmPluginPackage mPluginPackage;
    protected String mUrl;
    protected boolean mIsBack;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean statisticsEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPluginPackage = XmPluginHostApi.instance().getPluginPackage();
        mUrl = getIntent() == null ? null : getIntent().getStringExtra("url");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statisticsEnabled) {
            XmPluginHostApi.instance().addViewRecord(getPageName(), mUrl, "", getIsBackVal());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (statisticsEnabled) {
            XmPluginHostApi.instance().addViewEndRecord();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsBack = true;
    }

    public Activity activity() {
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Off: the activity records its page views itself. */
    public void enableStatics(boolean enable) {
        this.statisticsEnabled = enable;
    }

    /** "1" when the page shows again on the way back, else "0". */
    public String getIsBackVal() {
        return mIsBack ? "1" : "0";
    }
}
