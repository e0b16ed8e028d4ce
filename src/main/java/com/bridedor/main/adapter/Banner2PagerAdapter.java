/*
 * Extends the banner pager with its own page layout and its own decode size. It also rounds each
 * image corner with the goods background radius and gives the image equal left and right margins.
 */
package com.bridedor.main.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.bridedor.main.PluginUtils;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class Banner2PagerAdapter extends BannerPagerAdapter {

    private int marginLeft;
    private int marginRight;

    public Banner2PagerAdapter(List<GridData> gridDataList) {
        super(gridDataList);
    }

    @Override
    protected void configureImageView(View itemView, SimpleDraweeView imageView) {
        super.configureImageView(itemView, imageView);
        // Margins are applied only when the image sits in a FrameLayout; any other parent keeps
        // the layout's own margins.
        if (imageView != null && imageView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.setMargins(marginLeft, 0, marginRight, 0);
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets both sides at once; the value is read in configureImageView, which runs on every
     * instantiateItem, so pages built afterwards use it.
     */
    public void setMargin(int margin) {
        this.marginLeft = margin;
        this.marginRight = margin;
    }

    @Override
    protected float[] getCornerRadii() {
        float radius = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.goods_view_bg_radius);
        // The base class passes these four values to the image loader as its four corner radii, in
        // order.
        return new float[]{radius, radius, radius, radius};
    }

    @Override
    protected ResizeOptions getResizeOptions() {
        return new ResizeOptions(PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968596), PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968594));
    }

    @Override
    protected int getLayoutResId() {
        return 2131230858;
    }
}
