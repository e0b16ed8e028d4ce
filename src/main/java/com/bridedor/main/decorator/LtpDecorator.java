/*
 * Gives each item a right gap, and the item at position 0 a left gap of the same dimension
 * resource, so the first item is inset from the start by the same amount that separates items.
 */
package com.bridedor.main.decorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridedor.main.PluginUtils;

public class LtpDecorator extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        outRect.set(0, 0, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968612), 0);
        if (position == 0) {
            outRect.left = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968612);
        }
    }
}
