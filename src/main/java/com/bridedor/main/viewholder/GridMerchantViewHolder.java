/*
 * Configures a four-image grid row whose item height comes from the grid_image_height_merchant
 * dimension instead of the inherited value. Each image is decoded at a quarter of the content
 * width by that height.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;

public class GridMerchantViewHolder extends GridViewHolder {

    public GridMerchantViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int[] getResourceIds() {
        return new int[]{R.id.item1Image, R.id.item2Image, R.id.item3Image, R.id.item4Image};
    }

    @Override
    protected int getItemHeight() {
        return PluginUtils.context.getResources().getDimensionPixelSize(R.dimen.grid_image_height_merchant);
    }

    @Override
    protected ResizeOptions createResizeOptions(int index) {
        // getItemHeight here resolves to the merchant override above, so the decode height matches
        // it.
        return new ResizeOptions(getContentWidth() / 4, getItemHeight());
    }


}
