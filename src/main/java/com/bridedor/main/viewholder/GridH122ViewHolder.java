/*
 * Configures a grid row of five views: four images plus a flipper layout. Index 0 is decoded at a
 * third of the content width by the full item height, and later indices use smaller sizes. The
 * bind, enable, skip and load overrides pick out positions by fixed number, not by data.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.RecyclerViewAdapter;

public class GridH122ViewHolder extends GridViewHolder {

    public GridH122ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int[] getResourceIds() {
        return new int[]{R.id.item1Image, R.id.item2Image, R.id.item3Image, R.id.item4Image,R.id.flipperLayout};
    }

    @Override
    protected int getItemSpacing() {
        return PluginUtils.context.getResources().getDimensionPixelSize(R.dimen.grid_double_gap) * 2;
    }

    @Override
    protected ResizeOptions createResizeOptions(int index) {
        // With 900px of content the width is 300, so index 0 decodes at 300 by the item height and
        // any other index at a square of getSmallImageSize().
        int width = getContentWidth() / 3;
        return index == 0 ? new ResizeOptions(width, getItemHeight()) : new ResizeOptions(getSmallImageSize(), getSmallImageSize());
    }

    @Override
    protected ResizeOptions createSecondaryResizeOptions(int index) {
        int width = getContentWidth() / 3;
        // Non-first indices keep the third width but take half the item height; a 400px item
        // height gives 300 by 200.
        return index == 0 ? new ResizeOptions(width, getItemHeight()) : new ResizeOptions(width, getItemHeight() / 2);
    }

    @Override
    protected void bindImage(SimpleDraweeView imageView, int position) {
        // Position 0 never goes to setupImage; every later position does.
        if (position > 0) {
            setupImage(imageView);
        }
    }

    @Override
    protected boolean isItemEnabled(int position, int dataItemCount) {
        // Position 2 is always reported disabled, whatever the data count; other positions use the
        // base rule.
        if (position == 2) {
            return false;
        }
        return super.isItemEnabled(position, dataItemCount);
    }

    @Override
    protected boolean shouldSkipItem(int position, int itemCount, int dataItemCount, RecyclerViewAdapter adapter) {
        // Positions 1 and 2 are never skipped; any other position defers to the base check.
        if (position == 1 || position == 2 ) {
            return false;
        } else {
            return super.shouldSkipItem(position, itemCount, dataItemCount, adapter);
        }
    }

    @Override
    protected boolean shouldLoadItem(int position, int itemCount, int dataItemCount, RecyclerViewAdapter adapter) {
        // Positions 0, 3 and 4 are never loaded; every other position is.
        return position != 0 && position != 3 && position != 4;
    }
}
