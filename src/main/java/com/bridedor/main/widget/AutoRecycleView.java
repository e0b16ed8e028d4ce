/*
 * Drives a RecyclerView that scrolls by itself, 136 dp at a time, on a fixed delay.
 * startAutoScroll posts an inner Runnable once; each run scrolls and then posts itself again, so
 * the scrolling repeats on its own. The view itself consumes touch events, so the user can't drag
 * it.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoRecycleView extends RecyclerView {

    private AutoChangeTask changeTask;
    Context context;
    /**
     * Delay in milliseconds between scroll steps. AutoChangeTask reads it on each run, so a later
     * setDurTime call changes the next interval.
     */
    private long durTime = 3000l;
    int position = 0;
    int itemCount = 0;
    /**
     * Set on the first call, and nothing in this class clears it, so any later startAutoScroll
     * call returns without posting again.
     */
    private boolean started = false;


    public AutoRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        changeTask = new AutoChangeTask(this);
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 136 dp gives 136 * 2.75 + 0.5 = 374.5, which
     * truncates to 374.
     */
    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    public void startAutoScroll(int ifirst, int ilast) {
        if (started) {
            return;
        }
        this.position = ilast;
        postDelayed(changeTask, durTime);
        started = true;
    }

    public void setDurTime(long durTime) {
        this.durTime = durTime;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch that reaches this view, and nothing is passed to
        // RecyclerView's own touch handling.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A non-static inner class, so it reads the enclosing view's context and durTime directly.
     */
    private class AutoChangeTask implements Runnable {

        private final WeakReference<AutoRecycleView> viewRef;

        public AutoChangeTask(AutoRecycleView view) {
            viewRef = new WeakReference<AutoRecycleView>(view);
        }


        @Override
        public void run() {
            AutoRecycleView recycleView = viewRef.get();
            if (recycleView != null) {

                recycleView.smoothScrollBy(0, dipToPx(context, 136));


                Log.d("AutoRecycleViewff", recycleView.changeTask + "    " + System.currentTimeMillis() / 1000);
                // Reposting the same task is what keeps the scrolling going; each run schedules
                // exactly one more.
                recycleView.postDelayed(recycleView.changeTask, durTime);
            }
        }
    }


}
