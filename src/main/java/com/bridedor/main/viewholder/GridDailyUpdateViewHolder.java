/*
 * Single-cell grid row whose cell has all four corners rounded.
 */
package com.bridedor.main.viewholder;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;

public class GridDailyUpdateViewHolder extends GridViewHolder {
    
    @Override
    protected BaseViewHolder createHolder() {
        return new GridDailyUpdateViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[] {2131099786};
    }
    
    /**
     * compute rect radius
     * 
     */
    @Override
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData data, int position, int index) {
            // Uses getCornerRadius() for every corner and ignores position and index, so every
            // cell is rounded the same way.
            return cornerRadii(getCornerRadius(), getCornerRadius(), getCornerRadius(), getCornerRadius());
    }
}
