/*
 * Holds process-wide static plugin state. initPlugin stores the package, wraps the host context in
 * a PluginContext for it, and applies custom display density to that context and the host
 * application. It then caches a layout inflater bound to the same context. Each call replaces all
 * three fields, and synchronized keeps concurrent calls from interleaving their writes.
 */
package com.bridedor.main;

import android.content.Context;
import android.view.LayoutInflater;

import com.xiaomi.plugin.PluginContext;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.XmPluginPackage;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.smarthome.common.ui.display.CustomDisplayDensity;

public class PluginUtils {

    public static XmPluginPackage pluginPackage;
    public static Context pluginContext;
    public static LayoutInflater layoutInflater;

    synchronized public static void initPlugin(XmPluginPackage pluginPackage) {
        PluginUtils.pluginPackage = pluginPackage;
        PluginUtils.pluginContext = new PluginContext(XmPluginHostApi.instance().context(), pluginPackage);
        CustomDisplayDensity.setCustomDensity(PluginUtils.pluginContext, XmPluginHostApi.instance().application());
        layoutInflater = LayoutInflaterManager.getInstance().getLayoutInflater(pluginContext);
    }
}
