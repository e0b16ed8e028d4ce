/*
 * Passes context and spanCount straight to GridLayoutManager and overrides nothing, so it lays out
 * a plain vertical grid of spanCount columns.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager of the home feed lists.
 */
public class SpecialGridLayoutManager extends GridLayoutManager {

    public SpecialGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
