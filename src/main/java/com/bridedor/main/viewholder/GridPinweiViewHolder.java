/*
 * Binds a one-cell grid row using the parent class's binding unchanged; bind only passes through
 * to super.
 */
package com.bridedor.main.viewholder;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;

public class GridPinweiViewHolder extends GridViewHolder {
    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.goods_view};
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new GridPinweiViewHolder();
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        super.bind(adapter, data, position);
    }
}
