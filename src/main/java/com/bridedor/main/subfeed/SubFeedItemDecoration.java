/*
 * Gives the two-column feed an outer margin. Items in even spans get a 5dp left inset and items in
 * odd spans a 5dp right inset, so with two spans the space sits at the list's outer edges and not
 * between columns. onDraw paints a fully transparent drawable across each child widened by its
 * inset.
 */
package com.bridedor.main.subfeed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

public class SubFeedItemDecoration extends RecyclerView.ItemDecoration {
    private ColorDrawable divider;

    public SubFeedItemDecoration() {
        divider = new ColorDrawable(0x00000000);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast expects StaggeredGridLayoutManager layout params, so this decoration works only
        // under that manager.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = params.getSpanIndex();
        // 5dp converted to pixels; at a density of 3 this is 15px.
        int insetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, view.getResources().getDisplayMetrics());
        if (spanIndex % 2 == 0) {
            outRect.set(insetPx, 0, 0, 0);

        } else {
            outRect.set(0, 0, insetPx, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        Rect outRect = new Rect();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            outRect.set(0, 0, 0, 0);
            // The same offsets the layout used are computed again, so the drawn bounds cover each
            // child plus its side inset.
            getItemOffsets(outRect, child, parent, state);
            divider.setBounds(child.getLeft() - outRect.left, child.getTop(), child.getRight() + outRect.right, child.getBottom());
            divider.draw(c);
        }
    }
}
