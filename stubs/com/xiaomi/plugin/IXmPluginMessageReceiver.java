// Stand-in for the host app: what the host calls on a plug-in's MessageReceiver.
package com.xiaomi.plugin;

import android.content.Context;
import android.content.Intent;

public interface IXmPluginMessageReceiver {
    boolean handleMessage(Context context, XmPluginPackage xmPluginPackage, int type, Intent intent);

    XmPluginBaseFragment newFragment(Context context, XmPluginPackage xmPluginPackage, Intent intent);
}
