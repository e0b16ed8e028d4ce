/*
 * Finds the foreground activity through reflection and plays a Lottie animation from assets in
 * place of a layout. playLottieAnimation loads the composition with getCurrentActivity as its
 * context. Once it is loaded, the layout is hidden and the Lottie view shown and played. The
 * layout is shown again and the Lottie view hidden when the animation ends, is cancelled, or
 * passes a per-file progress cutoff.
 */
package com.bridedor.main.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class AnimateHelper {
    // Finds the first non-paused activity through ActivityThread reflection.
    public static Activity getCurrentActivity() {
        Class activityThreadClass;
        Activity activity = null;
        try {
            // Reads the private fields "mActivities", "paused" and "activity" of the framework's
            // ActivityThread; if any one is missing, the caught exception leads to a null return.
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                    .invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            if (activities == null) {
                return null;
            }
            // When several records are unpaused, the map's iteration order decides which activity
            // is returned.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activity = (Activity) activityField.get(activityRecord);
                    return activity;

                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached with null when no record is unpaused or one of the listed reflective exceptions
        // was thrown.
        return activity;
    }

    public static void playLottieAnimation(final LottieAnimationView lottieView,
                                           final RelativeLayout layout,
                                           final String fileName) {
        // The listener runs once the composition has loaded; a null composition leaves both views
        // untouched.
        LottieComposition.Factory.fromAssetFileName(getCurrentActivity(), fileName, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (composition != null) {
                    // The isShown checks mean only a currently shown layout is hidden and only a
                    // hidden Lottie view is made visible.
                    if (layout.isShown()) {
                        layout.setVisibility(View.INVISIBLE);
                    }
                    if (!lottieView.isShown()) {
                        lottieView.setVisibility(View.VISIBLE);
                    }
                    lottieView.loop(true);
                    lottieView.setComposition(composition);
                    lottieView.setRepeatCount(0);
                    lottieView.playAnimation();
                }
            }
        });
        // End and cancel both restore the same state: layout visible, Lottie view invisible.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!layout.isShown()) {
                    layout.setVisibility(View.VISIBLE);
                }
                if (lottieView.isShown()) {
                    lottieView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (!layout.isShown()) {
                    layout.setVisibility(View.VISIBLE);
                }
                if (lottieView.isShown()) {
                    lottieView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object obj = animation.getAnimatedValue();
                if (obj instanceof Float) {
                    // The animated value is scaled by 100, so 0.65 becomes 65.
                    float value = Float.valueOf(obj.toString()) * 100;
                    // For "animatation_rednum.json" the cutoff is 60; at value 65 that file is
                    // cancelled and the layout restored, while any other file keeps playing until
                    // it passes 90.
                    if ("animatation_rednum.json".equals(fileName)) {
                        if (value > 60) {
                            animation.cancel();
                            if (!layout.isShown()) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            if (lottieView.isShown()) {
                                lottieView.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        if (value > 90) {
                            animation.cancel();
                            if (!layout.isShown()) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            if (lottieView.isShown()) {
                                lottieView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }
}
