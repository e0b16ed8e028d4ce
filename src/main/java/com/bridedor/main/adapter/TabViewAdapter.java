/*
 * Builds the text tabs and the sliding underline indicator for a category tab strip. Tabs are
 * TextViews drawn in normalColor. onTabSelected switches the chosen tab to selectedColor, restores
 * the previous tab, and moves and stretches the indicator under the chosen tab, with an animation
 * when isSelectPair is true. onTabSelected reads the indicator's width without a null check, so
 * createIndicatorView must run first. With no data, getCount reports one tab, which shows a
 * placeholder string resource.
 */
package com.bridedor.main.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.pojo.HomePageBuildClass;
import com.xiaomi.smarthome.common.ui.widget.tab.TabBaseAdapter;

/**
 * 分类的Tab绑定的view的adapter
 */
public class TabViewAdapter  extends TabBaseAdapter{
    /**
     * Read as dp when the indicator is created. Each onTabSelected overwrites it with a width in
     * pixels.
     */
    private int indicatorWidth = 1;
    /**
     * This is the indicator's current scaleX, which the next animation starts from.
     */
    private float indicatorScale = 1;
    private int selectedColor;
    private int normalColor;
    /**
     * This is the tab currently drawn in selectedColor; it stays null until the first selection.
     */
    private View selectedView;
    private View indicator;

    @Override
    protected View createTabView(ViewGroup container, final int position, int positionOffsetPixels) {
        // Each tab gets 15dp of horizontal padding and fills the container's height.
        int dpPadding = dpToPx(container.getContext(), 15);
        TextView textView = new TextView(container.getContext());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setTextColor(normalColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setPadding(dpPadding, 0, dpPadding, 0);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    protected void onTabSelected(final View view, final int position, final boolean isSelectPair) {
        // Selecting the tab that is already selected changes neither the colours nor the
        // indicator.
        if (selectedView != null && selectedView == view) {
            return;
        }


        // The indicator's layout width never changes after creation, so the width is reached by
        // scaling. For example, a 200px tab at density 2 needs 200 - 28 = 172px, and an indicator
        // laid out at 2px (1dp) needs a scaleX of 86.
        indicatorWidth = view.getWidth() - dpToPx(view.getContext(), 14);
        float tempIndicatorScale = indicatorWidth * 1.0f / indicator.getWidth();
        // scaleX grows from the view's centre pivot, so centring the unscaled indicator under the
        // tab keeps the stretched bar centred too. For the example above, the offset is the tab's
        // x + (200 - 2) / 2 = x + 99.
        float translationX = view.getX() + (view.getWidth() - indicator.getWidth()) / 2;

        if (isSelectPair) {
            AnimatorSet mobAnimator = new AnimatorSet();
            ObjectAnimator animatorTrain = ObjectAnimator.ofFloat(indicator, "translationX", indicator.getX(), translationX);
            ObjectAnimator animatorScale = ObjectAnimator.ofFloat(indicator, "scaleX", indicatorScale, tempIndicatorScale);
            // The target scale is stored at once, so a selection made mid-animation starts from
            // the target and not from the scale currently on screen.
            indicatorScale = tempIndicatorScale;
            mobAnimator.play(animatorTrain).with(animatorScale);
            mobAnimator.setInterpolator(new DecelerateInterpolator());
            mobAnimator.setDuration(250);

            mobAnimator.start();
        } else {
            // Without isSelectPair, the indicator jumps to its place with no animation.
            indicator.setTranslationX(translationX);
            indicatorScale = tempIndicatorScale;
            indicator.setScaleX(indicatorScale);
        }


        // 修改标题颜色
        ((TextView) view).setTextColor(selectedColor);
        // The previous tab is returned to normalColor only after the new tab has been coloured.
        if (selectedView != null && selectedView != view) {
            ((TextView) selectedView).setTextColor(normalColor);
        }
        selectedView = view;
    }

    @Override
    protected void bindTabView(View view, int position) {
        // The base count is checked because this class's getCount never reports fewer than 1.
        if (super.getCount() <= 0) {
            ((TextView) view).setText(PluginUtils.pluginContext.getResources().getString(2131361873));
        } else {
            HomePageBuildClass.ClassDataBean data = getItemData(position);
            ((TextView) view).setText(data.getName());
        }
    }

    @Override
    protected View createIndicatorView(ViewGroup container) {
        // The indicator is 3dp tall and pinned to the bottom of the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(container.getContext(), indicatorWidth), dpToPx(container.getContext(), 3));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicator = new View(container.getContext());
        indicator.setBackgroundColor(selectedColor);
        indicator.setLayoutParams(layoutParams);
        // It starts off-screen to the left until the first onTabSelected places it.
        indicator.setTranslationX(-dpToPx(container.getContext(), indicatorWidth) - 200);
        return indicator;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Reporting 1 for an empty list keeps one placeholder tab in the strip.
        return count == 0 ? 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    public TabViewAdapter(Context context) {
        // Both colours are read from resources once and can be replaced through the setters.
        selectedColor = context.getResources().getColor(2130903236);
        normalColor = context.getResources().getColor(2130903235);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        // The indicator is recoloured at once, but the selected tab's text keeps its old colour
        // until another selection.
        if(this.selectedColor != selectedColor){
            this.selectedColor = selectedColor;
            if(indicator != null){
                indicator.setBackgroundColor(selectedColor);
            }
        }
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        if(this.normalColor != normalColor){
            // The new colour reaches only tabs that are created or deselected afterwards.
            this.normalColor = normalColor;
        }
    }

    public HomePageBuildClass.ClassDataBean getItemData(int position){
        // The base item is cast, so any item that is not a ClassDataBean throws a
        // ClassCastException here.
        return (HomePageBuildClass.ClassDataBean)super.getItem(position);
    }

    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 15dp at density 2.75 is 41.25, plus
        // 0.5 gives 41.75, which truncates to 41.
        return (int) (dp * scale + 0.5f);
    }
}
