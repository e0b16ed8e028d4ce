/*
 * A single-grid recommendation row. Its top and right corner radii are always getPadding(), and
 * its bottom and left radii are set only when a following row exists and is not view type 53.
 */
package com.bridedor.main.viewholder;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;

public class RecommendViewHolder extends GridViewHolder {
    @Override
    protected BaseViewHolder createHolder() {
        return new RecommendViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.grid_view0};
    }

    @Override
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData data, int position, int num) {
        int top = getPadding();
        int bottom = 0;
        int left = 0;
        int right = getPadding();

        // In the last row the bottom and left radii stay 0, as they do when the next row is type
        // 53.
        if (adapter.getItemCount() > position + 1) {
            int viewType = adapter.getItemViewType(position + 1);
            if (viewType != 53) {
                bottom = getPadding();
                left = getPadding();
            } else {
                bottom = 0;
            }
        }
        return cornerRadii(top, right, bottom, left);
    }
}
