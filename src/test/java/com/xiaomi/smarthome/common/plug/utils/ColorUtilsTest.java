package com.xiaomi.smarthome.common.plug.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The banner skin fades its colour between two pages by the pager's offset.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void blendColorsMixesEveryChannelByTheRatio() {
        int red = Color.parseColor("#FFFF0000");
        int clearBlue = Color.parseColor("#000000FF");
        assertEquals(red, ColorUtils.blendColors(red, clearBlue, 0f));
        assertEquals(clearBlue, ColorUtils.blendColors(red, clearBlue, 1f));
        assertEquals(Color.argb(191, 191, 0, 63), ColorUtils.blendColors(red, clearBlue, 0.25f));
    }
}
