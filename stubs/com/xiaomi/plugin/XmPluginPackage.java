// Stand-in for the host app: a loaded plug-in (its id, package name and resources).
package com.xiaomi.plugin;

import android.content.res.Resources;

public class XmPluginPackage {
    public int packageId;
    public String packageName;
    private final Resources resources;

    public XmPluginPackage(int packageId, String packageName, Resources resources) {
        this.packageId = packageId;
        this.packageName = packageName;
        this.resources = resources;
    }

    public Resources getResources() {
        return resources;
    }
}
