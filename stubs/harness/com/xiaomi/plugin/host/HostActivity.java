// Stand-in for the host app: the host's page that shows a plug-in fragment (MessageReceiver.newFragment for the intent's "url").
package com.xiaomi.plugin.host;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;

public class HostActivity extends FragmentActivity {
    private XmPluginBaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        XmPluginHostApi api = XmPluginHostApi.instance();
        fragment = api.getMessageReceiver().newFragment(this, api.getPluginPackage(), getIntent());
        getSupportFragmentManager().beginTransaction().add(content.getId(), fragment, "plugin").commit();
    }

    public XmPluginBaseFragment getFragment() {
        return fragment;
    }
}
