/*
 * Lays out and paints a row of items. getItemOffsets reserves edge space at both ends of the row,
 * a 2-pixel gap between items and a bottom band under each item. onDraw calls getItemOffsets again
 * for each visible child so that it paints into the same areas. The first item gets its own
 * background drawable, extended to the left. The last item gets its own drawable, extended to the
 * right. Middle items get a divider under them, and every item except the first also gets a
 * colored line filling the gap on its left.
 */
package com.bridedor.main.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridedor.main.PluginUtils;

public class HotCakesDecorator extends RecyclerView.ItemDecoration {
    /**
     * These three sizes are read in a static initializer, so PluginUtils.pluginContext must
     * already be set when this class is first loaded.
     */
    private static final int edgeSpacing = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968783);
    private static final int bottomSpacing = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968731);
    private static final int clipInset = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968732);

    private Drawable leftLineDrawable = new ColorDrawable(PluginUtils.pluginContext.getResources().getColor(2130903196));
    private Drawable lastItemDrawable = PluginUtils.pluginContext.getResources().getDrawable(2131034137);
    private Drawable dividerDrawable = PluginUtils.pluginContext.getResources().getDrawable(2131034135);
    private Drawable firstItemDrawable = PluginUtils.pluginContext.getResources().getDrawable(2131034136);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // parent.getAdapter() is dereferenced without a check, so this decoration expects an
        // adapter to be attached.
        int itemCount = parent.getAdapter().getItemCount();
        if (position == 0) {
            outRect.left = edgeSpacing;
        } else {
            // Every item after the first gets a 2-pixel left gap, which onDraw fills with
            // leftLineDrawable.
            outRect.left = 2;
        }
        // With a single item, position 0 is also the last, so it gets edge spacing on both sides.
        if (position == itemCount - 1) {
            outRect.right = edgeSpacing;
        }
        outRect.bottom = bottomSpacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // A new Rect per child is filled by getItemOffsets, so the painted areas match the
            // space reserved for this child.
            Rect offset = new Rect();
            getItemOffsets(offset, child, parent, state);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();

            // These bounds cover the bottom band plus the side gaps, but the divider is drawn only
            // for middle items, in the else branch below.
            dividerDrawable.setBounds(
                    child.getLeft() - offset.left,
                    child.getBottom(),
                    child.getRight() + offset.right,
                    child.getBottom() + offset.bottom
            );
            // The first item's drawable starts clipInset to the left of the child and runs down
            // through the bottom band. The continue skips the left line, since this item's left
            // offset is the edge spacing rather than a gap.
            if (position == 0) {
                c.save();
                Rect rect = new Rect(child.getLeft() - clipInset, child.getTop(), child.getRight(), child.getBottom() + offset.bottom);
                c.clipRect(rect);
                firstItemDrawable.setBounds(child.getLeft() - clipInset, child.getTop(), child.getRight(), child.getBottom() + offset.bottom);
                firstItemDrawable.draw(c);
                c.restore();
                continue;
            }

            if (position == itemCount - 1) {
                c.save();
                // This mirrors the first-item case: the area reaches clipInset past the child's
                // right edge and also covers the left gap and the bottom band.
                Rect rect = new Rect(child.getLeft() - offset.left, child.getTop(), child.getRight() + clipInset, child.getBottom() + offset.bottom);
                c.clipRect(rect);
                lastItemDrawable.setBounds(child.getLeft() - offset.left, child.getTop(), child.getRight() + clipInset, child.getBottom() + offset.bottom);
                lastItemDrawable.draw(c);
                c.restore();
            } else {
                dividerDrawable.draw(c);
            }

            // This fills exactly offset.left pixels to the left of the child, from its top to its
            // bottom; for middle and last items that is the 2-pixel gap.
            leftLineDrawable.setBounds(
                    child.getLeft() - offset.left,
                    child.getTop(),
                    child.getLeft(),
                    child.getBottom()
            );
            leftLineDrawable.draw(c);
        }
    }
}
