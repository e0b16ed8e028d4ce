// Stand-in for the host app: gives the layout inflater of a (plug-in) context.
package com.xiaomi.pluginbase;

import android.content.Context;
import android.view.LayoutInflater;

public class LayoutInflaterManager {
    private static final LayoutInflaterManager INSTANCE = new LayoutInflaterManager();

    public static LayoutInflaterManager getInstance() {
        return INSTANCE;
    }

    public LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context).cloneInContext(context);
    }
}
