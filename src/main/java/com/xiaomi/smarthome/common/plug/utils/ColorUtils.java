/*
 * Linear ARGB blend helper built on android.graphics.Color.
 */
package com.xiaomi.smarthome.common.plug.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Blends two ARGB colours channel by channel: ratio 0 gives from, 1 gives to.
     */
    public static int blendColors(int from, int to, float ratio) {
        // Example: black 0xFF000000 to white 0xFFFFFFFF at ratio 0.5 gives 127.5 per colour
        // channel, truncated to 127, so the result is 0xFF7F7F7F, and alpha stays 255.
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}
