/*
 * Shows a preview page from the URL in the "url" extra. The URL is parsed into a path tag and
 * query parameters. Only when the tag equals "preview" is a HomePage fragment added, with the id,
 * tag and optional title as arguments and a launch intent flagged as a preview. A URL that fails
 * to parse, lacks parameters or has another tag finishes the activity. After the fragment is
 * added, the tab row is filled from the two parallel resource arrays, with single selection
 * tracked in one field.
 */
package com.bridedor.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedor.main.data.pojo.HomePageBuildClass;
import com.xiaomi.plugin.XmPluginBaseActivity;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainPreviewActivity extends XmPluginBaseActivity {
    // tab title string resources
    private static final int[] tabTitles = new int[]{2131361910, 2131361909, 2131361911, 2131361908, 2131361912};
    // tab icon drawable resources
    private static final int[] tabIcons = new int[]{2131034462, 2131034465, 2131034468, 2131034471, 2131034474};
    private View landingContainer;
    /**
     * Defaults to true and is reset in onCreate from the host's app id; it picks between the two
     * content layouts.
     */
    private boolean notMiJiaApp = true;
    private List<HomePageBuildClass.ClassDataBean> classDataList = new ArrayList<>();
    private View selectedTab;
    LinearLayout tabLayout;
    TextView messageBadge;
    TextView redDotBadge;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Calling equals on the literal means a null app id counts as a different host, which
        // gives true.
        this.notMiJiaApp = !"MiJia".equals(XmPluginHostApi.instance().appId());
        setContentView(this.notMiJiaApp ? 2131230724 : 2131230723);
        String url = getIntent().getStringExtra("url");
        Pair<String, Map<String, String>> pair = UrlConstants.parseUrlAndParams(url);
        // The explicit return matters: finish() only schedules the close, so without it onCreate
        // would go on and read a null map.
        if (pair == null || pair.second == null) {
            finish();
            return;
        }
        String id = null;
        String title = null;
        String time = null;
        String pk;
        // Only the id, title and time keys are kept; unknown keys are ignored, and a missing key
        // leaves its variable null.
        for (Map.Entry<String, String> entry : pair.second.entrySet()) {
            if (TextUtils.equals("id", entry.getKey())) {
                id = entry.getValue();
            } else if (TextUtils.equals("title", entry.getKey())) {
                title = entry.getValue();
            } else if (TextUtils.equals("time", entry.getKey())) {
                time = entry.getValue();
            } else if (TextUtils.equals("k", entry.getKey())) {
                pk = entry.getValue();
            }
        }
        Bundle localBundle = new Bundle();
        localBundle.putString("id", id);
        localBundle.putString("url_param", pair.first);
        // An empty or missing title is left out of the bundle rather than stored as an empty
        // string.
        if(!TextUtils.isEmpty(title)){
            localBundle.putString("title", title);
        }
        // MessageReceiver routes any URL containing "preview" here, but only a tag exactly equal
        // to "preview" shows content; a tag such as "previewlist" ends in finish().
        if (TextUtils.equals(pair.first, "preview")) {
            Intent intentPage = new Intent();
            intentPage.putExtra("isPreview", true);
            intentPage.putExtra("time", time);
            intentPage.putExtra("url", url);
            // Built with a null intent; the launch intent is set on the field instead and carries
            // isPreview, time and the full original URL.
            HomePage localLandingFragment = new HomePage(activity(), this.mPluginPackage, null);
            localLandingFragment.launchIntent = intentPage;
            localLandingFragment.setArguments(localBundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction localFragmentTransaction = fm.beginTransaction();
            localFragmentTransaction.add(2131099749, localLandingFragment, "landing");
            localFragmentTransaction.show(localLandingFragment);
            localFragmentTransaction.commit();
            // The container already exists from setContentView; commit() is asynchronous, so the
            // fragment's own views are not attached yet at this point.
            this.landingContainer = findViewById(2131099749);
            initTabs();
        } else {
            finish();
        }
    }

    private void initTabs() {
        this.tabLayout = ((LinearLayout) findViewById(2131099803));
        // A layout without the tab row makes this null and skips tab setup.
        if (this.tabLayout != null) {
            int size = this.tabLayout.getChildCount();
            for (int i = 0; i < size; i++) {
                setupTab(this.tabLayout, i, getString(this.tabTitles[i]), this.tabIcons[i]);
            }
        }
    }

    private void setupTab(LinearLayout tabLayout, int tabIndex, String title, int iconRes) {
        View localView = tabLayout.getChildAt(tabIndex);
        ImageView imageView = (ImageView) localView.findViewById(com.xiaomi.common.R.id.icon);
        imageView.setImageResource(iconRes);
        imageView.setFocusable(true);
        TextView textView = (TextView) localView.findViewById(2131099969);
        textView.setText(title);
        textView.setFocusable(true);
        localView.setTag(tabIndex);
        localView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deselects the previous tab only when a different one is tapped; tapping the
                // selected tab again leaves it selected.
                if (MainPreviewActivity.this.selectedTab != null && MainPreviewActivity.this.selectedTab != view) {
                    MainPreviewActivity.this.selectedTab.setSelected(false);
                }
                view.setSelected(true);
                MainPreviewActivity.this.selectedTab = view;
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        params.gravity = Gravity.CENTER;
        // Tab 3 always shows a count badge of "99" and tab 4 a plain red dot.
        if (tabIndex == 3) {
            this.messageBadge = (TextView) localView.findViewById(2131099903);
            this.messageBadge.setVisibility(View.VISIBLE);
            this.messageBadge.setText("99");
        } else if (tabIndex == 4) {
            this.redDotBadge = (TextView) localView.findViewById(2131099904);
            this.redDotBadge.setVisibility(View.VISIBLE);
        }
    }

    public String getPageName() {
        return "$MainPreview$";
    }

    @Override
    public void onDestroy() {
        // The broadcast goes out after the superclass teardown, and LocalBroadcastManager delivers
        // it only within this app's process.
        super.onDestroy();
        Intent intent = new Intent("action.prilatia.goback_update");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
