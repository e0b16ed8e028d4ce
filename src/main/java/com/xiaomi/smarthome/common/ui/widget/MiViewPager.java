/*
 * Adds no behaviour to ViewPager: both constructors only pass their arguments on to the
 * superclass.
 */
package com.xiaomi.smarthome.common.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The library's ViewPager, the base of the plug-in's pagers.
 */
public class MiViewPager extends ViewPager {
    public MiViewPager(Context context) {
        super(context);
    }

    public MiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
