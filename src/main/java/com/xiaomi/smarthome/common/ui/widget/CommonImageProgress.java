/*
 * Spins its image with an endless one-second linear rotation about its centre, started and stopped
 * by the view's own lifecycle. Attaching and every visibility change re-check isShown(), which is
 * false when the view or any ancestor is hidden, and detaching always clears the animation.
 */
package com.xiaomi.smarthome.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An image that turns round while it is shown: a progress indicator drawn from a picture.
 */
public class CommonImageProgress extends ImageView {
    /**
     * Milliseconds for one full turn.
     */
    private static final long TURN_DURATION = 1000;

    public CommonImageProgress(Context context) {
        super(context);
    }

    public CommonImageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonImageProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing on detach means a later attach starts a fresh rotation, since updateTurning
        // starts one only when none is set.
        clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateTurning();
    }

    private void updateTurning() {
        if (isShown()) {
            // An existing animation is kept, so repeated visibility events do not restart the turn
            // from zero.
            if (getAnimation() == null) {
                // The pivot is at half the view's own width and height, so the image turns in
                // place.
                RotateAnimation rotate = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(TURN_DURATION);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                startAnimation(rotate);
            }
        } else {
            clearAnimation();
        }
    }
}
