/*
 * Grid holder whose cells carry a banner image on top of the base grid cell views. createHolder
 * supplies a Holder subclass so that bindHolderView can keep each cell's banner view.
 * bindHolderData runs the base binding first and then sizes the banner, but only for row 0.
 */
package com.bridedor.main.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.bridedor.main.adapter.RecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class GridW1W1BannerViewHolder extends GridViewHolder {

    @Override
    protected BaseViewHolder createViewHolder() {
        return new GridW1W1BannerViewHolder();
    }

    @Override
    protected int[] getResourceIds() {
        return new int[]{
                R.id.root_ll_main_banner_ll_body, R.id.gl_main_banner_gl_body
        };
    }

    @Override
    protected GridViewHolder.Holder createHolder() {
        return new Holder();
    }

    @Override
    protected void bindHolderView(GridViewHolder.Holder holder, View view) {
        super.bindHolderView(holder, view);
        if(holder instanceof Holder) {
            ((Holder) holder).bannerView = view.findViewById(R.id.goods_bg_image);
        }
    }

    @Override
    protected void bindHolderData(RecyclerViewAdapter adapter, ViewData viewData, int section, int row, GridViewHolder.Holder holder, GridData data) {
        super.bindHolderData(adapter, viewData, section, row, holder, data);
        // Cells built with another holder type have no banner view to size.
        if(!(holder instanceof Holder)) {
            return;
        }
        if(row == 0) {
            // The banner gets half of the width left after one spacing, minus the offset, with 486
            // by 360 passed as its image size. For example, width 1080, spacing 20 and offset 10
            // give (1080 - 20) / 2 - 10 = 520. When fitImageSize returns true, the item height is
            // reset to wrap content so it follows the banner.
            if(fitImageSize(((Holder) holder).bannerView, (getWidth() - getSpacing()) / 2 - getOffset(), 486, 360)) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setLayoutParams(params);
            }
        }
    }

    /**
     * Per-cell holder that adds the banner view found under goods_bg_image.
     */
    private static class Holder extends GridViewHolder.Holder {
        private View bannerView;
    }
}
