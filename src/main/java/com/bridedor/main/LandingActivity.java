/*
 * Opens a landing screen from a "url" intent extra. It splits the url into a key and a parameter
 * map, takes the id, title and time parameters, and picks a fragment by the key. The
 * "flagshipstore" key gets a store fragment with the title bar hidden. The "preview" key gets a
 * recommend feed in preview mode with a preview-back title. Any other key gets a generic landing
 * fragment. A url that cannot be parsed, or has no parameters, closes the activity straight away.
 */
package com.bridedor.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.bridedor.main.fragment.FlagshipStoreFragment;
import com.bridedor.main.fragment.LandingFragment;
import com.bridedor.main.fragment.MainRecommendFragment;
import com.xiaomi.plugin.XmPluginBaseActivity;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.ui.widget.XMTitleBar;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import java.util.HashMap;
import java.util.Map;

public class LandingActivity extends XmPluginBaseActivity {
    private String pageId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smarthome_tab_landing);
        getWindow().setBackgroundDrawable(null);
        XmPluginHostApi.instance().setTitleBarPadding(findViewById(com.xiaomi.common.R.id.title_bar));
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        Pair pair = UrlConstants.parseUrlAndParams(url);
        if (pair == null || pair.second == null) {
            finish();
            return;
        }
        Map<String, String> params = (HashMap) pair.second;
        String id = null;
        String title = null;
        String previewTime = null;
        // Only the id, title and time keys are read and other parameters are ignored. A key that
        // is absent leaves its variable null.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (TextUtils.equals("id", entry.getKey())) {
                id = entry.getValue();
            } else if (TextUtils.equals("title", entry.getKey())) {
                title = entry.getValue();
            } else if (TextUtils.equals("time", entry.getKey())) {
                previewTime = entry.getValue();
            }
        }
        // pageId feeds getPageName. A url without an id therefore yields "$More$_null" through
        // string concatenation.
        pageId = id;

        XMTitleBar titleBar = (XMTitleBar) findViewById(com.xiaomi.common.R.id.title_bar);
        titleBar.setupTitleText(title);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // The parsed key, the part compared against "flagshipstore" and "preview" below, is passed
        // to the fragment as url_param alongside the id and the optional title.
        bundle.putString("url_param", (String) pair.first);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        Fragment fragment;
        if (TextUtils.equals((CharSequence) pair.first, "flagshipstore")) {
            fragment = new FlagshipStoreFragment(activity(), mPluginPackage, null);
            titleBar.setVisibility(View.GONE);
        } else if (TextUtils.equals((CharSequence) pair.first, "preview")) {
            // The preview fragment receives its settings through a synthetic intent, not the
            // bundle, carrying the preview flag, the time parameter and the full url.
            Intent preIntent = new Intent();
            preIntent.putExtra("isPreview", true);
            preIntent.putExtra("time", previewTime);
            preIntent.putExtra("url", url);
            fragment = new MainRecommendFragment(activity(), mPluginPackage, preIntent);
            titleBar.setupTitleText(PluginUtils.pluginContext.getResources().getString(R.string.mj_string_preview_back));
        } else {
            fragment = new LandingFragment(activity(), mPluginPackage, null);
        }
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added with the tag "landing" into the container and committed.
        ft.add(R.id.landing_fragment_container, fragment, "landing");
        ft.show(fragment);
        ft.commit();
    }

    public String getPageName() {
        return "$More$_" + pageId;
    }
}
