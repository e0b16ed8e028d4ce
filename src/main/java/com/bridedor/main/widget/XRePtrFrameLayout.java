/*
 * A pull-to-refresh frame layout that records how far the finger has moved from its touch-down
 * point, horizontally and vertically, and exposes these distances through getMoveX and getMoveY.
 * Tracking happens before each event is handed to the parent's dispatchTouchEvent, so the parent's
 * pull handling is unchanged.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class XRePtrFrameLayout extends PtrFrameLayout {

    public XRePtrFrameLayout(Context context) {
        this(context, null);
    }

    public XRePtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRePtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private int touchSlop;

    public float getMoveX() {
        return moveX;
    }

    public float getMoveY() {
        return moveY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Reset at each new gesture so readers never see the previous gesture's distance
                // before the first move arrives.
                moveX = moveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Absolute distance from the down point, not from the last move: down at x 100,
                // now at x 40 gives 60.
                float moveX = Math.abs(downX - ev.getX());
                float moveY = Math.abs(downY - ev.getY());
                this.moveX = moveX;
                this.moveY = moveY;
                break;
            default:
                break;
        }
        // Every event is passed on, since recording never consumes one.
        return super.dispatchTouchEvent(ev);
    }

}
