/*
 * Draws a 6-pixel light grey band above every item of view type 21, except at layout positions 0
 * and 1. getItemOffsets reserves the gap, and onDrawOver repaints it by calling getItemOffsets
 * again for each visible child.
 */
package com.bridedor.main.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MainCategoryDecorator extends RecyclerView.ItemDecoration {
    Drawable background = new ColorDrawable(0xFFEDEDED);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Resetting first means every item that does not match ends up with no offset.
        outRect.set(0, 0, 0, 0);
        RecyclerView.Adapter adapter = parent.getAdapter();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewLayoutPosition();
        if (position > 1) {
            if (adapter.getItemViewType(position) == 21) {
                outRect.set(0, 6, 0, 0);
            }
        }

    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            Rect rect = new Rect();
            getItemOffsets(rect, child, parent, state);
            if (rect.top > 0) {
                // The band spans the child's width and fills the rect.top pixels just above its
                // top edge.
                background.setBounds(child.getLeft(), child.getTop() - rect.top,
                        child.getRight(), child.getTop());
                background.draw(canvas);
            }
        }
    }
}
