/*
 * A recommendation row with two grid views whose corner radii depend on the view types of the
 * neighbouring rows.
 */
package com.bridedor.main.viewholder;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;

public class Recommend2ViewHolder extends RecommendViewHolder {
    @Override
    protected BaseViewHolder createHolder() {
        return new Recommend2ViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.grid_view0, R.id.grid_view1};
    }

    @Override
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData data, int position, int num) {
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
        int prePosition = position - 1;
        if (prePosition >= 0) {
            int viewType = adapter.getItemViewType(prePosition);
            if (viewType != 52 && viewType != 53) {
                if (num == 0) {
                    top = getPadding();
                } else {
                    right = getPadding();
                }
            }
        }
        int nextPos = position + 1;
        if (nextPos < adapter.getItemCount()) {
            int viewType = adapter.getItemViewType(nextPos);
            if (viewType != 53) {
                if (num == 0) {
                    left = getPadding();
                } else {
                    bottom = getPadding();
                }
            }
        }
        return cornerRadii(top, right, bottom, left);
    }
}
