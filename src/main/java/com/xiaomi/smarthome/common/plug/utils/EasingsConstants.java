/*
 * Holds two shared interpolators with a factor of 2, a stronger curve than the default factor of
 * 1: z slows towards its end and j speeds up from its start.
 */
package com.xiaomi.smarthome.common.plug.utils;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Shared easing curves, under the names the callers use: z eases out (entrances), j eases in
 * (exits). Interpolators keep no state, so one instance serves every animation.
 */
public class EasingsConstants {
    public static final Interpolator z = new DecelerateInterpolator(2f);
    public static final Interpolator j = new AccelerateInterpolator(2f);
}
