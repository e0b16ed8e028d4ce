/*
 * Supplies one grid cell id and fresh instances of itself, and otherwise inherits its behavior
 * from InfoFlowBaseViewHolder.
 */
package com.bridedor.main.viewholder;

import com.xiaomi.common.R;

public class InfoFlowOperationViewHolder extends InfoFlowBaseViewHolder {
    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.cell_5_4_3_ones};
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new InfoFlowOperationViewHolder();
    }
}
