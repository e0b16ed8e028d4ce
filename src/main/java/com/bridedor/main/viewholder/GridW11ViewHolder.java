/*
 * Configures a two-image grid row spaced by grid_double_gap. The first image takes two thirds of
 * the content width and the second a third, and both images go through setupImage on bind.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;

public class GridW11ViewHolder extends GridViewHolder {

    public GridW11ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int[] getResourceIds() {
        return new int[]{R.id.item1Image, R.id.item2Image};
    }

    @Override
    protected int getItemSpacing() {
        return PluginUtils.context.getResources().getDimensionPixelSize(R.dimen.grid_double_gap);
    }

    @Override
    protected ResizeOptions createResizeOptions(int index) {
        // Multiplying before dividing keeps integer math from turning 2/3 into zero; with 900px of
        // content, index 0 decodes at 600 by the item height.
        return index == 0 ? new ResizeOptions(getContentWidth() * 2 / 3, getItemHeight()) : new ResizeOptions(getSmallImageSize(), getSmallImageSize());
    }

    @Override
    protected ResizeOptions createSecondaryResizeOptions(int index) {
        int width = getContentWidth() / 3;
        // The width is divided before doubling, so 1001px of content gives 666 here, against 667
        // in createResizeOptions.
        return index == 0 ? new ResizeOptions(width * 2, getItemHeight()) : new ResizeOptions(width, getItemHeight());
    }

    @Override
    protected void bindImage(SimpleDraweeView imageView, int position) {
        // setupImage runs for every image.
        if (position >= 0) {
            setupImage(imageView);
        }
    }


}
