/*
 * Reserves dividerWidth pixels to the right of items and paints a solid divider of the given color
 * there. onDraw recomputes each child's offset, so the painting matches the layout.
 */
package com.bridedor.main.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDecorator extends RecyclerView.ItemDecoration {
    private Drawable dividerDrawable;
    private int dividerWidth;

    /**
     * @param dividerColor color of vertical divider
     * @param w width of vertical divider in pixels
     */
    public VerticalDecorator(@ColorInt int dividerColor, int w) {
        dividerDrawable = new ColorDrawable(dividerColor);
        dividerWidth = w;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Items before the last get the divider, and so do positions 0 and 1 even when one of them
        // is last. Example: with 2 items both get it; with 5 items, positions 0 to 3 do.
        if (position < parent.getAdapter().getItemCount() - 1 || position < 2) {
            outRect.set(0, 0, dividerWidth, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            Rect offset = new Rect();
            getItemOffsets(offset, child, parent, state);

            // Only children with a right offset get a divider, which spans the child's height.
            if (offset.right > 0) {
                dividerDrawable.setBounds(
                        child.getRight(),
                        child.getTop(),
                        child.getRight() + offset.right,
                        child.getBottom()
                );
                dividerDrawable.draw(c);
            }
        }
    }
}
