/*
 * Extends a pull-to-refresh frame with a second pull stage, the "pull floor", above the normal
 * refresh. When the finger lifts, the PrilatiaPtrIndicator given through setPtrIndicator decides
 * between two outcomes. While a hovering hook is installed, the release may report second-floor
 * entry to a listener; otherwise it is recorded as a RefreshState. The header moves headerStatus
 * through setHeaderStatus. resetAfterDelay and removeHoveringHook return the frame to idle by
 * calling private PtrFrameLayout methods through reflection. setHoveringHook must run before a
 * release for the second-floor path to apply, and the hook is dropped durationBeforeClose
 * milliseconds after that release.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bridedor.main.widget.head.api.RefreshHeader;
import com.bridedor.main.widget.head.api.RefreshState;
import com.bridedor.main.widget.head.listener.OnSecondFloorListener;
import com.bridedor.main.widget.XRePtrFrameLayout;
import com.xiaomi.youpin.log.LogUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandlerHook;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrilatiaPtrFrameLayout extends XRePtrFrameLayout {
    private String logTag = "PrilatiaPtrFrameLayout";

    /**
     * Set only when setPtrIndicator receives a PrilatiaPtrIndicator. While it is null, the release
     * logic below is skipped and only the superclass handles the event.
     */
    private PrilatiaPtrIndicator ptrIndicator;
    /**
     * Non-null from setHoveringHook until removeHoveringHook. While it is set, an up or cancel
     * event is consumed here and never reaches the superclass.
     */
    private PtrUIHandlerHook hoverHook;
    private OnSecondFloorListener secondFloorListener;

    private RefreshState refreshState;

    private int headerStatus = 0; // 0: idle, 1: pullfloor
    /**
     * Cleared to 0 whenever headerStatus becomes 0, and no code in this class gives it another
     * value. The header reads it to decide whether it may leave the pull floor.
     */
    private int statusAction = 0;
    /**
     * Milliseconds between a hooked release and removal of the hook; 500 unless
     * setDurationBeforeClose changes it.
     */
    private int durationBeforeClose = 500;

    public PrilatiaPtrFrameLayout(Context context) {
        super(context);
    }

    public PrilatiaPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrilatiaPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // A disabled frame passes every event straight through, without touching the indicator or
        // the refresh state.
        if (!isEnabled()) {
            return super.dispatchTouchEvent(e);
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ptrIndicator != null) {
                    // The indicator is told about the release first, before the checks below read
                    // its position.
                    ptrIndicator.onRelease();
                    if (hoverHook != null) {
                        // The listener may enter the second floor when the header has left its
                        // start and the release Y is at or above getPullfloorOffset(), or when
                        // the pull went past the pull-floor offset.
                        if (((!ptrIndicator.isInStartPosition() && e.getY() <= ptrIndicator.getPullfloorOffset())
                                || ptrIndicator.isOverPullfloorOffset()) && secondFloorListener != null) {
                            LogUtils.d(logTag, "hook to open Second Floor");
                            secondFloorListener.canEnterSecondFloor(true);
                        }

                        LogUtils.d(logTag, "finish hook");
                        removeHoveringHookAfter(durationBeforeClose);

                        // Returning true without calling super consumes the event, so the
                        // superclass's own release handling does not run for a hooked release.
                        return true;
                    }
                }

                // A release past the refresh threshold becomes TwoLevelReleased, otherwise isOverOffsetToRefresh()
                // gives RefreshReleased. If neither holds, the state is left as it was.
                if (ptrIndicator != null) {
                    if (ptrIndicator.isOverRefreshThreshold()) {
                        refreshState = RefreshState.TwoLevelReleased;
                    } else if (ptrIndicator.isOverOffsetToRefresh()) {
                        refreshState = RefreshState.RefreshReleased;
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(e);
    }

    @Override
    public void setPtrIndicator(PtrIndicator indicator) {
        super.setPtrIndicator(indicator);

        // Other indicator types still reach the superclass but leave ptrIndicator unchanged, so an
        // earlier PrilatiaPtrIndicator stays cached.
        if (indicator instanceof PrilatiaPtrIndicator) {
            ptrIndicator = (PrilatiaPtrIndicator) indicator;
        }
    }

    public void setHeaderStatus(int status) {
        headerStatus = status;

        if (headerStatus == 0) {
            statusAction = 0;
        }
    }

    public int getHeaderStatus() {
        return headerStatus;
    }

    public int getStatusAction() {
        return statusAction;
    }

    private void scrollBackToTop() {
        try {
            // Reflection reaches a private method of PtrFrameLayout. Any failure is only printed,
            // so the caller never sees an error even if the frame stays scrolled down.
            Method method = Class.forName("in.srain.cube.views.ptr.PtrFrameLayout").getDeclaredMethod("tryScrollBackToTop");
            method.setAccessible(true);
            method.invoke(this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void sendCancelEvent() {
        try {
            // Uses the same reflective pattern for the superclass's private sendCancelEvent;
            // failures are printed and otherwise ignored.
            Method method = Class.forName("in.srain.cube.views.ptr.PtrFrameLayout").getDeclaredMethod("sendCancelEvent");
            method.setAccessible(true);
            method.invoke(this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public PrilatiaPtrIndicator getPrilatiaPtrIndicator() {
        return ptrIndicator;
    }

    public void setRefreshState(RefreshState state) {
        refreshState = state;
    }

    public RefreshState getRefreshState() {
        return refreshState;
    }

    public void resetAfterDelay(int delayMillis) {
        // Runs after delayMillis on the view's message queue. In order, it releases the indicator,
        // sets the state to None, completes the refresh, scrolls back to the top and cancels any
        // ongoing touch.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrIndicator != null) {
                    ptrIndicator.onRelease();
                }
                refreshState = RefreshState.None;
                refreshComplete();
                scrollBackToTop();
                sendCancelEvent();
            }
        }, delayMillis);
    }

    public PtrFrameLayout setRefreshHeader(RefreshHeader header) {
        if (header != null) {
            // A null header is ignored; the frame is returned either way so calls can be chained.
            setHeaderView(header.getView());
        }

        return this;
    }

    /**
     * Detaches the header's view and stops it receiving the frame's pull callbacks.
     */
    public void removeRefreshHeader(RefreshHeader header) {
        if (header != null) {
            removePtrUIHandler(header);
            removeView(header.getView());
        }
    }

    public RefreshHeader getRefreshHeader() {
        // Non-null only when the header view itself implements RefreshHeader, as PrilatiaPtrHeader
        // does by returning itself from getView.
        if (getHeaderView() instanceof RefreshHeader) {
            return (RefreshHeader) getHeaderView();
        }

        return null;
    }

    public void setHoveringHook(PtrUIHandlerHook hook, OnSecondFloorListener listener) {
        // A null hook is ignored and any existing hook and listener stay in place. The listener is
        // stored even when null; a hooked release then removes the hook without reporting
        // second-floor entry.
        if (hook != null) {
            hoverHook = hook;
            secondFloorListener = listener;

            // The hook is also registered with the superclass as its refresh-complete hook, so the
            // same object controls that step.
            setRefreshCompleteHook(hook);
        }
    }

    public void removeHoveringHookAfter(int delayMillis) {
        // A zero or negative delay removes the hook at once instead of posting a runnable.
        if (delayMillis <= 0) {
            removeHoveringHook();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeHoveringHook();
                }
            }, delayMillis);
        }
    }

    private void removeHoveringHook() {
        // The null check makes repeated removal harmless, for example a delayed removal that
        // arrives after an immediate one.
        if (hoverHook != null) {
            LogUtils.d(logTag, "removeHoveringHook");

            // The hook is resumed before it is dropped, so the refresh-complete step it was
            // registered for can proceed.
            hoverHook.resume();

            hoverHook = null;
            secondFloorListener = null;

            scrollBackToTop();
        }
    }

    public void setDurationBeforeClose(int duration) {
        // Negative durations are ignored. Zero makes the next hooked release remove the hook
        // immediately.
        if (duration < 0) {
            return;
        }

        durationBeforeClose = duration;
    }
}
