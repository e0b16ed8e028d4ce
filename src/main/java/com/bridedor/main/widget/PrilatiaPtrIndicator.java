package com.bridedor.main.widget;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Adds a refresh threshold and a pull-floor offset. A value of -1 disables either one.
 */
public class PrilatiaPtrIndicator extends PtrIndicator {

    /**
     * Shared and reassignable. Each new indicator copies the value when it is created.
     */
    public static int defaultThreshold = 9999;
    private String tag = "PrilatiaPtrIndicator";
    private int refreshThreshold = defaultThreshold;
    private int pullfloorOffset = -1;

    @Override
    public boolean a() {
        return isHeaderReady() && !isOverRefreshThreshold();
    }

    public boolean isHeaderReady() {
        return super.a();
    }

    public boolean isOverRefreshThreshold() {
        // The comparison is strict, so an offset equal to the threshold does not count.
        return refreshThreshold != -1 && r() > refreshThreshold;
    }

    @Override
    public boolean g() {
        return super.g() || isOverRefreshThreshold();
    }

    @Override
    public boolean c(int offset) {
        return super.c(offset);
    }

    /**
     * Overridden empty, so the base implementation never runs for this indicator.
     */
    @Override
    protected void f() {

    }

    public void setRefreshThreshold(int threshold) {
        refreshThreshold = threshold;
    }

    public int getPullfloorOffset() {
        return pullfloorOffset;
    }

    public boolean isOverPullfloorOffset() {
        return pullfloorOffset != -1 && r() > pullfloorOffset;
    }

    public void setPullfloorOffset(int offset) {
        pullfloorOffset = offset;
    }
}
