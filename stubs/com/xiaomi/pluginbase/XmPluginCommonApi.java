// Stand-in for the host app: common UI helpers of the host (fonts, dialog animations).
package com.xiaomi.pluginbase;

import android.app.Dialog;
import android.widget.TextView;

public class XmPluginCommonApi {
    private static final XmPluginCommonApi INSTANCE = new XmPluginCommonApi();

    public static XmPluginCommonApi instance() {
        return INSTANCE;
    }

    /** The host's own number fonts are not part of the stand-in: the TextView keeps its font. */
    public void setTextViewFont(int font, TextView textView) {
    }

    public void setWindowAnimations(Dialog dialog) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }
}
