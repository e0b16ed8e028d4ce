/*
 * Pull-to-refresh header that drives a Lottie animation from a PtrFrameLayout's callbacks. When
 * attached, it registers itself as a UI handler and maps the pull distance onto animation progress
 * up to idleProgress. When the refresh starts, it loops a ValueAnimator from idleProgress to 1.
 * Completion is deferred: setRefreshing(true) only sets a flag, and the animator's repeat callback
 * asks the parent to finish at the next cycle boundary, so the loop never stops mid-cycle. When
 * the parent reports completion, the animation stops and rests at idleProgress.
 */
package com.xiaomi.smarthome.common.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.xiaomi.common.R;
import com.xiaomi.pluginbase.LayoutInflaterManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class SmartHomePtrHeader extends FrameLayout implements PtrUIHandler {
    protected View contentView;
    protected LottieAnimationView animationView;
    protected ValueAnimator animator;
    /**
     * Progress where the pull mapping stops and the refresh loop starts, and where the view rests
     * after completion.
     */
    protected float idleProgress = 0.282f;
    /**
     * Length in milliseconds of one refresh cycle from idleProgress to 1.
     */
    protected int animationDuration = 1167;

    /**
     * Set by setRefreshing, and cleared in onUIRefreshPrepare and when completion is sent to the
     * parent.
     */
    protected boolean completeRequested = false;

    protected boolean enabled = true;

    /**
     * True while this constructor runs, so a subclass's initView override can return at once and
     * build its own content from its own constructor, once its fields are set.
     */
    protected boolean skipInit = true;
    /**
     * A subclass's animations: pullComposition plays while pulling, refreshComposition while
     * refreshing. Null keeps the animation the view has.
     */
    protected LottieComposition pullComposition;
    protected LottieComposition refreshComposition;

    public SmartHomePtrHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public SmartHomePtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SmartHomePtrHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        // Inflated without a parent and then added with addView, so the layout root's own layout
        // params are not applied.
        contentView = LayoutInflaterManager.getInstance().getLayoutInflater(context).inflate(R.layout.pull_header_ptr, null);
        animationView = (LottieAnimationView) contentView.findViewById(R.id.pull_header_lottie);
        animationView.loop(true);
        animationView.setImageAssetsFolder("slogan_images");
        animationView.setAnimation("pull_refresh.json");
        addView(contentView);
        resetView();
    }

    public void resetView() {
        // Does nothing until initView has created the content.
        if (contentView != null) {
            contentView.setBackgroundResource(R.color.transparent);
            animationView.setProgress(0f);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite loop so it does not keep updating the view after removal.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = this.getParent();
        // The parent must be a PtrFrameLayout, because any other parent fails the cast.
        if (parent != null) {
            ((PtrFrameLayout) parent).addPtrUIHandler(this);
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (pullComposition != null) {
            animationView.setComposition(pullComposition);
        }
        // Each new pull starts from frame 0 and drops any completion request left from before.
        animationView.setProgress(0);
        completeRequested = false;
    }

    public void setRefreshing(boolean completeRequested) {
        this.completeRequested = completeRequested;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (refreshComposition != null) {
            animationView.setComposition(refreshComposition);
        }
        // The animator is built once and reused by later refreshes, and its listeners stay
        // attached across cancel and restart.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(idleProgress, 1f);
            animator.setDuration(animationDuration);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    animationView.setProgress(value);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Each cycle boundary checks completeRequested. Setting it true causes one
                    // call to the parent's refreshComplete() at the next repeat, and the flag is then cleared.
                    notifyRefreshComplete();
                }
            });
        }
        // This check keeps a second begin callback from restarting a loop that is already running.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    private void notifyRefreshComplete() {
        if (completeRequested) {
            completeRequested = false;
            PtrFrameLayout parent = (PtrFrameLayout) getParent();
            if (parent != null) {
                parent.refreshComplete();
            }
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The loop is cancelled before the progress is set, so no later update overwrites the idle
        // frame.
        animationView.pauseAnimation();
        if (animator != null) {
            animator.cancel();
        }
        animationView.setProgress(idleProgress);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        int currentPos = ptrIndicator.getCurrentPosY();
        int pullHeaderHeight = getContext().getResources().getDimensionPixelSize(R.dimen.pull_down_header_height);
        int paddingBottom = getContext().getResources().getDimensionPixelSize(R.dimen.pull_down_image_bottom);
        if (currentPos > paddingBottom) {
            // Example: with paddingBottom 20 and a header height of 120, currentPos 70 gives (70 -
            // 20) / 100 / 2 = 0.25, while currentPos 120 gives 0.5, which is clamped to 0.282.
            float progress = ((float) currentPos - paddingBottom) / (pullHeaderHeight - paddingBottom) / 2f;
            if (progress > idleProgress) {
                progress = idleProgress;
            }
            // While the Lottie view plays its own animation, pull movement leaves its frame alone.
            if (!animationView.isAnimating()) {
                animationView.setProgress(progress);
            }

        } else {
            // Positions at or below paddingBottom show frame 0.
            animationView.setProgress(0);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }
}
