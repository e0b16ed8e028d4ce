// Stand-in for the host app: the host's toast.
package com.xiaomiyoupin.toast;

import android.app.Activity;
import android.widget.Toast;

public class YPDToast {
    private static final YPDToast INSTANCE = new YPDToast();

    public static YPDToast getInstance() {
        return INSTANCE;
    }

    /** type is the host's icon style (3: plain text); the stand-in shows a plain toast. */
    public void toast(Activity activity, String text, int type) {
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
