/*
 * Grid view holder with one resource id that uses one dimension for both item and footer spacing.
 * It never adds top spacing, and adds bottom spacing only when the next adapter item has view type
 * 32. clearExtras and bindData add nothing beyond the base behaviour.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.RecyclerViewAdapter;
import com.bridedor.main.data.ViewData;

public class GridMoreViewHolder extends GridViewHolder {

    @Override
    protected int getItemSpacing() {
        return PluginUtils.context.getResources().getDimensionPixelSize(2131230740);
    }

    @Override
    protected int getFooterSpacing() {
        return PluginUtils.context.getResources().getDimensionPixelSize(2131230740);
    }

    @Override
    protected boolean needsTopSpacing(int position, int count, int absPosition, RecyclerViewAdapter adapter) {
        return false;
    }

    @Override
    protected boolean needsBottomSpacing(int position, int count, int absPosition, RecyclerViewAdapter adapter) {
        // The bound check keeps the last adapter item from reading past the end, so that item gets
        // no bottom spacing.
        if (absPosition < (adapter.getItemCount() - 1)) {
            int type = adapter.getItemViewType(absPosition + 1);
            if (type == 32) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void clearExtras() {
    }


    @Override
    protected int[] getResourceIds() {
        return new int[] {
                2131296290,
        };
    }


    public GridMoreViewHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void bindData(final RecyclerViewAdapter adapter, final ViewData data, int position) {
        super.bindData(adapter, data, position);
    }
}
