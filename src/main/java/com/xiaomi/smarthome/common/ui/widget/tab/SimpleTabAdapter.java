/*
 * Supplies TabView with plain text tabs for a list of strings and with one indicator bar. Every
 * tab view starts in the normal colour. onTabSelected turns the previous selection back to normal,
 * colours the new one and moves the bar under it. The bar is made in createIndicatorView and kept
 * in a field, so moveIndicator does nothing before TabView has asked for it, or while the target
 * tab still has zero width.
 */
package com.xiaomi.smarthome.common.ui.widget.tab;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.common.R;

/**
 * Text tabs: the selected one is coloured and has a bar of the same colour under it.
 */
public class SimpleTabAdapter extends TabBaseAdapter<String> {
    private final int selectedColor;
    private final int normalColor;
    private final int tabPadding;
    private final int indicatorHeight;
    private View indicator;
    /**
     * The single tab now shown in the selected colour, kept so the next selection can set it back
     * to normal.
     */
    private TextView selectedView;

    public SimpleTabAdapter(Context context) {
        selectedColor = context.getResources().getColor(R.color.common_tab_selected);
        normalColor = context.getResources().getColor(R.color.common_tab_normal);
        tabPadding = context.getResources().getDimensionPixelSize(R.dimen.common_tab_padding);
        indicatorHeight = context.getResources().getDimensionPixelSize(R.dimen.common_tab_indicator_height);
    }

    @Override
    protected View createTabView(ViewGroup parent, int viewType, int position) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(normalColor);
        textView.setPadding(tabPadding, 0, tabPadding, 0);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    @Override
    protected void bindTabView(View view, int position) {
        ((TextView) view).setText(getItem(position));
    }

    @Override
    protected void onTabSelected(View view, int position, boolean smooth) {
        // Reselecting the same view skips the reset, so it is never turned normal and straight
        // back again.
        if (selectedView != null && selectedView != view) {
            selectedView.setTextColor(normalColor);
        }
        selectedView = (TextView) view;
        selectedView.setTextColor(selectedColor);
        moveIndicator(view, smooth);
    }

    @Override
    protected View createIndicatorView(ViewGroup parent) {
        indicator = new View(parent.getContext());
        indicator.setBackgroundColor(selectedColor);
        // Width starts at 0 and is set from the tab's measured width in moveIndicator, while
        // ALIGN_PARENT_BOTTOM places the bar on the bottom edge of TabView's RelativeLayout strip.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, indicatorHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicator.setLayoutParams(layoutParams);
        return indicator;
    }

    @Override
    protected void initIndicatorPosition(View tabView) {
        moveIndicator(tabView, false);
    }

    /**
     * The bar takes the tab's width and x, sliding there when smooth.
     */
    private void moveIndicator(View tabView, boolean smooth) {
        // Zero width means the tab is not laid out yet; TabView calls initIndicatorPosition again
        // from onLayout once it is.
        if (indicator == null || tabView.getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        // The params are set only when the width differs, so selecting tabs of equal width asks
        // for no new layout.
        if (layoutParams.width != tabView.getWidth()) {
            layoutParams.width = tabView.getWidth();
            indicator.setLayoutParams(layoutParams);
        }
        if (smooth) {
            // getX is the tab's left edge inside the tab row, which sits at the strip's left edge,
            // so the same value puts the bar under the tab; the slide lasts 250 ms.
            indicator.animate().translationX(tabView.getX()).setDuration(250).start();
        } else {
            indicator.setTranslationX(tabView.getX());
        }
    }
}
