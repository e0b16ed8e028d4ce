/*
 * Creates offset rectangles and files them under an adapter position in a shared SparseArray. Side
 * and bottom margins both use the same dimension resource, read through PluginUtils.pluginContext
 * on each call.
 */
package com.bridedor.main.decorator;

import android.graphics.Rect;
import android.util.SparseArray;

import com.bridedor.main.PluginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成各种Style
 */
public class MainDecorationHelper {

    /**
     * Appends to the position's existing list or starts a new one, so several offsets can stack on
     * one item. The color is always null, so MainDecorator only reserves this space and paints
     * nothing; a null array is ignored.
     */
    public static void addDecoration(Rect offset, int index, SparseArray<List<MainItemDecoration>> itemDecorations) {
        if (itemDecorations != null) {
            if (itemDecorations.get(index) != null) {
                itemDecorations.get(index).add(new MainItemDecoration(offset, null));
            } else {
                List<MainItemDecoration> list = new ArrayList<MainItemDecoration>();
                list.add(new MainItemDecoration(offset, null));
                itemDecorations.put(index, list);
            }
        }
    }

    public static Rect createSideMarginRect() {
        int GAP = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968628);
        return createRect(GAP, 0, GAP, 0);
    }

    public static Rect createBottomMarginRect() {
        return createRect(0, 0, 0, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968628));
    }

    public static Rect createBottomOffsetRect(int offset) {
        return createRect(0, 0, 0, offset);
    }

    private static Rect createRect(int left, int top, int right, int bottom) {
        return new Rect(left, top, right, bottom);
    }
}
