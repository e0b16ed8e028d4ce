/*
 * Spaces items in a RecyclerView by giving every item a right gap from one plugin dimension
 * resource, and only the item at layout position 0 an extra left inset from a second dimension.
 */
package com.bridedor.main.decorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridedor.main.PluginUtils;

public class DailyUpdateDecorator extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Both sizes are read through PluginUtils.pluginContext on every call, so that context
        // must be set before the first layout pass.
        outRect.set(0, 0, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968636), 0);
        if (position == 0) {
            outRect.left = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968642);
        }
    }
}
