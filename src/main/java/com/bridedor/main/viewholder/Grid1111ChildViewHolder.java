/*
 * Configures a four-image grid row: four image ids, grid_gap spacing, a quarter-width decode size
 * for each image, and a size adjustment on bind taken from the cell's image dimensions.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.data.GridData;

public class Grid1111ChildViewHolder extends GridViewHolder {

    public Grid1111ChildViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int[] getResourceIds() {
        return new int[]{R.id.item1Image, R.id.item2Image, R.id.item3Image, R.id.item4Image};
    }

    @Override
    protected int getItemSpacing() {
        return PluginUtils.context.getResources().getDimensionPixelSize(R.dimen.grid_gap);
    }

    @Override
    protected ResizeOptions createResizeOptions(int index) {
        // Every index gets the same size, a quarter of the content width by the item height;
        // 1000px of content gives 250px.
        return new ResizeOptions(getContentWidth() / 4, getItemHeight());
    }

    @Override
    protected void bindData(Holder holder, GridData data) {
        // Scales only the width by 4, so a 200x300 image calls adjustSize(800, 300).
        adjustSize(data.imageWidth * 4, data.imageHeight);
    }

}
