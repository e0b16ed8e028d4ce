/*
 * Holds one entry for MainDecorator: its offset rectangle, an optional fill color, and whether
 * that fill covers the whole area.
 */
package com.bridedor.main.decorator;

import android.graphics.Rect;

public class MainItemDecoration {
    public Rect offsets;
    public Integer color;
    public boolean inline = false;

    public MainItemDecoration(Rect offsets, Integer color) {
        this.offsets = offsets;
        this.color = color;
    }
}
