/*
 * Indicator that splits the library's over-refresh test into a normal band and a higher
 * refresh-threshold band, and adds an optional pull floor offset. Setting either limit to -1
 * disables it.
 */
package com.bridedor.main.widget;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PrilatiaPtrIndicator extends PtrIndicator {

    /**
     * A mutable static shared by all instances. The header resets the threshold to this value on
     * each refresh prepare.
     */
    public static int defaultThreshold = 9999;
    private String tag = "PrilatiaPtrIndicator";
    private int refreshThreshold = defaultThreshold;
    private int pullfloorOffset = -1;

    @Override
    public boolean isOverOffsetToRefresh() {
        // True only between the library's refresh offset and the threshold, so a pull above the
        // threshold does not count as an ordinary refresh.
        return isHeaderReady() && !isOverRefreshThreshold();
    }

    public boolean isHeaderReady() {
        return super.isOverOffsetToRefresh();
    }

    public boolean isOverRefreshThreshold() {
        return refreshThreshold != -1 && getCurrentPosY() > refreshThreshold;
    }

    @Override
    public boolean isOverOffsetToKeepHeaderWhileLoading() {
        // Keeps the header open above the threshold even when the base offset check fails.
        return super.isOverOffsetToKeepHeaderWhileLoading() || isOverRefreshThreshold();
    }

    @Override
    public boolean willOverTop(int offset) {
        return super.willOverTop(offset);
    }

    @Override
    protected void updateHeight() {

    }

    public void setRefreshThreshold(int threshold) {
        refreshThreshold = threshold;
    }

    public int getPullfloorOffset() {
        return pullfloorOffset;
    }

    public boolean isOverPullfloorOffset() {
        return pullfloorOffset != -1 && getCurrentPosY() > pullfloorOffset;
    }

    public void setPullfloorOffset(int offset) {
        pullfloorOffset = offset;
    }
}
