/*
 * Spaces a row of items with a gap dimension on the right of each item and a separate edge
 * dimension at both ends. Example: with three items, position 0 gets the edge on its left and the
 * gap on its right, position 1 only the gap, and position 2 the edge on its right; a lone item
 * gets the edge on both sides.
 */
package com.bridedor.main.decorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridedor.main.PluginUtils;

public class PinweiDecorator extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int itemCount = parent.getAdapter().getItemCount();
        outRect.set(0, 0, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968800), 0);
        if (position == 0) {
            outRect.set(PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968612), 0,
                    PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968800), 0);
        }
        if (position == itemCount - 1) {
            outRect.set(outRect.left, outRect.top, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968612), 0);
        }
    }
}
