/*
 * Base for the home page row holders. A registered instance serves as a prototype: it hands out
 * itself once, then fresh copies, and subclasses fill in initViews and bind. Shared helpers size
 * views to the screen, build corner-radius arrays, read plugin dimensions and record item
 * exposures through the host API.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.helper.SkinUtils;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public abstract class BaseViewHolder {
    protected View itemView;
    protected View rootView;
    protected boolean firstUse = true;
    /**
     * The first call returns this instance; every later call returns a new one from createHolder,
     * which each subclass overrides to return its own type.
     */
    public BaseViewHolder obtainHolder() {
        BaseViewHolder viewHolder;
        if (firstUse) {
            viewHolder = this;
            firstUse = false;
        } else {
            viewHolder = createHolder();
        }
        return viewHolder;
    }

    /**
     * itemView and rootView start as the same view. The subclasses' initViews look up children
     * through itemView, so this must be called first.
     */
    public void setItemView(View itemView) {
        this.itemView = itemView;
        this.rootView = itemView;
    }

    protected abstract BaseViewHolder createHolder();

    public void initViews() {

    };

    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
    }

    /**
     * Returns the shorter of the display's width and height, so the result is the portrait width
     * in either orientation.
     */
    protected int getScreenSize() {
        DisplayMetrics dm = PluginUtils.pluginPackage.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        if (screenWidth > dm.heightPixels) {
            screenWidth = dm.heightPixels;
        }
        return screenWidth;
    }

    /**
     * Integer math truncates: width 1000 at 1080:450 gives 450000 / 1080 = 416. Returns true only
     * when the layout params actually changed, which avoids needless relayouts. Non-positive
     * inputs return false without touching the view.
     */
    protected boolean applyAspectRatio(View view, int width, int widthRatio, int heightRatio) {
        if (view == null || width <= 0 || widthRatio <= 0 || heightRatio <= 0) return false;
        int height = width * heightRatio / widthRatio;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.height != height || layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            return true;
        }
        return false;
    }

    protected int getItemSpacing() {
        return PluginUtils.pluginContext.getResources().getDimensionPixelSize(com.bridedor.main.R.dimen.main_item_padding);
    }

    /**
     * Records only items with an mSpm, and only while the fragment is visible to the user. An
     * empty record area falls back to "list".
     */
    protected void trackExposure(GridData item, XmPluginBaseFragment fragment) {
        if (item == null || TextUtils.isEmpty(item.mSpm)) return;
        if (fragment != null && fragment.getUserVisibleHint()) {
            XmPluginHostApi.instance().addVisibleRecord(TextUtils.isEmpty(item.mRecordArea) ? "list" : item.mRecordArea, item.mIid, "", item.mSpm, item.mScm);
        }
    }

    protected void setVisibilityIfChanged(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    protected int getCornerRadius() {
        return PluginUtils.pluginContext.getResources().getDimensionPixelSize(com.bridedor.main.R.dimen.main_8dp);
    }

    protected int getPadding() {
        return PluginUtils.pluginContext.getResources().getDimensionPixelSize(com.bridedor.main.R.dimen.main_window_padding);
    }

    /**
     * Each corner gets equal x and y radii, in the 8-value top-left, top-right, bottom-right,
     * bottom-left order used by Android rounded-rect paths.
     */
    protected float[] cornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        float[] radii = new float[8];
        radii[1] = radii[0] = topLeft;
        radii[3] = radii[2] = topRight;
        radii[5] = radii[4] = bottomRight;
        radii[7] = radii[6] = bottomLeft;
        return radii;
    }

    /**
     * R here is the common library's R, so the radius and the white placeholder come from that
     * package. A null placeholder falls back to white, and the view is hidden when the URL is
     * empty.
     */
    protected void loadBackgroundImage(SimpleDraweeView imageView, String url, Integer placeholderResId) {
        int cornerRadius = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.goods_view_bg_radius);
        int placeholder = (placeholderResId == null ? R.drawable.white : placeholderResId);
        SkinUtils.loadFrescoImage(imageView, url, placeholder, new float[]{cornerRadius, cornerRadius, 0, 0}, ScalingUtils.ScaleType.CENTER_CROP);
        if (imageView != null) {
            setVisibilityIfChanged(imageView, TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        }
    }

}
