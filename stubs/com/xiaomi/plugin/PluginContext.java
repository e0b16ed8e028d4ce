// Stand-in for the host app: the context a plug-in runs in: the host's context with the plug-in's resources.
package com.xiaomi.plugin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class PluginContext extends ContextWrapper {
    private final XmPluginPackage xmPluginPackage;

    public PluginContext(Context base, XmPluginPackage xmPluginPackage) {
        super(base);
        this.xmPluginPackage = xmPluginPackage;
    }

    @Override
    public Resources getResources() {
        return xmPluginPackage != null && xmPluginPackage.getResources() != null
                ? xmPluginPackage.getResources() : super.getResources();
    }
}
