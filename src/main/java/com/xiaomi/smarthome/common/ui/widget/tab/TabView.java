/*
 * Hosts a horizontal strip of adapter-made tabs inside a scroll view and keeps one of them
 * selected. setAdapter swaps the update listener and the adapter's indicator view, then onUpdate
 * rebuilds every tab, applies the fill mode and marks the selection for the next layout.
 * setCurrentTab, taps and onLayout all end in the adapter's onTabSelected plus scrollToShow, but
 * only once the target tab has a width; until then selectOnLayout holds the work back. scrollToTab
 * passes pager drag offsets to the adapter, and dispatchDraw paints the bash line across the
 * visible area.
 */
package com.xiaomi.smarthome.common.ui.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A horizontally scrolling strip of tabs made by a TabBaseAdapter, with the adapter's indicator
 * laid over the strip and a thin base line ("bash line") along the bottom. A tap selects the tab
 * and tells the OnItemClickListener.
 */
public class TabView extends HorizontalScrollView implements TabUpdateListener {
    /**
     * The only child of the scroll view: a RelativeLayout holding the tab row and, added after it,
     * the adapter's indicator.
     */
    private final RelativeLayout strip;
    private final LinearLayout tabContainer;
    private final Paint bashLinePaint = new Paint();
    private int bashLineHeight;

    private TabBaseAdapter adapter;
    private View indicatorView;
    private OnItemClickListener onItemClickListener;

    /**
     * Index of the selected tab, which may point at a tab not yet built or laid out; onUpdate
     * resets it to 0 when it falls past the new count.
     */
    private int curPosition;
    /**
     * Read when a tab is tapped, so it decides whether tap selections animate.
     */
    private boolean smooth = true;
    private boolean smoothShowEdgeItem;
    private boolean autoFillParent;
    /** The selection waits for the next layout when the tabs have no size yet. */
    private boolean selectOnLayout;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        strip = new RelativeLayout(context);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        strip.addView(tabContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // WRAP_CONTENT lets the strip grow wider than the viewport so it can scroll;
        // applyTabLayoutParams switches it to MATCH_PARENT in fill mode.
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(TabBaseAdapter adapter) {
        // Setting the same adapter again skips the swap but still rebuilds the tabs below.
        if (this.adapter != adapter) {
            if (this.adapter != null) {
                // The old adapter stops notifying this view before its indicator is taken off the
                // strip.
                this.adapter.setUpdateListener(null);
            }
            if (indicatorView != null) {
                strip.removeView(indicatorView);
                indicatorView = null;
            }
            this.adapter = adapter;
            if (adapter != null) {
                adapter.setUpdateListener(this);
                // Added after the tab row, so the indicator is drawn on top of the tabs.
                indicatorView = adapter.createIndicatorView(strip);
                if (indicatorView != null) {
                    strip.addView(indicatorView);
                }
            }
        }
        onUpdate();
    }

    /**
     * Rebuilds the tabs from the adapter; the selection stays where it was when it still exists.
     */
    @Override
    public void onUpdate() {
        // Every tab view is rebuilt from scratch, so any state set on the old views is lost.
        tabContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.createTabView(tabContainer, adapter.getItemViewType(i), i);
            adapter.bindTabView(tab, i);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the smooth field at tap time, so a later setSmooth call also applies
                    // to tabs that already exist.
                    setCurrentTab(position, smooth);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            tabContainer.addView(tab);
        }
        applyTabLayoutParams();
        // Example: with tab 4 selected and the new data holding 3 items, the selection falls back
        // to 0; with 5 or more items it stays on 4.
        if (curPosition >= count) {
            curPosition = 0;
        }
        // The new views have no size yet, so the selection and the indicator's first placement
        // wait for onLayout.
        selectOnLayout = true;
        requestLayout();
    }

    /**
     * Filling the parent gives every tab an equal share of the width; otherwise each tab keeps
     * its own width.
     */
    private void applyTabLayoutParams() {
        // fillViewport stretches the strip to the scroll view's width when the strip is narrower,
        // which gives the equal weights a width to share.
        setFillViewport(autoFillParent);
        ViewGroup.LayoutParams containerParams = tabContainer.getLayoutParams();
        containerParams.width = autoFillParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        tabContainer.setLayoutParams(containerParams);
        ViewGroup.LayoutParams stripParams = strip.getLayoutParams();
        stripParams.width = containerParams.width;
        strip.setLayoutParams(stripParams);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            if (autoFillParent) {
                // Width 0 with weight 1 splits the row evenly, for example 4 tabs in 360 px get 90
                // px each.
                params.width = 0;
                params.weight = 1;
            } else if (params.weight != 0) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.weight = 0;
            }
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            tab.setLayoutParams(params);
        }
    }

    public void setCurrentTab(int position, boolean smooth) {
        // Negative positions are ignored. A position past the end is stored but does nothing until
        // a rebuild brings it into range or resets it.
        if (position < 0) {
            return;
        }
        curPosition = position;
        View tab = getTabViewAt(position);
        if (adapter == null || tab == null) {
            return;
        }
        // The tab is not laid out yet, so onLayout will select it later without animation.
        if (tab.getWidth() == 0) {
            selectOnLayout = true;
            return;
        }
        // This path does not call initIndicatorPosition; moving the indicator is left to the
        // adapter's onTabSelected, as SimpleTabAdapter does.
        adapter.onTabSelected(tab, position, smooth);
        scrollToShow(position, smooth);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs after the children are placed, so the tab widths read below belong to this layout
        // pass.
        super.onLayout(changed, l, t, r, b);
        if (selectOnLayout && adapter != null) {
            View tab = getTabViewAt(curPosition);
            if (tab != null && tab.getWidth() > 0) {
                // Cleared only once the tab has a width, so a pass that still leaves it at 0 tries
                // again on the next layout.
                selectOnLayout = false;
                adapter.onTabSelected(tab, curPosition, false);
                adapter.initIndicatorPosition(tab);
                scrollToShow(curPosition, false);
            }
        }
    }

    /**
     * Scrolls the strip just enough to show the tab, and its neighbours too when edge items are
     * to be shown.
     */
    private void scrollToShow(int position, boolean smooth) {
        View tab = getTabViewAt(position);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int left = tab.getLeft();
        int right = tab.getRight();
        // Widens the range by one tab on each side, so the neighbours of the selected tab are
        // brought into view as well.
        if (smoothShowEdgeItem) {
            View previous = getTabViewAt(position - 1);
            View next = getTabViewAt(position + 1);
            if (previous != null) {
                left = previous.getLeft();
            }
            if (next != null) {
                right = next.getRight();
            }
        }
        // The scroll moves as little as possible. For example, with a 300 px viewport at scrollX 0
        // and a range from 250 to 420, the target is 120, which puts 420 on the right edge. A
        // range starting left of scrollX brings its left edge to the viewport's left instead, and
        // that check wins when the range is wider than the viewport.
        int target = getScrollX();
        if (left < target) {
            target = left;
        } else if (right > target + getWidth()) {
            target = right - getWidth();
        }
        if (target != getScrollX()) {
            if (smooth) {
                smoothScrollTo(target, 0);
            } else {
                scrollTo(target, 0);
            }
        }
    }

    /**
     * Follows a pager's drag: the adapter's indicator moves toward the tab the pages go to.
     */
    public void scrollToTab(int position, float positionOffset, int positionOffsetPixels) {
        // Offset 0 means the pager rests exactly on a page, so there is nothing in between to
        // follow.
        if (adapter == null || positionOffset == 0) {
            return;
        }
        // The pager reports the left page of the pair on screen. If that page is the current tab,
        // the drag heads right to position + 1; otherwise it heads left to position itself.
        // Example: with current tab 2, calls at position 2 target tab 3, and calls at position 1
        // target tab 1.
        boolean toRight = position == curPosition;
        int target = toRight ? position + 1 : position;
        View tab = getTabViewAt(target);
        if (tab != null) {
            adapter.onTabScroll(target, tab, positionOffset, toRight);
        }
    }

    public View getTabViewAt(int position) {
        // Gives null for any index outside the built tabs, which the callers use as their stop
        // condition.
        if (position < 0 || position >= tabContainer.getChildCount()) {
            return null;
        }
        return tabContainer.getChildAt(position);
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public void setSmoothShowEdgeItemEnable(boolean enable) {
        this.smoothShowEdgeItem = enable;
    }

    public void setAutoFillParent(boolean autoFillParent) {
        this.autoFillParent = autoFillParent;
        // Applies to the tabs already built; tabs built later get it from onUpdate.
        applyTabLayoutParams();
    }

    public void setBashLineColor(int color) {
        bashLinePaint.setColor(color);
        invalidate();
    }

    public void setBashLineHeight(int height) {
        this.bashLineHeight = height;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bashLineHeight > 0) {
            // getScrollX moves the rect into the scrolled content's coordinates, so the line stays
            // fixed across the visible width while the tabs scroll under it.
            int left = getScrollX();
            canvas.drawRect(left, getHeight() - bashLineHeight, left + getWidth(), getHeight(), bashLinePaint);
        }
    }
}
