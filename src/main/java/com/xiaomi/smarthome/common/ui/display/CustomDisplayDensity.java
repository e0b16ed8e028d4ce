/*
 * Overrides a context's display metrics so that one dp equals the screen width in pixels divided
 * by 360. The first call saves the application's original density and scaled density and registers
 * a callback that refreshes the scaled density when the configuration changes; every call then
 * writes the derived density, scaled density and dpi into the given context's metrics.
 */
package com.xiaomi.smarthome.common.ui.display;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Scales the plug-in's density so that the screen is DESIGN_WIDTH_DP wide, whatever the device:
 * layouts drawn for a 360dp design fill every screen alike. Font scale changes of the system are
 * followed.
 */
public class CustomDisplayDensity {
    public static final float DESIGN_WIDTH_DP = 360f;

    /**
     * Zero means the original values have not been captured yet.
     */
    private static float nonCompatDensity;
    private static float nonCompatScaledDensity;

    public static void setCustomDensity(Context context, final Application application) {
        if (context == null || application == null) {
            return;
        }
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Captured only on the first call; later calls reuse the saved values.
        if (nonCompatDensity == 0) {
            nonCompatDensity = appMetrics.density;
            nonCompatScaledDensity = appMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Takes effect only at the next setCustomDensity call; metrics already
                        // written stay as they are.
                        nonCompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        // e.g. a 1080px wide screen gives density 3 and densityDpi 480
        float targetDensity = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        // Keeps the user's font scale: an original density of 3 with scaled density 3.3 gives a
        // ratio of 1.1, so a target density of 2 gets scaled density 2.2.
        float targetScaledDensity = targetDensity * (nonCompatScaledDensity / nonCompatDensity);
        // The cast truncates: a 1000 px screen gives density 2.777…, so 160 × that is 444.4 and
        // densityDpi becomes 444.
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // widthPixels is read at call time, so after a rotation the method must run again to
        // follow the new width.
        metrics.density = targetDensity;
        metrics.scaledDensity = targetScaledDensity;
        metrics.densityDpi = targetDensityDpi;
    }
}
