/*
 * Two-cell variant of GridViewHolder that differs only in returning two cell view ids.
 */
package com.bridedor.main.viewholder;

public class Grid11ViewHolder extends GridViewHolder {
    
    @Override
    protected BaseViewHolder createHolder() {
        return new Grid11ViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[] {2131099786, 2131099788};
    }
}
