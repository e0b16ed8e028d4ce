// Stand-in for the host app: a plug-in fragment that creates its view once, keeps it, and sets it up in setupView.
package com.xiaomi.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class XmPluginBaseFragmentCacheView extends XmPluginBaseFragment {
    private View mCacheView;

    public XmPluginBaseFragmentCacheView(Context context, XmPluginPackage xmPluginPackage, Intent intent) {
        super(context, xmPluginPackage, intent);
    }

    public XmPluginBaseFragmentCacheView(XmPluginBaseFragment hostFragment, Intent intent) {
        super(hostFragment, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mCacheView == null) {
            mCacheView = onCreateView(inflater, savedInstanceState);
            if (mCacheView != null) {
                setupView(mCacheView);
            }
        } else if (mCacheView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCacheView.getParent()).removeView(mCacheView);
        }
        return mCacheView;
    }

    /** Called once, with the view that onCreateView made. */
    protected void setupView(View view) {
    }
}
