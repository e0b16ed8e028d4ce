/*
 * Base fragment for a plugin feed page that holds a RecyclerView inside a NestedScrollLayout,
 * wrapped in a pull-to-refresh frame. setupView wires everything from the inflated layout: it
 * creates the main-thread handler, finds the loading view, builds the list and refresh frame, and
 * locates the error stub. A pull first passes checkCanDoRefresh, then reaches onRefreshBegin,
 * which posts to the handler to send the local "action.bridedor.pull.refresh" broadcast, call the
 * onRefreshData hook and update the product id map. The error view is inflated from its stub only
 * the first time it is shown, and its retry button calls requestRefresh. Subclasses supply the
 * data through onRefreshData, the scroll hooks and handleFragmentMessage.
 */
package com.bridedor.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.subfeed.SubFeedDataManager;
import com.bridedor.main.widget.NestedScrollLayout;
import com.bridedor.main.widget.SpecialGridLayoutManager;
import com.xiaomi.plugin.XmPluginBaseFragmentCacheView;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.XmPluginPackage;
import com.xiaomi.smarthome.common.ui.widget.CommonErrorView;
import com.xiaomi.smarthome.common.ui.widget.CommonLoadingView;
import com.bridedor.main.widget.XRePtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.ref.WeakReference;

/**
 * The lint suppression is needed because subclasses are built through a constructor that takes the
 * host context, plugin package and intent rather than a no-argument one.
 */
@SuppressLint("ValidFragment")
public class MainBaseFragment extends XmPluginBaseFragmentCacheView implements PtrHandler {

    /**
     * Set by setupView and read in onDetach, which removes the list from it only when it is a
     * ViewGroup.
     */
    protected View rootView;

    protected RecyclerView recyclerView;

    protected MainRecyclerViewAdapter adapter;

    protected SpecialGridLayoutManager layoutManager;

    protected PtrIndicator ptrIndicator;

    protected PtrFrameLayout ptrFrameLayout;

    protected CommonLoadingView loadingView;

    /**
     * Stays null until the first showErrorView(true) inflates the stub, so a non-null value means
     * the stub has already been used.
     */
    protected View errorLayout;

    protected CommonErrorView errorView;

    protected ViewStub errorViewStub;
    protected NestedScrollLayout nestedScrollLayout;

    /**
     * True only until the first setUserVisibleHint call, whatever that call's value.
     */
    private boolean isFirstVisible = true;

    /**
     * Created once in setupView and reused; onRefreshBegin posts to it, and any messages it gets
     * go to handleFragmentMessage.
     */
    protected MainHandler handler;

    public MainBaseFragment(Context context,
                            XmPluginPackage pluginPackage,
                            Intent intent) {
        super(context, pluginPackage, intent);
    }

    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflating with no parent means the root's XML layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.pager_feed_base, null);
    }

    public void setupView(View view) {
        this.rootView = view;
        // The handler must exist before initPtrFrame registers this fragment with the frame,
        // because onRefreshBegin posts to it.
        if (handler == null) {
            handler = new MainHandler(this);
        }
        loadingView = (CommonLoadingView) view.findViewById(R.id.loading);
        initRecyclerView(view);
        initPtrFrame(view);
        errorViewStub = (ViewStub) view.findViewById(R.id.error_stub);
    }

    @Override
    public void onPause() {
        // A visible loading indicator is hidden and stopped so it does not keep animating while
        // the page is paused.
        if (loadingView != null) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
                loadingView.stopLoading();
            }
        }
        super.onPause();
    }

    /**
     * Default no-op, called from the scroll listener added in initRecyclerView each time the
     * scroll state changes.
     */
    protected void onRecyclerScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    protected void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    protected void fadeOut(final View v) {
        // A view that is already GONE is left alone; otherwise it stays visible while the fade
        // plays.
        if (v != null && v.getVisibility() != View.GONE) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.main_feed_fadeout);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view is hidden only when the animation ends, so the fade can be seen
                    // first.
                    v.setVisibility(View.GONE);
                }
            });
            v.startAnimation(fadeOutAnimation);
        }
    }

    protected void fadeIn(final View v) {
        if (v != null) {
            // Ends any running fade-out first, so its end callback cannot hide the view later.
            v.clearAnimation();
        }
        // Nothing happens to a view that is already visible; otherwise it is made VISIBLE before
        // the animation starts so the fade-in is drawn.
        if (v != null && v.getVisibility() != View.VISIBLE) {
            Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.main_feed_fadein);
            v.setVisibility(View.VISIBLE);
            v.startAnimation(fadeInAnimation);
        }
    }

    protected void showErrorView(boolean isShow) {
        // Passes code -1 and an empty hint to the full overload.
        showErrorView(isShow, -1, "");
    }

    protected void showErrorView(boolean isShow, int code, String errorHit) {
        // Does nothing once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (errorLayout == null) {
            if (isShow) {
                // A ViewStub can inflate only once, so the result is kept in errorLayout and this
                // branch never runs again; a hide request before any show inflates nothing.
                errorLayout = errorViewStub.inflate();
                errorView = (CommonErrorView) errorLayout.findViewById(R.id.error);
            }
            // The retry listener is attached only in the same pass that inflates the layout, so it
            // is set once.
            if (errorView != null) {
                errorView.setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestRefresh();
                    }
                });
            }
        }

        if (errorLayout != null) {
            if (isShow) {
                errorView.setError(code, errorHit);
                fadeIn(errorLayout);
            } else {
                fadeOut(errorLayout);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The list is detached only while it is attached to a window and the root is a ViewGroup.
        if (recyclerView != null && recyclerView.isAttachedToWindow()
                && rootView != null && rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).removeView(recyclerView);
        }
    }

    /**
     * Default no-op for subclasses, reached from both requestRefresh and the pull-to-refresh path.
     */
    protected void onRefreshData() {

    }

    /**
     * The broadcast goes out before the subclass reloads, and getActivity() must be non-null here.
     * The pull path in onRefreshBegin() repeats this and also updates the product id map.
     */
    protected void requestRefresh() {
        Intent i = new Intent("action.bridedor.pull.refresh");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
        onRefreshData();
    }

    protected void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Any Throwable during setup is printed and swallowed, so a failure partway leaves later
        // fields such as nestedScrollLayout null; scrollToTop and restoreStick check for that.
        try {
            adapter = new MainRecyclerViewAdapter(this);
            // A span count of 1 gives a single-column grid.
            layoutManager = new SpecialGridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    onRecyclerScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    onRecyclerScrolled(recyclerView, dx, dy);
                }
            });

            nestedScrollLayout = (NestedScrollLayout) view.findViewById(R.id.nestedScrollLayout);
            // The nested layout takes the list as its root list, and the same layout instance is
            // handed to the SubFeedDataManager singleton.
            nestedScrollLayout.setRootList(recyclerView);
            SubFeedDataManager.getInstance().setNestedLayout(nestedScrollLayout);
            // The listener stays registered, so the singleton gets the measured page height after
            // each layout pass.
            nestedScrollLayout.getViewTreeObserver().
                    addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int height = nestedScrollLayout.getMeasuredHeight();
                            SubFeedDataManager.getInstance().setPageHeight(height);
                        }
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    protected void initPtrFrame(View view) {
        // Kept in a field because checkCanDoRefresh() reads it on every drag.
        ptrIndicator = new PtrIndicator();
        ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.ptr);
        // With pull-to-refresh turned off, the library refreshes when the finger is released past
        // the threshold, not while pulling.
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrIndicator(ptrIndicator);
        ptrFrameLayout.setResistance(1.7f);
        // The pull must go past 1.2 times the header height before a release refreshes; the close
        // durations are in milliseconds.
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToClose(300);
        ptrFrameLayout.setDurationToCloseHeader(500);
        // The header stays visible while a refresh runs.
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        // This fragment's checkCanDoRefresh() and onRefreshBegin() overrides receive the frame's callbacks.
        ptrFrameLayout.setPtrHandler(this);
    }

    public void scrollToTop() {
        // A non-null layoutManager shows that list setup got past its first steps; the nested
        // layout is then reset and unstuck so the page shows from the top.
        if (layoutManager != null) {
            recyclerView.smoothScrollToPosition(0);
        }

        if (nestedScrollLayout != null) {
            nestedScrollLayout.resetChildScroll();
            nestedScrollLayout.setStick(false);
        }
    }

    public void restoreStick() {
        // Scrolls the nested layout to its bottom.
        if (nestedScrollLayout != null) {
            nestedScrollLayout.scrollToBottom();
        }
    }

    protected void handleFragmentMessage(Message msg) {
        // The default ignores the message's contents and only resets the nested child scroll.
        if (nestedScrollLayout != null) {
            nestedScrollLayout.resetChildScroll();
        }
    }

    /**
     * Holds the fragment only weakly and drops a message when the fragment has been collected or
     * its activity is null or finishing.
     */
    public static class MainHandler extends Handler {
        WeakReference<MainBaseFragment> fragmentRef;

        private MainHandler(MainBaseFragment mainFragment) {
            // Bound to the main looper, so posted runnables and messages run on the UI thread.
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<>(mainFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null) {
                MainBaseFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        fragment.handleFragmentMessage(msg);
                    }
                }
            }
        }

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // When ptrIndicator.getCurrentPosY() is positive, the check uses recyclerView instead of the content
        // view passed in.
        if (ptrIndicator.getCurrentPosY() > 0) {
            // Once the header is pulled out, the horizontal-move test below is skipped, so a pull
            // in progress is not cut off by sideways motion.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }

        // horizontal drags are not treated as pull-to-refresh
        if (ptrFrameLayout instanceof XRePtrFrameLayout) {
            XRePtrFrameLayout ptrFrameLayout = (XRePtrFrameLayout) this.ptrFrameLayout;
            // Example: a drag with moveX 40 and moveY 10 returns false, so it does not refresh.
            if (ptrFrameLayout.getMoveX() > ptrFrameLayout.getMoveY()) {
                return false;
            }
        }
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Posting defers the broadcast and reload until the frame's current callback has returned;
        // getActivity() is read when the runnable runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent("action.bridedor.pull.refresh");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
                onRefreshData();
                XmPluginHostApi.instance().updateProductIdMap();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: calls with false then true: the first only clears the flag, the second redraws
        // the adapter's rows.
        if (isVisibleToUser && !isFirstVisible && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isFirstVisible = false;
    }
}
