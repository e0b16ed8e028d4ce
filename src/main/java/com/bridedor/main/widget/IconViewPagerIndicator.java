/*
 * Draws a row of icon dots that follows a ViewPager: setIndicatorCount grows or shrinks the row of
 * ImageViews to match the page count, and onPageSelected maps the pager position onto a dot and
 * calls setCurrentItem, which swaps the drawable and size of every dot. Drawables and sizes are
 * read once in the constructor from styled attributes, falling back to plugin dimension resources.
 * Every child must be an ImageView, because setCurrentItem casts each one.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;

public class IconViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener{
 
    public IconViewPagerIndicator(Context context) {
        this(context, null);
    }
 
    public IconViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
 
    public IconViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconViewPagerIndicator, defStyleAttr, 0);
        unselectedDrawable = ta.getDrawable(R.styleable.IconViewPagerIndicator_ui_unselected_indicator);
        selectedDrawable = ta.getDrawable(R.styleable.IconViewPagerIndicator_ui_selected_indicator);
        
        // Fallback sizes are read through PluginUtils.pluginContext rather than this view's
        // context. Both widths share the size dimension, but the unselected height falls back to a
        // separate height dimension.
        int pixelW = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.yp_top_banner_indicator_size);
        int pixelH = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.yp_top_banner_indicator_size);
        int pixelH2 = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.yp_top_banner_indicator_height);
        int pixelSpace = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.yp_top_banner_indicator_space);
        selectedWidth = ta.getDimensionPixelSize(R.styleable.IconViewPagerIndicator_ui_selected_indicator_width, pixelW);
        selectedHeight = ta.getDimensionPixelSize(R.styleable.IconViewPagerIndicator_ui_selected_indicator_height, pixelH);
        unselectedWidth = ta.getDimensionPixelSize(R.styleable.IconViewPagerIndicator_ui_unselected_indicator_width, pixelW);
        unselectedHeight = ta.getDimensionPixelSize(R.styleable.IconViewPagerIndicator_ui_unselected_indicator_height, pixelH2);
        spacing = ta.getDimensionPixelSize(R.styleable.IconViewPagerIndicator_ui_indicator_space, pixelSpace);
        // Every value is copied out of ta before it is recycled, so nothing reads the array
        // afterwards.
        ta.recycle();
 
    }
    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;
    private int selectedWidth;
    private int selectedHeight;
    private int unselectedWidth;
    private int unselectedHeight;
 
    /**
     * Dots are only appended or trimmed at the end, so existing dots keep their state, and a count
     * equal to the current one does nothing. The first dot added in a call gets the selected size
     * but still shows the unselected drawable until setCurrentItem runs. For example, going from 1
     * to 3 adds index 1 at the selected size and index 2 at the unselected size.
     */
    public void setIndicatorCount(int count) {
        int childCount = getChildCount();
        if(childCount == count){
            return;
        }
        if(childCount<count){
            for(int i=childCount;i<count;i++){
                ImageView imageView = new ImageView(getContext());
                RecyclerView.LayoutParams lp;
                if(i==childCount){
                    // Spacing is added to the width because it is applied as left padding inside
                    // the view, and FIT_XY stretches the drawable into the remaining area.
                    lp = new RecyclerView.LayoutParams(selectedWidth+spacing,selectedHeight);
                }else{
                    lp = new RecyclerView.LayoutParams(unselectedWidth+spacing,unselectedHeight);
                }
                imageView.setPadding(spacing, 0, 0, 0);
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                addView(imageView);
                imageView.setImageDrawable(unselectedDrawable);
            }
        }else{
            // Removal runs from the last index down, so lower indices do not shift. Going from 5
            // to 2 removes indices 4, 3 and 2.
            for(int i=childCount-1; i>=count;i--){
                removeViewAt(i);
            }
        }
    }
 
    private int spacing;
    /**
     * Every dot is rewritten, not only the old and new selection, so a position outside
     * 0..childCount-1 leaves all dots unselected.
     */
    public void setCurrentItem(int position) {
 
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            ImageView image = (ImageView) view;
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            if (i == position) {
                image.setImageDrawable(selectedDrawable);
                lp.width = selectedWidth+spacing;
                lp.height = selectedHeight;
            } else {
                image.setImageDrawable(unselectedDrawable);
                lp.width = unselectedWidth+spacing;
                lp.height = unselectedHeight;
            }
            // The mutated params are set again so that the new size causes a new layout pass.
            image.setLayoutParams(lp);
        }
    }
 
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
 
    }
 
    /**
     * 当page被选中时
     *
     * @param position 索引
     */
    @Override
    public void onPageSelected(int position) {
        // The position is taken modulo the dot count, so a pager position past the number of dots
        // still lands on one. With 4 dots, position 9 selects dot 1.
        int origin = position % getChildCount();
        setCurrentItem(origin);
    }
 
    @Override
    public void onPageScrollStateChanged(int state) {
 
    }
}
