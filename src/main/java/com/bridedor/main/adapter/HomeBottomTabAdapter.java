/*
 * Runs a bottom tab bar, with one BottomTabChildView for each TabTitleData and a single indicator
 * view aligned to the bottom. On selection the indicator either animates, with translation and
 * scaleX over 250 ms and slowing toward the end, or jumps into place. The new tab then gets its
 * selected state and the old one its unselected state. While swiping, onTabScroll scrubs cached
 * animators by the scroll ratio. createIndicatorView must run first, because selection,
 * positioning and scrolling all read the indicator's width.
 */
package com.bridedor.main.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.pojo.TabTitleData;
import com.bridedor.main.widget.BottomTabChildView;
import com.xiaomi.smarthome.common.ui.widget.tab.TabBaseAdapter;

public class HomeBottomTabAdapter extends TabBaseAdapter {

    private View indicatorView;
    private View indicatorBackgroundView;

    /**
     * Target indicator width in pixels (25dp); scaleX is this divided by the indicator's measured
     * width.
     */
    private int indicatorWidth;

    /**
     * Keyed by tab index plus a direction suffix; the animator is reused while the same tab
     * scrolls the same way, so its start and end points are fixed at the first scroll event.
     */
    private Pair<String, ObjectAnimator> translationCache;
    private Pair<String, ObjectAnimator> scaleCache;

    private View selectedTab;

    /**
     * Last scaleX applied; used as the start value of the next animated selection.
     */
    private float currentScale = 1;

    /**
     * Stored before the early return, so the indicator color lookup always uses the latest index.
     */
    private int selectedPosition;


    @Override
    public Object getItem(int index) {
        return getTabData(index);
    }


    public HomeBottomTabAdapter(Context context) {
        indicatorWidth = dpToPx(context, 25);
    }

    @Override
    protected View createTabView(ViewGroup p, int parentPosition, int index) {
        BottomTabChildView child = new BottomTabChildView(p.getContext());
        child.bindData(getTabData(index));
        child.onUnselected();
        child.updateLayoutParams(getCount());
        // The last tab has no divider after it.
        if (index == getCount() - 1) {
            child.hideDivider();
        }
        return child;
    }

    @Override
    protected void onTabSelected(View v, int index, boolean remeterClickMethod) {
        selectedPosition = index;
        // Reselecting the current tab only records the position; the indicator and tab states stay
        // as they are.
        if (selectedTab != null && selectedTab == v) {
            return;
        }
        // Offset that centers the indicator under the tab; a 120px tab and a 40px indicator give
        // 40.
        int indicatorPadding = (v.getWidth() - indicatorView.getWidth()) / 2;

        if (remeterClickMethod) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(indicatorView, "translationX", indicatorView.getX(), v.getX() + indicatorPadding);

            float fromScale = currentScale;
            // At density 3, 25dp is 75px; with a measured width of 50, the scale becomes 1.5.
            currentScale = indicatorWidth * 1.0f / indicatorView.getWidth();
            ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(indicatorView, "scaleX", fromScale, currentScale);

            set.play(translateAnimator).with(scaleAnimator);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(250);
            set.start();
        } else {
            indicatorView.setTranslationX(v.getX() + indicatorPadding);
            currentScale = indicatorWidth * 1.0f / indicatorView.getWidth();
            indicatorView.setScaleX(currentScale);
        }

        ((BottomTabChildView) v).onSelected();
        if (selectedTab != null && selectedTab != v) {
            ((BottomTabChildView) selectedTab).onUnselected();
        }
        selectedTab = v;
    }

    @Override
    protected void bindTabView(View v, int position) {
        TabTitleData tabTitleData = getTabData(position);
        ((BottomTabChildView) v).bindData(tabTitleData);
    }

    // 将指示器移到该 tab 下方居中
    @Override
    protected void initIndicatorPosition(View indicatorView) {
        super.initIndicatorPosition(indicatorView);
        // Here the parameter is the tab view and this.indicatorView is the indicator, so the
        // offset centers the indicator under that tab.
        int indicatorPadding = (indicatorView.getWidth() - this.indicatorView.getWidth()) / 2;
        this.indicatorView.setTranslationX(indicatorView.getX() + indicatorPadding);

        currentScale = indicatorWidth * 1.0f / this.indicatorView.getWidth();
        this.indicatorView.setScaleX(currentScale);
    }

    @Override
    protected View createIndicatorView(ViewGroup p) {
        indicatorView = PluginUtils.layoutInflater.inflate(2131230871, null);
        indicatorBackgroundView = indicatorView.findViewById(2131099961);
        updateIndicatorColor(selectedPosition);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorView.setLayoutParams(layoutParams);
        // Parks the indicator off the left edge until initIndicatorPosition places it.
        indicatorView.setTranslationX(-dpToPx(p.getContext(), indicatorWidth) - 200);
        return indicatorView;
    }

    /**
     * Applies only when the tab config gives a non-empty color; Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse. Corners are rounded by 3dp.
     */
    public void updateIndicatorColor(int position) {
        TabTitleData tabTitleData = getTabData(position);
        if (indicatorBackgroundView != null && tabTitleData != null && tabTitleData.getTabConfig() != null) {
            String slideSelectColor = tabTitleData.getTabConfig().getSlide_select_color();
            if (!TextUtils.isEmpty(slideSelectColor)) {
                GradientDrawable indicatorDrawable = createRoundedDrawable(Color.parseColor(slideSelectColor), dpToPx(PluginUtils.pluginContext, 3));
                indicatorBackgroundView.setBackground(indicatorDrawable);
            }
        }
    }

    //滑动时按比例更新指示器的位置和宽度
    @Override
    public void onTabScroll(int tabIndex, View view, float ratio, final boolean direction) {
        // Margin that centers the indicator under the target tab.
        int indicatorMargin = (view.getWidth() - indicatorView.getWidth()) / 2;
        ObjectAnimator translationAnimator = null;
        ObjectAnimator scaleAnimator = null;
        if (translationCache != null && (tabIndex + (direction ? "_right_trans" : "_left_trans")).equals(translationCache.first) && translationCache.second != null) {
            translationAnimator = translationCache.second;
        } else {
            translationAnimator = ObjectAnimator.ofFloat(indicatorView, "translationX", indicatorView.getX(), view.getX() + indicatorMargin);
            translationCache = null;
            translationCache = new Pair<>(tabIndex + (direction ? "_right_trans" : "_left_trans"), translationAnimator);
        }
        if (scaleCache != null && (tabIndex + (direction ? "_right_scale" : "_left_scale")).equals(scaleCache.first) && scaleCache.second != null) {
            scaleAnimator = scaleCache.second;
        } else {
            // Span from the indicator to the target, plus the target's width (right) or the
            // indicator's width (left). With tabs 100px apart, a margin of 30 and a right scroll
            // to a 100px tab, that is 100 - 30 + 100 = 170. The scale animation stretches to that
            // span at mid-scroll and returns to 1.
            float width = Math.abs(view.getX() - indicatorView.getX()) - indicatorMargin + (direction ? view.getWidth() : indicatorView.getWidth());
            scaleAnimator = ObjectAnimator.ofFloat(indicatorView, "scaleX", 1.0f, width / indicatorBackgroundView.getWidth(), 1.0f);
            scaleCache = null;
            scaleCache = new Pair<>(tabIndex + (direction ? "_right_scale" : "_left_scale"), scaleAnimator);
        }

        // setCurrentFraction needs API 22, so on older devices the indicator does not follow the
        // swipe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Translation runs backwards for a leftward scroll, while the scale always follows the
            // raw ratio.
            translationAnimator.setCurrentFraction(direction ? ratio : (1 - ratio));
            scaleAnimator.setCurrentFraction(ratio);
        }
    }

    @Override
    public int getCount() {
        int superCount = super.getCount();
        // Reports at least one tab, so the bar still builds a view when no tab data is set.
        return superCount == 0 ? 1 : superCount;
    }


    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; 25dp at density 2.75 gives 68.75 + 0.5, truncated to 69.
        return (int) (dp * scale + 0.5f);
    }

    public GradientDrawable createRoundedDrawable(
            @ColorInt int color,
            float radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(radius);
        return bg;
    }

    public TabTitleData getTabData(int position) {
        return (TabTitleData) super.getItem(position);
    }

}
