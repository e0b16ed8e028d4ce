/*
 * Four-cell grid card variant that only changes the cell ids and the corner rule. The first cell
 * rounds top-left and bottom-right, the fourth cell rounds bottom-left and top-right, and cells 1
 * and 2 stay square.
 */
package com.bridedor.main.viewholder;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;

public class GridYardSmallViewHolder extends GridViewHolder {
    @Override
    protected BaseViewHolder createHolder() {
        return new GridYardSmallViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[] {R.id.grid_page1, R.id.grid_page3, R.id.grid_page5, R.id.grid_page7 };
    }

    @Override
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData data, int dataPosition, int dataIndex) {
        int topLeft = 0, topRight = 0, bottomLeft = 0, bottomRight = 0;

        topLeft = dataIndex == 0 ? getPadding() : 0;
        bottomLeft = dataIndex == 3 ? getPadding() : 0;

        bottomRight = dataIndex == 0 ? getPadding() : 0;
        topRight = dataIndex == 3 ? getPadding() : 0;

        // A preceding row of type 62 or 63 flattens the top corners, and a following type 63 row
        // flattens the bottom ones. For example, cell 3 after a type 63 row keeps only
        // bottom-left.
        if (dataPosition - 1 >= 0) {
            int type1 = adapter.getItemViewType(dataPosition - 1);
            if (type1 == 62 || type1 == 63) {
                topRight = topLeft = 0;
            }
        }

        if (dataPosition + 1 < adapter.getItemCount()) {
            int type2 = adapter.getItemViewType(dataPosition + 1);
            if (type2 == 63) {
                bottomRight = bottomLeft = 0;
            }
        }

        return cornerRadii(topLeft, topRight, bottomLeft, bottomRight);
    }
}
