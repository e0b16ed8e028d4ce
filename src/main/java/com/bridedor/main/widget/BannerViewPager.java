/*
 * Drives an auto-advancing, looping banner pager. setAdapter turns on looping in a
 * BaseBannerPagerAdapter, jumps to the middle page and starts a timer. Through reflection it also
 * swaps ViewPager's scroller for one whose animation time grows with distance. The timer is a
 * Handler message: when it fires, the pager moves one page on, and the page-change listener then
 * queues the next message. Dragging, visibility changes and window attach/detach stop or restart
 * this cycle. dispatchTouchEvent decides per gesture whether the parent may take over vertical
 * scrolling.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.bridedor.main.adapter.BaseBannerPagerAdapter;
import com.bridedor.main.data.BannerData;
import com.xiaomi.smarthome.common.ui.widget.MiViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class BannerViewPager extends MiViewPager {
    private float downX;
    private float downY;
    private float touchSlop;
    private BannerData bannerData;

    /**
     * Replaces ViewPager's scroller so page animations move at constant speed, with a full screen
     * width taking the base duration.
     */
    private static class FixedSpeedScroller extends Scroller {

        private int duration = 300;

        /**
         * Only a fallback; the constructor overwrites it with the real display width before any
         * scroll is started.
         */
        private int screenWidth = 1080;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Routes the four-argument overload through the five-argument one, so it is scaled by
            // distance as well.
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int d) {
            // The duration passed in is ignored. With dx 540 or -540 on a 1080 px wide screen the
            // scroll takes 540 * 300 / 1080 = 150 ms, and a full-width move takes 300 ms.
            super.startScroll(startX, startY, dx, dy, Math.abs(dx) * duration / screenWidth);
        }

        /**
         * Bypasses the distance scaling and uses d as given. onAttachedToWindow relies on this for
         * a 1 ms snap.
         */
        public void startScrollDirect(int startX, int startY, int dx, int dy, int d){
            super.startScroll(startX, startY, dx, dy, d);
        }
    }

    /**
     * Milliseconds between automatic page changes; setLoopInterval accepts only values above 1000.
     */
    private int loopInterval = 5000;
    /**
     * The number of items that counts for looping; startAutoLoop does nothing unless it is above
     * 1.
     */
    private int actualCount = 0;
    /**
     * Set only while the user drags, so that only the idle state after a user drag restarts the
     * loop.
     */
    private boolean dragging = false;

    /**
     * The handler holds the pager weakly, so a queued loop message does not keep a detached pager
     * in memory.
     */
    private Handler handler = new BannerMessageHandler(this);

    public void setBannerPosition(int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    public int getBannerPosition() {
        return bannerPosition;
    }

    public void setBannerData(BannerData data){
        this.bannerData = data;
    }

    public BannerData getBannerData() {
        return bannerData;
    }

    /**
     * setAdapter recomputes this value, so a call made before setAdapter is overwritten.
     */
    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Defaults to the adapter's full count; for a BaseBannerPagerAdapter, getRealCount is used
        // instead, after looping has been switched on.
        actualCount = adapter.getCount();

        if (adapter instanceof BaseBannerPagerAdapter) {
            BaseBannerPagerAdapter adapter1 = (BaseBannerPagerAdapter) adapter;
            //set loop in adapter
            adapter1.setLooping(true);

            actualCount = adapter1.getRealCount();
        }

        // Starts at the middle page so the user can swipe both ways; a count of 7 starts at 3. The
        // false argument jumps there without animation.
        int position = adapter.getCount() / 2;
        setCurrentItem(position > adapter.getCount() ? 0 : position, false);

        startAutoLoop();

        // When a loop message fires, it is consumed and scrollToNext selects a new page;
        // onPageSelected then queues the next message, which is what keeps the loop running.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //reset loop
                startAutoLoop();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag cancels the pending advance. Only when that drag settles to idle is a new
                // one queued, so a page choice by the user is not followed at once by an automatic
                // one.
                if (state == ViewPager.SCROLL_STATE_DRAGGING){
                    dragging = true;
                    stopAutoLoop();
                } else if (state == ViewPager.SCROLL_STATE_IDLE && dragging){
                    dragging = false;
                    startAutoLoop();
                }
            }
        });

        // Installs the FixedSpeedScroller into ViewPager's private mScroller field. If reflection
        // fails, only the stack trace is printed and the default scroller stays.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller mMyScroller = new FixedSpeedScroller(this.getContext(), new LinearInterpolator());
            mScroller.set(this, mMyScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public void setLoopInterval(int loopIntervalMs) {
        if (loopIntervalMs > 1000) {
            this.loopInterval = loopIntervalMs;
        }
    }

    /**
     * Uses the animated setCurrentItem, so the move takes the duration FixedSpeedScroller gives
     * it.
     */
    private void scrollToNext() {
        setCurrentItem(getCurrentItem() + 1);
    }

    /**
     * auto loop
     */
    public void startAutoLoop() {
        // The hasMessages check keeps at most one loop message queued, so repeated calls neither
        // speed up the loop nor restart its delay.
        if (actualCount > 1 ) {
            if (!handler.hasMessages(MSG_LOOP)) {
                handler.sendEmptyMessageDelayed(MSG_LOOP, loopInterval);
            }
        }
    }

    /**
     * stop loop
     */
    public void stopAutoLoop() {
        handler.removeMessages(MSG_LOOP);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            stopAutoLoop();
        } else {
            startAutoLoop();
        }
    }

    /**
     * Scroller x position saved in onDetachedFromWindow and used again in onAttachedToWindow.
     */
    private int savedScrollX = 0;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int width = getWidth();
        // Acts only if the saved offset fell between pages. For example, with a width of 1080 and
        // a saved 1620, the scroller restarts at 1620 and moves to its current x in 1 ms, so the
        // pager lands on a whole page.
        if (width > 0 && savedScrollX % width != 0) {
            try {
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                FixedSpeedScroller fixedSpeedScroller = (FixedSpeedScroller) mScroller.get(this);
                //restart the scroller from the saved offset with a 1ms duration
                fixedSpeedScroller.startScrollDirect(savedScrollX, fixedSpeedScroller.getCurrY(), fixedSpeedScroller.getCurrX() - savedScrollX, 0, 1);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Attaching resumes the loop that detaching stopped.
        startAutoLoop();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Reads the scroller position before super.onDetachedFromWindow runs, and stores it in
        // savedScrollX for the next attach.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Scroller scroller = (Scroller) mScroller.get(this);
            savedScrollX = scroller.getCurrX();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
        stopAutoLoop();
        detached = true;
        if(bannerData != null){
            // Records the current page in the shared BannerData when the pager leaves the window.
            bannerData.position = getCurrentItem();
        }
    }

    private boolean detached;
    private int bannerPosition = -1;
    private boolean horizontalDrag = false;

    /**
     * The what value of loop messages; BannerMessageHandler passes any other message to the
     * default handling.
     */
    private static final int MSG_LOOP = 12000;

    private static class BannerMessageHandler extends Handler {
        private WeakReference<BannerViewPager> pagerRef;

        public BannerMessageHandler(BannerViewPager ref) {
            this.pagerRef = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_LOOP) {
                // The pager may already have been garbage-collected; in that case the message is
                // dropped and no further loop message is queued.
                if (pagerRef.get() != null) {
                    pagerRef.get().scrollToNext();
                }
            } else {
                super.handleMessage(message);
            }
        }

    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // System touch slop in pixels; dispatchTouchEvent adds 20 px to it as its direction
        // threshold.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void requestParentDisallow(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * On down, the parent is told not to intercept. Once horizontal movement passes slop + 20 px,
     * the gesture is locked as horizontal. Until then, vertical movement past the same threshold
     * releases the parent, so it can scroll vertically. With a slop of 24, the threshold is 44 px.
     * Up or cancel always releases the parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontalDrag = false;
                requestParentDisallow(true);
                break;
            case MotionEvent.ACTION_MOVE:
                requestParentDisallow(true);
                float moveX = ev.getX();
                float moveY = ev.getY();
                float dx = Math.abs(moveX - downX);
                float dy = Math.abs(moveY - downY);

                requestParentDisallow(true);

                if(dx > touchSlop + 20) {
                    horizontalDrag = true;
                }else if(!horizontalDrag && dy > touchSlop + 20) {
                    requestParentDisallow(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                requestParentDisallow(false);
                break;
        }
        // Any exception from the default dispatch is printed and swallowed, and the event is
        // reported as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean isDetached() {
        return detached;
    }
}
