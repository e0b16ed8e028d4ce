/*
 * Nested-scroll parent that coordinates an outer RecyclerView (rootList) and an inner scrolling
 * view (childList), separated by a header that can stick at the top of this layout. Each vertical
 * pre-scroll is routed by the header's top. While the top is above zero the outer list scrolls;
 * once it reaches zero, scrolling passes to the inner list, and goes back to the outer list when
 * the inner one cannot move down any further. Changes in stuck state and header positions are
 * reported to SubFeedDataManager. The header, child list and root list are set through setters
 * before scrolling relies on them.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bridedor.main.R;
import com.bridedor.main.subfeed.SubFeedDataManager;

public class NestedScrollLayout extends FrameLayout implements NestedScrollingParent2 {

    private int nestedScrollAxes;
    private View headerView;
    private View childList;
    private RecyclerView rootList;

    // header是否吸顶
    private boolean stuck;

    /**
     * Unlike the two-argument constructor, this one passes no attrs and leaves state saving
     * enabled.
     */
    public NestedScrollLayout(@NonNull Context context) {
        super(context, null);
    }

    public NestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Turns off saving and restoring of this layout's instance state.
        setSaveEnabled(false);
    }

    /**
     * 设置内嵌滑动的child
     *
     * @param headerView
     */
    public void setChildView(View headerView) {
        if (this.headerView != headerView) {
            this.headerView = headerView;
        }
    }

    /**
     * Overwrites the cached state without notifying SubFeedDataManager. The next pre-scroll
     * compares it against the header's top again.
     */
    public void setStick(boolean stuck){
        this.stuck = stuck;
    }

    public void setChildList(View childList){
        if (childList != this.childList){
            this.childList = childList;
        }
    }

    public void setRootList(RecyclerView rootList){
        this.rootList = rootList;
    }


    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts only a purely vertical scroll; an axes mask that also includes the horizontal
        // axis is refused.
        if (axes == View.SCROLL_AXIS_VERTICAL) {
            return true;
        }

        return false;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
         // Stored so that getNestedScrollAxes can report it; onStopNestedScroll clears it.
         nestedScrollAxes = axes;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        nestedScrollAxes = 0;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {

        if (headerView == null){
            return ;
        }

        // Detects a transition, so setNestedScrolling is called only when the header reaches top 0
        // or leaves it, not on every event.
        if (stuck != (headerView.getTop() == 0)){
            stuck = headerView.getTop() == 0;
            SubFeedDataManager.getInstance().setNestedScrolling(stuck);
        }

        if (!stuck){
            // While the header is not stuck, its top is reported on every pre-scroll.
            SubFeedDataManager.getInstance().notifyScrollPosition(headerView.getTop());
        }

        // The target decides the direction of the handoff: scrolls started in rootList may pass
        // into childList, and scrolls from any other target may pass to rootList.
        if (target == rootList) {
            dispatchScrollToChild(headerView.getTop(), dy, consumed);
        } else {
            dispatchScrollToRoot(headerView.getTop(), dy, consumed);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * With top 0, an upward drag (dy > 0) is moved entirely into childList, and a downward drag
     * goes to childList only while it can still scroll that way. Otherwise rootList keeps the
     * distance. Example: top 30 and dy 50 consumes 20 here, leaving 30 for rootList to bring the
     * header exactly to 0.
     */
    private void dispatchScrollToChild(int top, int dy, int[] consumed) {
        // header已吸顶时，滑动交给子列表
        if (top == 0) {
            // 外层向上滚动
            if (dy > 0 && childList != null) {
                childList.scrollBy(0, dy);
                consumed[1] = dy;
                return;
            }

            // 外层向下滚动
            if (childList != null && childList.canScrollVertically(dy)) {
                consumed[1] = dy;
                childList.scrollBy(0, dy);
            }
        } else if (top < dy) {
            consumed[1] = dy - top;
        }
    }

    /**
     * While the header is not stuck, the whole dy is always consumed, so childList stays still and
     * rootList moves instead. Example: top 30 and dy 50 scrolls rootList by only 30, stopping the
     * header at 0, and the remaining 20 is dropped. With top 0, an upward drag is left to
     * childList.
     */
    private void dispatchScrollToRoot(int top, int dy, int[] consumed) {
        // header已吸顶且子列表不能再向下滑时，滑动交给外层
        if (top == 0) {
            if (dy < 0 && !childList.canScrollVertically(dy)) {
                // 外层向下滚动
                consumed[1] = dy;
                rootList.scrollBy(0, dy);
            }
        } else {
            if (dy >= 0 && top <= dy) {
                // 终于滑到顶了
                consumed[1] = dy;
                rootList.scrollBy(0, top);
                return;
            }

            // header还未滑到屏幕顶部，消耗掉所有滑动距离，交给外层滚动
            consumed[1] = dy;
            rootList.scrollBy(0, dy);
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollAxes;
    }

    /**
     * Casts the layout manager to StaggeredGridLayoutManager, so a RecyclerView childList needs
     * that manager. It jumps to item 0 with no offset and then reports that nested scrolling is
     * off.
     */
    public void resetChildScroll(){
        if (null != childList && childList instanceof RecyclerView){
            RecyclerView recyclerView = (RecyclerView) childList;
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        SubFeedDataManager.getInstance().setNestedScrolling(false);
    }

    public void scrollToBottom(){
        // feed_tabs is searched for among the descendants of this layout. It smooth-scrolls to its
        // last tab while the inner list smooth-scrolls back to its first item.
        RecyclerView tabView = (RecyclerView) findViewById(R.id.feed_tabs);
        if (null != tabView && tabView.getAdapter().getItemCount() > 0){
            tabView.smoothScrollToPosition(tabView.getAdapter().getItemCount()-1);
        }
        if (null != childList && childList instanceof RecyclerView){
            RecyclerView recyclerView = (RecyclerView) childList;
            recyclerView.smoothScrollToPosition(0);
        }
    }


}
