/*
 * Plugin entry points called by the host. handleMessage routes an intent to one of three
 * activities by substring checks on its "url" extra. newFragment builds the fragment for a tab
 * chosen by the tag parsed from that extra. Both call PluginUtils.initPlugin first, so the shared
 * static plugin context is set before any screen is made.
 */
package com.bridedor.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;

import com.bridedor.main.catalog.CatalogDetailActivity;
import com.bridedor.main.fragment.LandingFragment;
import com.bridedor.main.fragment.MainRecommendFragment;
import com.xiaomi.plugin.IXmPluginMessageReceiver;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.XmPluginPackage;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import java.util.Map;

public class MessageReceiver implements IXmPluginMessageReceiver {
    /**
     * Returns true only when it started an activity; a null intent, an empty url or no matching
     * substring returns false.
     */
    public boolean handleMessage(Context paramContext, XmPluginPackage paramXmPluginPackage, int paramInt, Intent paramIntent) {
        PluginUtils.initPlugin(paramXmPluginPackage);
        if(paramIntent==null){
            return false;
        }
        String url = paramIntent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // Checks run in order and the first match wins, anywhere in the URL including its
            // query: a URL containing both "goodsbycategory" and "preview" opens
            // CatalogDetailActivity.
            if (url.contains("goodsbycategory")) {
                // The incoming intent is forwarded unchanged, so the started activity reads the
                // same url extra.
                XmPluginHostApi.instance().startActivity(paramContext, paramXmPluginPackage, CatalogDetailActivity.class, paramIntent);
                return true;
            }
            if (url.contains("preview")) {
                XmPluginHostApi.instance().startActivity(paramContext, paramXmPluginPackage, MainPreviewActivity.class, paramIntent);
                return true;
            }
            if (url.contains("crowdfundinglist") || url.contains("morelist") || url.contains("flagshipstore")) {
                XmPluginHostApi.instance().startActivity(paramContext, paramXmPluginPackage, LandingActivity.class, paramIntent);
                return true;
            }
        }
        return false;
    }

    public XmPluginBaseFragment newFragment(Context paramContext, XmPluginPackage paramXmPluginPackage, Intent paramIntent) {
        PluginUtils.initPlugin(paramXmPluginPackage);
        String url = paramIntent.getStringExtra("url");
        Pair<String, Map<String, String>> pair = UrlConstants.parseUrlAndParams(url);
        String tag = pair.first;
        Fragment fragment ;
        switch (tag){
            case "tab_recommend":
                // The url extra is overwritten with a fixed store URL before the fragment receives
                // the intent.
                paramIntent.putExtra("url", "http://store.example/shop/main&id=77");
                fragment = new MainRecommendFragment(paramContext, paramXmPluginPackage, paramIntent);
                return (XmPluginBaseFragment) fragment;
            case "tab_brand":
                // These arguments mimic a "morelist" landing page with id 79, matching the URL set
                // below; setArguments must come before initArguments so it can read them.
                Bundle bundle = new Bundle();
                paramIntent.putExtra("url", "http://store.example/shop/main&id=79");
                bundle.putString("id", String.valueOf(79));
                bundle.putString("url_param", "morelist");
                fragment = new LandingFragment(paramContext, paramXmPluginPackage, paramIntent);
                fragment.setArguments(bundle);
                ((LandingFragment)fragment).initArguments();
                return (XmPluginBaseFragment) fragment;
            default:
                // API level 21 (Lollipop) and above gets HomePage; older devices get WebHomePager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fragment = new HomePage(paramContext, paramXmPluginPackage, paramIntent);
                } else {
                    fragment = new WebHomePager(paramContext, paramXmPluginPackage, paramIntent);
                }
                break;
        }

        return (XmPluginBaseFragment) fragment;
    }
}
