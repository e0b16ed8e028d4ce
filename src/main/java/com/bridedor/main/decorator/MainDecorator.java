/*
 * Applies precomputed per-position spacing to a RecyclerView. setItemDecorations hands in a
 * SparseArray of MainItemDecoration lists keyed by layout position. getItemOffsets sums every
 * entry's offsets into the item's reserved space, and onDraw paints the entries that carry a
 * color. Entries are applied in list order from the child outward, so earlier entries sit nearer
 * the child. Until an array is set, items get no offsets and nothing is drawn.
 */
package com.bridedor.main.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.bridedor.main.PluginUtils;
import com.xiaomi.common.R;

import java.util.List;

public class MainDecorator extends RecyclerView.ItemDecoration {
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    /**
     * The array is kept by reference, so changes made to it after it is set show up on the next
     * layout or draw.
     */
    private SparseArray<List<MainItemDecoration>> itemDecorations;

    public void setItemDecorations(SparseArray<List<MainItemDecoration>> itemDecorations) {
        this.itemDecorations = itemDecorations;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Starts from zero and adds each entry's four offsets. Example: entries (16,0,16,0) and
        // (0,0,0,24) give left 16, right 16 and bottom 24.
        outRect.set(0, 0, 0, 0);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (itemDecorations != null) {
            List<MainItemDecoration> list = itemDecorations.get(position);
            if (list != null && !list.isEmpty()) {
                for (MainItemDecoration decoration : list) {
                    outRect.set(outRect.left + decoration.offsets.left, outRect.top + decoration.offsets.top,
                            outRect.right + decoration.offsets.right, outRect.bottom + decoration.offsets.bottom);
                }
            }
        }
    }

    /**
     * A single drawable is shared by every colored entry; its color is changed before each use.
     */
    Drawable dividerDrawable = new ColorDrawable(PluginUtils.pluginContext.getResources().getColor(R.color.common_sep_line));

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (itemDecorations == null) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            List<MainItemDecoration> list = itemDecorations.get(position);
            if (list == null || list.isEmpty()) {
                continue;
            }

            // left, right, top and bottom track how far out from the child the entries handled so
            // far already reach, so each colored entry is painted just outside them.
            int left = 0, right = 0, top = 0, bottom = 0;
            for (MainItemDecoration decoration : list) {
                // Entries without a color only push later entries outward.
                if (decoration.color == null) {
                    left += decoration.offsets.left;
                    right += decoration.offsets.right;
                    top += decoration.offsets.top;
                    bottom += decoration.offsets.bottom;
                } else {
                    ((ColorDrawable) dividerDrawable).setColor(decoration.color);
                    // An inline entry fills one rectangle covering the child, the space of the
                    // earlier entries and its own offsets. It is painted in onDraw, so the child's
                    // content is drawn over it.
                    if (decoration.inline) {
                        dividerDrawable.setBounds(
                                child.getLeft() - left - decoration.offsets.left,
                                child.getTop() - top - decoration.offsets.top,
                                child.getRight() + right + decoration.offsets.right,
                                child.getBottom() + bottom + decoration.offsets.bottom
                        );
                        dividerDrawable.draw(c);
                        left += decoration.offsets.left;
                        right += decoration.offsets.right;
                        top += decoration.offsets.top;
                        bottom += decoration.offsets.bottom;
                        continue;
                    }

                    // Otherwise each non-zero side is painted as a separate strip. The left and
                    // right strips span the height reached by earlier entries; because left and
                    // right grow before the top and bottom strips are drawn, those strips span the
                    // widened width. Example: with nothing accumulated and offsets (8,0,0,4), the
                    // left strip runs from child.left-8 to child.left, then a 4-pixel bottom strip
                    // runs from child.left-8 to child.right.
                    if (decoration.offsets.left > 0) {
                        dividerDrawable.setBounds(
                                child.getLeft() - left - decoration.offsets.left,
                                child.getTop() - top,
                                child.getLeft() - left,
                                child.getBottom() + bottom
                        );
                        dividerDrawable.draw(c);
                        left += decoration.offsets.left;
                    }

                    if (decoration.offsets.right > 0) {
                        dividerDrawable.setBounds(
                                child.getRight() + right,
                                child.getTop() - top,
                                child.getRight() + right + decoration.offsets.right,
                                child.getBottom() + bottom
                        );
                        dividerDrawable.draw(c);
                        right += decoration.offsets.right;
                    }

                    if (decoration.offsets.top > 0) {
                        dividerDrawable.setBounds(
                                child.getLeft() - left,
                                child.getTop() - top - decoration.offsets.top,
                                child.getRight() + right,
                                child.getTop() - top
                        );
                        dividerDrawable.draw(c);
                        top += decoration.offsets.top;
                    }

                    if (decoration.offsets.bottom > 0) {
                        dividerDrawable.setBounds(
                                child.getLeft() - left,
                                child.getBottom() + bottom,
                                child.getRight() + right,
                                child.getBottom() + bottom + decoration.offsets.bottom
                        );
                        dividerDrawable.draw(c);
                        bottom += decoration.offsets.bottom;
                    }
                }
            }
        }
    }
}
