// Stand-in for the host app: the host's log (android.util.Log).
package com.xiaomi.youpin.log;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
