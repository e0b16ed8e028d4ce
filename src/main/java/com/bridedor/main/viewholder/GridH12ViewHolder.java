/*
 * Grid view holder whose spacing depends on the cell's position. Cell 0 reports a next row, cell 1
 * gets bottom spacing and cell 2 always gets top spacing. Any other cell gets top spacing unless
 * it is first in the adapter or the adapter item before it has view type 8 or 20.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.RecyclerViewAdapter;

public class GridH12ViewHolder extends GridViewHolder {

    @Override
    protected int getItemSpacing() {
        return PluginUtils.context.getResources().getDimensionPixelSize(2131230812);
    }


    @Override
    protected boolean hasPreviousColumn(int position, int count) {
        // Every cell after the first has a previous column; position 0 falls back to the base
        // rule.
        if (position > 0) return true;
        return super.hasPreviousColumn(position, count);
    }


    @Override
    protected boolean hasNextRow(int position, int count) {
        return (position == 0);
    }

    @Override
    protected boolean needsBottomSpacing(int position, int count, int absPosition, RecyclerViewAdapter adapter) {
        return (position == 1);
    }

    @Override
    protected boolean needsTopSpacing(int position, int count, int absPosition, RecyclerViewAdapter adapter) {
        // Example: position 0 at adapter index 5 right after an item of type 8 gets no top
        // spacing, while after an item of type 7 it does.
        if (position != 2) {
            if (absPosition > 0) {
                int type = adapter.getItemViewType(absPosition - 1);
                if (type != 8 && type != 20) return true;
            }
            return false;
        }
        return true;
    }

    @Override
    protected int[] getResourceIds() {
        return new int[] {
                2131296290,
                2131296291,
                2131296293,
        };
    }

    public GridH12ViewHolder(View itemView) {
        super(itemView);
    }
}
