/*
 * Shows one bottom tab: it inflates its own layout, and bindData fills it from a TabTitleData's
 * TabConfig. In tab mode 2 with a picture, a rounded image replaces the title text; otherwise text
 * is shown. The selected and default colors are parsed and stored during binding. onSelected and
 * onUnselected later apply those colors and play a scale animation. bindData must therefore run
 * before either of them, or the stored colors are still 0.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.data.pojo.TabTitleData;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class BottomTabChildView extends LinearLayout {

    private TextView titleView;

    private SimpleDraweeView iconView;

    private TextView subtitleView;

    private LinearLayout container;

    /**
     * Parsed in bindData; the title colors are set only in text mode.
     */
    private int subtitleSelectColor;
    private int subtitleDefaultColor;
    private int titleSelectColor;
    private int titleDefaultColor;
    private TabTitleData tabTitleData;
    private View divider;

    public BottomTabChildView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        PluginUtils.layoutInflater.inflate(R.layout.bottom_tab_child_layout, this);
        titleView = (TextView) findViewById(R.id.tab_title);
        iconView = (SimpleDraweeView) findViewById(R.id.iv_icon);
        subtitleView = (TextView) findViewById(R.id.tab_sub_title);
        container = (LinearLayout) findViewById(R.id.container);
        divider = findViewById(R.id.divider);
    }

    /**
     * Up to four tabs have a container that matches the parent width; with more tabs it wraps its
     * content. The height is 46 dp in both cases.
     */
    public void updateLayoutParams(int childSize) {
        LayoutParams layoutParams = null;
        if (childSize <= 4) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 46));
        } else {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(), 46));
        }
        container.setLayoutParams(layoutParams);
    }

    public void bindData(TabTitleData data) {
        // A null data or config returns early, and the previous binding and colors stay unchanged.
        if (data == null || data.getTabConfig() == null) {
            return;
        }

        this.tabTitleData = data;
        TabTitleData.TabConfig config = data.getTabConfig();

        // tab mode 2 shows a picture instead of the title text
        if (config.getTab_mode() == 2 && !TextUtils.isEmpty(config.getTab_pic())) {
            iconView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);

            // The picture gets 12 dp rounded corners and is decoded at 55 x 22 dp.
            new FrescoImageLoader.Builder().setView(iconView)
                    .setImageUrl(config.getTab_pic())
                    .setCornerRadius((float) DisplayUtils.dpToPx(getContext(), 12))
                    .setResizeOptions(new ResizeOptions(DisplayUtils.dpToPx(getContext(), 55), DisplayUtils.dpToPx(getContext(), 22)))
                    .build()
                    .load();
        } else {
            iconView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            // An empty title keeps the text the view already had.
            if (!TextUtils.isEmpty(config.getTitle())) {
                titleView.setText(config.getTitle());
            }
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // config colors must be valid strings such as #RRGGBB.
            titleSelectColor = Color.parseColor(config.getTitle_select_color());
            titleDefaultColor = Color.parseColor(config.getTitle_default_color());
        }

        // An empty subtitle likewise leaves the previous subtitle text in place.
        if (!TextUtils.isEmpty(config.getSubtitle())) {
            subtitleView.setText(config.getSubtitle());
        }
        subtitleSelectColor = Color.parseColor(config.getSubtitle_select_color());
        subtitleDefaultColor = Color.parseColor(config.getSubtitle_default_color());

    }

    /**
     * The subtitle color always changes. The title color and scale animation apply only while the
     * text title is visible, so a picture tab does not animate.
     */
    public void onSelected() {
        subtitleView.setTextColor(subtitleSelectColor);
        ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.scale_large);
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.setTextColor(titleSelectColor);
            titleView.startAnimation(scaleAnimation);
        }
    }

    /**
     * Mirrors onSelected with the default colors and the shrinking animation.
     */
    public void onUnselected() {
        subtitleView.setTextColor(subtitleDefaultColor);
        ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.scale_small);
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.setTextColor(titleDefaultColor);
            titleView.startAnimation(scaleAnimation);
        }
    }

    public void setTvSubTitleVisibility(boolean visible) {
        subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }
}
