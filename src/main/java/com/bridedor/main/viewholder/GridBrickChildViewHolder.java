/*
 * Grid view holder that supplies its own item spacing, read as a pixel size from a dimension
 * resource, and five resource ids for the base class to use; the rest is inherited.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.bridedor.main.PluginUtils;

public class GridBrickChildViewHolder extends GridViewHolder {

    @Override
    protected int getItemSpacing() {
        return PluginUtils.context.getResources().getDimensionPixelSize(2131230801);
    }

    @Override
    protected int[] getResourceIds() {
        return new int[] {
            2131296290,
            2131296291,
            2131296293,
            2131296294,
            2131296295,
        };
    }

    private int selectedPosition = -1;

    public GridBrickChildViewHolder(View itemView) {
        super(itemView);
    }
}
