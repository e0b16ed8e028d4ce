/*
 * Builds a looping timeline of view animations and plays, pauses and restarts it through a small
 * state machine. Callers reset the helper, then for each part call beginPart, add and commit
 * Bundles, and call advance, so the next part starts after this part's longest bundle; start then
 * plays everything. Each target view gets one AnimationSet shared by all parts, and each committed
 * effect becomes a child offset by the accumulated time. When every set has ended, the timeline
 * restarts after 100 ms, and hide and show pause and continue it using a process-wide elapsed-time
 * record.
 */
package com.bridedor.main.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.xiaomi.youpin.log.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DynamicHelper {
    /**
     * Runs the delayed restart on the main thread; reset and hide remove any pending one.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 当前状态：创建，显示，隐藏
     */
    private int state = 0;

    /**
     * 时间开始到此次动画链绘制的所有时间
     */
    private long timeOffset;

    /**
     * 每一个布局对应的动画
     */
    private HashMap<View, AnimationSet> viewAnimations = new HashMap<>();

    /**
     * 尚未结束的动画
     */
    private Set<Animation> runningAnimations = new HashSet<>();

    private DynamicHelper() {
    }

    static DynamicHelper create() {
        return new DynamicHelper();
    }

    Part beginPart() {
        return new Part(this);
    }

    /**
     * Views are hidden and their animations cleared while the old map is still filled, and only
     * then is the map emptied, so no old view keeps its set.
     */
    void reset() {
        mainHandler.removeCallbacksAndMessages(null);
        StateTime.getInstance().reset();
        clearAnimations();
        timeOffset = 0;
        viewAnimations.clear();
        state = 0;
    }

    /**
     * When paused (3), playback continues from the saved time. When playing (2), step 3 restarts
     * the timeline from zero after 100 ms. Any other state only logs.
     */
    void resume() {
        if (state == 3) {
            show();
        } else if (state == 2) {
            changeState(3);
        } else {
            LogUtils.i(this.getClass().getSimpleName(), "state = " + state);
        }
    }

    void start() {
        changeState(4);
    }

    void show() {
        changeState(2);
    }

    void hide() {
        changeState(1);
    }

    /**
     * State codes: 0 built but not started, 2 playing, 3 paused with elapsed time saved, 1 restart
     * pending. Steps: 1 hide, 2 show, 3 all finished or resume while playing, 4 start. Any state
     * and step pair not listed below does nothing.
     */
    private void changeState(int step) {

        if (state == 0) {
            if (step == 1) {
                return;
            } else if (step == 2) {
                return;
            } else if (step == 4) {
                StateTime.getInstance().markStart();
                state = 2;
                startAnimations();
            }
        } else if (state == 1) {
            if (step == 2) {
                return;
            } else if (step == 3) {
                return;
            } else if (step == 4) {
                // The restart waits 100 ms on the main handler before the sets are applied again
                // with fresh start times.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        state = 2;
                        startAnimations();
                    }
                }, 100);
            } else if (step == 1) {
                // Hiding during the wait cancels the restart and pauses, counting the time since
                // the restart request.
                mainHandler.removeCallbacksAndMessages(null);
                state = 3;
                StateTime.getInstance().accumulate();
                clearAnimations();
            }
        } else if (state == 2) {
            if (step == 2 || step == 4) {
                return;
            } else if (step == 3) {
                // Loop point: clearing the views and resetting the clock before entering state 1
                // makes step 4 schedule a fresh run from time zero.
                state = 1;
                StateTime.getInstance().reset();
                clearAnimations();
                changeState(4);
            } else if (step == 1) {
                // Pause: the play time since the last markStart is added to the stored total
                // before the views are hidden.
                state = 3;
                StateTime.getInstance().accumulate();
                clearAnimations();
            }
        } else if (state == 3) {
            if (step == 1 || step == 4 || step == 3) {
                return;
            } else if (step == 2) {
                state = 2;
                StateTime.getInstance().markStart();
                // Start times move back by the stored total, so each set continues where it
                // paused: after 5000 ms of play, the sets resume 5000 ms into the timeline.
                applyAnimations(StateTime.getInstance().getAccumulatedTime());
            }
        } else {
            LogUtils.e(getClass().getSimpleName(), "error state");
        }
    }

    private void startAnimations() {
        // A shift of -1 puts every set's start time 1 ms ahead of the current animation time.
        applyAnimations(-1);
    }

    private void applyAnimations(long shift) {
        // Every applied set counts as running until its end callback removes it; Part triggers the
        // loop once none are left.
        runningAnimations.addAll(viewAnimations.values());
        for (Map.Entry<View, AnimationSet> entry : viewAnimations.entrySet()) {
            entry.getKey().setVisibility(View.VISIBLE);
            entry.getKey().setAnimation(entry.getValue());
            entry.getValue().setStartTime(AnimationUtils.currentAnimationTimeMillis() - shift);
        }
    }

    private void clearAnimations() {
        for (Map.Entry<View, AnimationSet> entry : viewAnimations.entrySet()) {
            entry.getKey().setVisibility(View.GONE);
            entry.getKey().clearAnimation();
        }
        runningAnimations.clear();
    }

    /**
     * One instance shared by every DynamicHelper; it records when play last started and the total
     * time played before pauses.
     */
    private static class StateTime {
        private static volatile StateTime instance = null;

        static StateTime getInstance() {
            if (instance == null) {
                synchronized (StateTime.class) {
                    if (instance == null) {
                        instance = new StateTime();
                    }
                }
            }
            return instance;
        }

        private long startTime;

        private long accumulatedTime = 0;

        void accumulate() {
            accumulatedTime += System.currentTimeMillis() - startTime;
        }

        void markStart() {
            startTime = System.currentTimeMillis();
        }

        void reset() {
            accumulatedTime = 0;
            startTime = System.currentTimeMillis();
        }

        long getAccumulatedTime() {
            return accumulatedTime;
        }
    }

    /**
     * Collects the bundles for one stage, with elapsed holding its longest bundle. It is the end
     * listener of every set it creates, and the first Part that touches a view creates that view's
     * set.
     */
    public static class Part implements Animation.AnimationListener {
        private DynamicHelper helper;
        private long elapsed = 0;

        Part(DynamicHelper helper) {
            this.helper = helper;
        }

        Bundle newBundle() {
            return new Bundle(this);
        }

        private AnimationSet getAnimationSet(View target) {
            AnimationSet set = helper.viewAnimations.get(target);
            if (set == null) {
                // false lets each child keep its own interpolator.
                set = new AnimationSet(false);
                set.setFillAfter(true);  // finish后不重置view的状态
                set.setAnimationListener(this);  // 观察Animation 动作
                helper.viewAnimations.put(target, set);  // view的任务打包
            }
            return set;
        }

        DynamicHelper advance() {
            // Call only after the part's last commit, because commits read timeOffset; parts of
            // 2400 and 850 ms put the third part at 3250 ms.
            helper.timeOffset += elapsed;
            return this.helper;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            helper.runningAnimations.remove(animation); // 移除已经处理过的任务
            checkAllDone();
        }

        private void checkAllDone() {
            // Empty only once every applied set has ended; while playing, step 3 then schedules
            // the restart.
            if (helper.runningAnimations.size() == 0) {
                helper.changeState(3);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public static class Bundle {
        private View target;

        /**
         * Unset values stay 0; an unset alpha or translate has equal ends and is skipped, and
         * scale is skipped only when both X ends are 0.
         */
        private float fromScaleX, toScaleX, fromScaleY, toScaleY, fromAlpha, toAlpha, fromTranslate, toTranslate;

        private long duration, startDelay;
        private Interpolator interpolator;

        private Part part;

        Bundle(Part part) {
            this.part = part;
        }

        public Bundle setTarget(View target) {
            this.target = target;
            return this;
        }

        public Bundle setAlpha(float from, float to) {
            fromAlpha = from;
            toAlpha = to;
            return this;
        }

        public Bundle setScale(float fromX, float toX, float fromY, float toY) {
            fromScaleX = fromX;
            toScaleX = toX;
            fromScaleY = fromY;
            toScaleY = toY;
            return this;
        }

        public Bundle setTranslate(float from, float to) {
            fromTranslate = from;
            toTranslate = to;
            return this;
        }

        public Bundle setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Bundle setStartDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        public Bundle setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /**
         * Adds up to three child animations to the target's shared set, each delayed by the part's
         * base offset plus this bundle's delay, and returns the part for the next bundle.
         */
        public Part commit() {
            AnimationSet set = part.getAnimationSet(target);
            // The longest bundle so far decides how far advance moves the timeline: delays of 400
            // and 800 with durations of 800 and 500 give max(1200, 1300) = 1300.
            part.elapsed = Math.max(part.elapsed, startDelay + duration);

            if (fromScaleX != toScaleX || fromScaleX != 0) {
                // ScaleAnimation: 从中心放大或缩小
                // pivotXType:水平轴缩放参考点(相对于整个视图) pivotXValue:中心点 pivotYType:垂直轴缩放参考点(相对于整个视图) pivotYValue:中心点
                Animation scaleAnimation = new ScaleAnimation(fromScaleX, toScaleX, fromScaleY, toScaleY,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(duration);
                if (interpolator != null) {
                    scaleAnimation.setInterpolator(interpolator);
                }
                scaleAnimation.setStartOffset(part.helper.timeOffset + startDelay); // 在动画集合AnimationSet中，每一个单独的动画都有一个独立的startOffset
                set.addAnimation(scaleAnimation);
            }

            if (fromAlpha != toAlpha) {
                Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
                animation.setDuration(duration);
                if (interpolator != null) {
                    animation.setInterpolator(interpolator);
                }
                animation.setStartOffset(part.helper.timeOffset + startDelay);
                set.addAnimation(animation);
            }

            if (fromTranslate != toTranslate) {
                // A zero end uses the view's own size and a non-zero end the parent's, which
                // matters only for the non-zero end: -0.8 starts the view 80% of the parent width
                // to the left. Y never moves.
                TranslateAnimation animation = new TranslateAnimation(
                        fromTranslate == 0 ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT,
                        fromTranslate,
                        toTranslate == 0 ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT,
                        toTranslate,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0
                );
                animation.setDuration(duration);
                if (interpolator != null) {
                    animation.setInterpolator(interpolator);
                }
                animation.setStartOffset(part.helper.timeOffset + startDelay);
                set.addAnimation(animation);
            }

            return part;
        }
    }
}
