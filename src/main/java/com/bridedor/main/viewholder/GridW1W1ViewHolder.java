/*
 * Configures a two-image grid row spaced by grid_text_gap, with each image decoded at half the
 * content width by the item height.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;

public class GridW1W1ViewHolder extends GridViewHolder {

    public GridW1W1ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int[] getResourceIds() {
        return new int[]{R.id.item1Image, R.id.item2Image};
    }

    @Override
    protected int getItemSpacing() {
        return PluginUtils.context.getResources().getDimensionPixelSize(R.dimen.grid_text_gap);
    }

    @Override
    protected ResizeOptions createResizeOptions(int index) {
        // Both indices share one size; 1000px of content gives 500 by the item height.
        return new ResizeOptions(getContentWidth() / 2, getItemHeight());
    }

}
