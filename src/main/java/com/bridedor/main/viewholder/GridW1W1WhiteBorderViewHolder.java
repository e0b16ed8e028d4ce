/*
 * Grid view holder with two resource ids and the same position rules as the star variant: every
 * cell but the first has a previous column, and every cell but the last has a next row. Top
 * spacing is skipped for the adapter's first item and after view types 8 or 20. Bottom spacing is
 * added only before an item of view type 29 or 27.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.RecyclerViewAdapter;

public class GridW1W1WhiteBorderViewHolder extends GridViewHolder {

    @Override
    protected int getItemSpacing() {
        return PluginUtils.context.getResources().getDimensionPixelSize(2131230816);
    }

    @Override
    protected boolean hasPreviousColumn(int i, int j) {
        if (i > 0) return true;
        return super.hasPreviousColumn(i, j);
    }

    @Override
    protected boolean hasNextRow(int i, int j) {
        if (i < (j - 1)) return true;
        return super.hasNextRow(i, j);
    }

    @Override
    protected boolean needsTopSpacing(int i, int j, int k, RecyclerViewAdapter recyclerViewAdapter) {
        if (k > 0) {
            int prevType = recyclerViewAdapter.getItemViewType(k - 1);
            if (prevType != 8 && prevType != 20) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean needsBottomSpacing(int i, int j, int k, RecyclerViewAdapter recyclerViewAdapter) {
        // The bound check stops the last adapter item from reading past the end, so that item
        // never gets bottom spacing.
        if (k < (recyclerViewAdapter.getItemCount() - 1)) {
            int nextType = recyclerViewAdapter.getItemViewType(k + 1);
            if (nextType == 29 || nextType == 27) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int[] getResourceIds() {
        return new int[] {
                2131296290,
                2131296291,
        };
    }

    public GridW1W1WhiteBorderViewHolder(View itemView) {
        super(itemView);
    }

}
