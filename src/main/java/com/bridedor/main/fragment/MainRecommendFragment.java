/*
 * Drives the home recommendation feed, a two-column grid whose items come from
 * MainRecommendDataResolver and are applied on the fragment's handler. New data is requested on
 * resume, on pull, on login and logout broadcasts, and when scrolling reaches a trailing load-more
 * item. Each request carries the current requestVersion, so callbacks from requests issued before
 * a version bump are dropped. Scroll and visibility changes walk viewDataList to flag visible
 * items, schedule timer ticks and item rebinds through handler messages 11002 to 11005, and fade
 * the parent HomePage header. Once valid second-floor data arrives, a separate pull-down header
 * replaces the normal refresh header and may show a one-time guide.
 */
package com.bridedor.main.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.bridedor.main.HomePage;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.data.TitleInfoData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.builder.ViewDataFactory;
import com.bridedor.main.data.builder.builder2.MainRecommendDataResolver;
import com.bridedor.main.data.pojo.HomePagerParamsData;
import com.bridedor.main.data.pojo.SecondFloorData;
import com.bridedor.main.decorator.MainDecorator;
import com.bridedor.main.decorator.MainItemDecoration;
import com.bridedor.main.helper.BaseRequestCallback;
import com.bridedor.main.helper.MainDataManager;
import com.bridedor.main.model.MainModel;
import com.bridedor.main.viewholder.RecyclerViewHolder;
import com.bridedor.main.widget.PrilatiaPtrFrameLayout;
import com.bridedor.main.widget.PrilatiaPtrIndicator;
import com.bridedor.main.widget.head.NormalHeader;
import com.bridedor.main.widget.head.SecondFloorHeader;
import com.bridedor.main.widget.head.api.RefreshHeader;
import com.bridedor.main.widget.head.listener.OnSecondFloorListener;
import com.xiaomi.plugin.AsyncCallback;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.RedpointManager;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.XmPluginPackage;
import com.xiaomi.smarthome.common.plug.utils.NetworkManager;
import com.bridedor.main.widget.XRePtrFrameLayout;
import com.xiaomi.youpin.log.LogUtils;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint check is suppressed because this fragment takes constructor arguments (context, plugin
 * package, intent).
 */
@SuppressLint("ValidFragment")
public class MainRecommendFragment extends MainBaseFragment implements View.OnClickListener, RedpointManager.RedpointListener {

    /**
     * Parsed from the stored location preference in onCreate, and only when that string is
     * non-empty.
     */
    private HomePagerParamsData homePagerParams;
    /**
     * Raw string read from the location_prefs preference, or the empty string when nothing is
     * stored; it is passed unchanged to every requestData call.
     */
    private String locationPrefs;
    private String logTag = MainRecommendFragment.class.getSimpleName();

    /**
     * Receives the results of a feed request. Each method drops the result when the fragment is
     * null or when version is below the fragment's current requestVersion. For example, a request
     * sent at version 0 is ignored once a login broadcast has raised requestVersion to 1.
     */
    private static class MainRequestCallback extends
            BaseRequestCallback<MainRecommendFragment, ViewDataFactory.MainParseData> {

        private int version;

        public MainRequestCallback(MainRecommendFragment t, int version) {
            super(t);
            this.version = version;
        }

        @Override
        public void handleCache(@Nullable MainRecommendFragment t, ViewDataFactory.MainParseData data) {
            if (t == null || version < t.requestVersion) {
                return;
            }
            // Cached data is used only for a first paint; once viewDataList is set, the cache is
            // ignored so it cannot replace items already shown.
            if (t.viewDataList == null) {
                if (data != null) {
                    t.decorations = data.decorations;
                    t.decorator.setItemDecorations(data.decorations);
                    t.applyViewData(data.viewList, false);
                }
            }
        }

        @Override
        public void handleSuccess(@Nullable MainRecommendFragment t, ViewDataFactory.MainParseData data, boolean isFromLocal) {
            if (t == null || version < t.requestVersion) {
                return;
            }
            // Only results flagged isFromLocal are applied here. A non-null result with
            // isFromLocal false leaves the list untouched and does not trigger failure handling.
            if (data != null && isFromLocal) {
                t.decorations = data.decorations;
                t.decorator.setItemDecorations(data.decorations);
                MainDataManager.getInstance().setChannelId(data.label);
                t.applyViewData(data.viewList, false);
            }
            // A null result is reported as failure code -999 so the loading or error view is still
            // updated.
            if (data == null) {
                t.onRequestFailed(-999, "unknown");
            }
        }

        @Override
        public void handleFailure(@Nullable MainRecommendFragment t, int code, String msg) {
            if (t == null || version < t.requestVersion) {
                return;
            }
            t.onRequestFailed(code, msg);
        }
    }

    /**
     * Paging state passed to requestData for load-more requests. mode is set to 1 on creation and
     * again after every main request. loadMore only sends a request while isLoading is false.
     */
    public static class InfoFlowParam {
        public int mode;
        public final int pageSize = 1;
        public boolean isLoading = false;

    }

    /**
     * Preview settings read from the launching intent. They are sent only with the main request;
     * load-more requests pass null instead.
     */
    public static class PreviewParam {
        public boolean isPreview = false;
        public String time;
        public String url;
    }

    /**
     * previewParam stays null when no intent is given. A missing extra leaves isPreview false and
     * time and url null.
     */
    public MainRecommendFragment(Context context, XmPluginPackage pluginPackage, Intent intent) {
        super(context, pluginPackage, intent);
        if (intent != null) {
            previewParam = new PreviewParam();
            previewParam.isPreview = intent.getBooleanExtra("isPreview", previewParam.isPreview);
            previewParam.time = intent.getStringExtra("time");
            previewParam.url = intent.getStringExtra("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_recommend, null);
    }

    private SharedPreferences prefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver must exist before registerLocalReceiver registers it.
        initReceiver();
        registerLocalReceiver();
        // Preferences are read only the first time onCreate runs; later calls reuse the cached
        // locationPrefs.
        if (prefs == null) {
            prefs = getActivity().getSharedPreferences(
                    "prilatia_main_recommend_prefs", Context.MODE_PRIVATE);
            locationPrefs = prefs.getString("location_prefs", "");

            if (!TextUtils.isEmpty(locationPrefs)) {
                homePagerParams = JsonParserUtils.parse(locationPrefs, HomePagerParamsData.class);
            }
        }
        // The second-floor fetch starts here, and the network listener lets the fetch be retried
        // when connectivity changes.
        pullSecondFloorData();
        registerNetworkListener();
    }

    @Override
    public void setupView(View contentView) {
        super.setupView(contentView);
        onRefresh();
        if (viewDataList != null) {
            adapter.setData(viewDataList);
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
            ptrFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No-op hook called from setupView. Requests are started by onResume, onRefreshData and the
     * broadcast receiver.
     */
    public void onRefresh() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initRecyclerView(View contentView) {
        super.initRecyclerView(contentView);

        // The decorator's per-position decorations are replaced through setItemDecorations on each
        // response and on resume.
        decorator = new MainDecorator();
        recyclerView.addItemDecoration(decorator);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Zero change and add durations mean that rebinding through notifyItemChanged, on timer
        // ticks and visibility updates, shows no animation. Only removals animate, over 500 ms.
        animator.setChangeDuration(0L);
        animator.setAddDuration(0L);
        animator.setRemoveDuration(500L);
        recyclerView.setItemAnimator(animator);

        recyclerView.setFocusableInTouchMode(false);

        // Two columns. Info-flow item types take one column each and every other type spans both;
        // while the adapter is null, every position spans 2.
        layoutManager.setSpanCount(2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return adapter != null
                        && ViewData.isInfoFlowType(adapter.getItemViewType(i)) ? 1 : 2;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                onRecyclerScrollStateChanged(view, state);
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    unfoldHomePage();
                } else {
                    foldHomePage();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                onRecyclerScrolled(view, dx, dy);
            }
        });
    }

    @Override
    protected void initPtrFrame(View contentView) {
        // The indicator is created directly, with a reflective newInstance as fallback if that
        // throws. If both attempts fail, ptrIndicator is null when it is handed to the frame.
        normalHeader = (NormalHeader) contentView.findViewById(R.id.normal_ptr_header);
        try {
            ptrIndicator = new PrilatiaPtrIndicator();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ptrIndicator = PrilatiaPtrIndicator.class.newInstance();
            } catch (java.lang.InstantiationException e1) {
                e1.printStackTrace();
                ptrIndicator = null;
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
                ptrIndicator = null;
            }
        }
        ptrFrameLayout = (PtrFrameLayout) contentView.findViewById(R.id.cube_ptr_pager_frame);
        // Per the pull-to-refresh library, the pulled distance is divided by the resistance of
        // 1.7, and a refresh needs an offset of 1.2 times the header height. For example, a 120 px
        // header needs 144 px of offset, about 245 px of finger travel.
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrIndicator(ptrIndicator);
        ptrFrameLayout.setResistance(1.7f);
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToClose(300);
        ptrFrameLayout.setDurationToCloseHeader(500);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        // This fragment is the handler, so checkCanDoRefresh and onRefreshBegin below decide when
        // a refresh starts and start it.
        ptrFrameLayout.setPtrHandler(this);
    }

    /**
     * Start time of the last main request from onRefreshData; isDataExpired also reads it.
     */
    private long lastRequestTime = 0;
    /**
     * True while a main request is outstanding. It is cleared by applyViewData, onRequestFailed,
     * the 3 s retry and the login and logout handling.
     */
    private boolean requesting = false;

    @Override
    protected void onRefreshData() {
        // A call is dropped only when a request is in flight and that request started less than 10
        // s ago. For example, a request in flight for 4 s blocks the call, while one in flight for
        // 12 s lets a new request go out.
        if (requesting && System.currentTimeMillis() - lastRequestTime < 10 * 1000) {
            return;
        }
        requesting = true;
        lastRequestTime = System.currentTimeMillis();
        requestMainData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no data, or with expired data, a new request is made. Otherwise the stored list and
        // decorations are re-applied through applyViewData in append mode.
        if (viewDataList == null || isDataExpired()) {
            if (viewDataList == null && loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startLoading();
            }
            onRefreshData();
        } else {
            decorator.setItemDecorations(decorations);
            applyViewData(viewDataList, true);
        }

        if (handler != null) {
            // Retries after 3 s if nothing has arrived yet. Clearing requesting first bypasses the
            // 10 s throttle in onRefreshData.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewDataList == null) {
                        requesting = false;
                        onRefreshData();
                    }
                }
            }, 3000);
        }

        // Item visibility, timers and the second-floor title alpha are recomputed on every resume.
        updateItemVisibility(true);
        updateTimerItems();
        updateSecondFloorAlpha();
    }

    /**
     * Data counts as expired when no request has been made yet, after a background broadcast, or
     * 20 minutes (1,200,000 ms) after the last request. For example, 19 minutes gives false and 20
     * minutes gives true.
     */
    private boolean isDataExpired() {
        if (lastRequestTime <= 0 || inBackground) {
            return true;
        }
        return !(System.currentTimeMillis() - lastRequestTime < 20 * 60 * 1000);
    }

    /**
     * Pending timer ticks (11003) are dropped and an open second floor is closed;
     * resetAdapterState clears the adapter's active item.
     */
    @Override
    public void onPause() {
        super.onPause();
        inBackground = false;
        updateItemVisibility(false);
        resetAdapterState();
        handler.removeMessages(11003);
        dismissSecondFloorIfShown();
    }

    @Override
    public void onDestroy() {
        // Removes the receiver and the network listener registered in onCreate.
        super.onDestroy();
        unregisterLocalReceiver();
        NetworkManager.getInstance().removeListener(networkListener);
    }

    /**
     * Posted to the handler so view changes run on the handler's thread. With no list yet, the
     * loading view gives way to the error view. With a list of more than one item, only a trailing
     * TitleInfoData of type 71 is rebound; type 71 is what loadMoreIfAtEnd treats as the
     * end-of-list trigger.
     */
    private void onRequestFailed(final int code, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.refreshComplete();
                if (viewDataList == null) {
                    fadeOut(loadingView);
                    loadingView.stopLoading();
                    showErrorView(true, code, error);
                } else {
                    if (viewDataList.size() > 1) {
                        ViewData viewData = viewDataList.get(viewDataList.size() - 1);
                        if (viewData.mViewType == 71
                                && viewData instanceof TitleInfoData) {
                            adapter.notifyItemChanged(viewDataList.size() - 1);
                        }
                    }
                }
                requesting = false;
            }
        });
    }

    private PreviewParam previewParam;

    /**
     * Sends the main request tagged with the current requestVersion; the second argument is true
     * only while no list is loaded. If paging has begun, infoFlowParam.mode is then reset to 1.
     */
    private void requestMainData() {
        MainRecommendDataResolver.requestData(new MainRequestCallback(this, requestVersion),
                viewDataList == null, previewParam, null, locationPrefs);
        if (infoFlowParam != null) {
            infoFlowParam.mode = 1;
        }
    }

    /**
     * Runs on every scroll event. A load-more request goes out only when the last visible position
     * is the final adapter item and that item is of type 71. For example, with 40 items, last
     * visible position 39 of type 71 triggers loadMore, while position 38 does not.
     */
    private void loadMoreIfAtEnd() {
        resetAdapterState();
        if (layoutManager != null && adapter != null) {
            int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
            int viewType = adapter.getItemViewType(lastVisiblePos);
            if (viewType == 71
                    && lastVisiblePos == adapter.getItemCount() - 1) {
                loadMore();
            }
        }
    }

    /**
     * Does nothing when no item is active (position -1). Otherwise the active state is cleared in
     * a runnable posted to the RecyclerView, not synchronously.
     */
    private void resetAdapterState() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        if (adapter.activeState.position == -1) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.resetActiveState();
            }
        });
    }

    /**
     * Created lazily by the first loadMore and then reused, so paging state persists across
     * load-more calls.
     */
    private InfoFlowParam infoFlowParam;

    /**
     * Returns true when a request was sent and false while infoFlowParam reports a load in
     * progress. The request carries the paging state and null preview parameters.
     */
    public boolean loadMore() {
        if (infoFlowParam == null) {
            infoFlowParam = new InfoFlowParam();
            infoFlowParam.mode = 1;
        }
        if (!infoFlowParam.isLoading) {
            MainRecommendDataResolver.requestData(new MainRequestCallback(this, requestVersion),
                    viewDataList == null, null, infoFlowParam, locationPrefs);
            return true;
        }
        return false;
    }

    /**
     * Posted to the handler. A null or empty list keeps the previous viewDataList and adapter
     * contents, and the error view shows only if no list was ever stored. appendData selects
     * adapter.updateData over setData; onResume uses append mode when re-applying the same list.
     */
    private void applyViewData(final List<ViewData> list, final boolean appendData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                requesting = false;
                if (list != null && list.size() > 0) {
                    viewDataList = list;
                    if (appendData) {
                        adapter.updateData(list);
                    } else {
                        adapter.setData(list);
                    }
                    fadeIn(ptrFrameLayout);
                }
                fadeOut(loadingView);
                loadingView.stopLoading();
                showErrorView(viewDataList == null || viewDataList.size() <= 0);
                updateRefreshState();
                updateVisibility();
            }
        });

    }

    /**
     * Incremented by the login, logout and service-token broadcasts. Callbacks created with a
     * lower value discard their results.
     */
    private int requestVersion = 0;

    /**
     * Posted once more, so it runs after the applyViewData runnable that queued it has finished.
     */
    private void updateVisibility() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateItemVisibility(true);
            }
        });
    }

    private MainDecorator decorator;

    /**
     * Each scroll event hides the loading view, recomputes item visibility, fades the header by
     * scroll offset and checks whether to load more.
     */
    @Override
    protected void onRecyclerScrolled(RecyclerView view, int dx, int dy) {
        fadeOut(loadingView);
        loadingView.stopLoading();
        updateItemVisibility(true);
        updateHeaderAlpha(recyclerView.computeVerticalScrollOffset());
        loadMoreIfAtEnd();
    }

    /**
     * Between 0 and 100 px the alpha is (100 - oy) / 100, so 25 px gives 0.75. Beyond 300 px
     * nothing is called, so the header keeps whatever the last call set.
     */
    private void updateHeaderAlpha(int oy) {
        if (getHomePage() != null) {
            HomePage homePage = getHomePage();
            if (oy <= 100) {
                // alpha goes from 1 to 0 over the first 100 pixels
                homePage.updateHeaderBackground(null, (100 - oy) / 100f);
            } else if (oy <= 300) {
                // keep alpha at 0 between 100..300
                homePage.updateHeaderBackground(null, 0f);
            }
        }

    }

    /**
     * Hiding the page marks every item invisible and clears the adapter's active item. Showing it
     * recomputes visibility from the layout manager.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateItemVisibility(isVisibleToUser);
        if (!isVisibleToUser) {
            resetAdapterState();
        }
    }

    /**
     * Positions of visible items with a running timer. Each updateItemVisibility call rebuilds it
     * and updateTimerItems reads it.
     */
    private List<Integer> timerPositions = new ArrayList<>();

    /**
     * Compares each position with the visible range and updates mVisible, the animation start
     * flags and timer bookkeeping. Each change is sent as message 11004 with the position in arg1,
     * which rebinds that item. A visible item whose timer has ended stops being a timer item and
     * triggers 11002, which reloads the main data; visible running timers instead schedule 11003
     * ticks.
     */
    private void updateItemVisibility(boolean isVisibleToUser) {
        boolean hasTimerShowOrHide = false;
        if (viewDataList == null) {
            return;
        }
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        int size = viewDataList.size();
        timerPositions.clear();
        for (int i = 0; i < size; i++) {
            ViewData viewData = viewDataList.get(i);
            boolean oldVisibility = viewData.mVisible;
            if (isVisibleToUser) {
                if (i >= firstVisiblePos && i <= lastVisiblePos) {
                    viewData.mVisible = true;
                    if (viewData.mHasTimer) {
                        if (viewData.mTimerEnded) {
                            viewData.mHasTimer = false;
                            hasTimerShowOrHide = true;
                        } else {
                            timerPositions.add(i);
                        }
                        // Visible timer items skip the animation and visibility-change checks
                        // below, so they never send 11004 from this loop.
                        continue;
                    } else if (viewData.mHasAnimation && !viewData.mCouldStartAnimation && viewData.mAnimationValue == 0) {
                        viewData.mCouldStartAnimation = true;
                        handler.sendMessage(handler.obtainMessage(11004, i, 0));
                    }
                } else {
                    viewData.mVisible = false;
                    // Leaving the visible range disarms a started animation, clears the flag and
                    // rebinds the item.
                    if (viewData.mHasAnimation && viewData.mCouldStartAnimation) {
                        viewData.mCouldStartAnimation = false;
                        handler.sendMessage(handler.obtainMessage(11004, i, 0));
                    }
                }
            } else {
                // When the whole page is hidden, the flags are cleared without sending any
                // messages.
                viewData.mVisible = false;
                viewData.mCouldStartAnimation = false;
            }
            if (viewData.mUpdateOnVisibilityChanged) {
                if (oldVisibility != viewData.mVisible) {
                    viewData.mVisibilityChanged = true;
                    handler.sendMessage(handler.obtainMessage(11004, i, 0));
                }
            }
        }
        // An ended timer takes priority, so 11002 is sent instead of starting ticks. Removing
        // pending copies first keeps at most one of each message queued.
        if (hasTimerShowOrHide) {
            handler.removeMessages(11002);
            handler.sendEmptyMessage(11002);
        } else if (!timerPositions.isEmpty()) {
            handler.removeMessages(11003);
            handler.sendEmptyMessage(11003);
        }
    }

    private BroadcastReceiver receiver;

    /**
     * The background broadcast marks data as expired for the next resume. Login and token-update
     * broadcasts refresh after 200 ms and logout refreshes at once; these paths clear requesting
     * to skip the throttle and bump requestVersion so results of earlier requests are dropped. The
     * go-back update broadcast refreshes without either step, so the throttle still applies to it.
     */
    private void initReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (TextUtils.equals("action.prilatia.go.background", action)) {
                        inBackground = true;
                    } else if (TextUtils.equals("com.xiaomi.youpin.action.on_login", action)
                            || TextUtils.equals("action_on_login_success", action)
                            || TextUtils.equals("com.xiaomi.youpin.action.on_servicetoken_update", action)) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requesting = false;
                                requestVersion++;
                                onRefreshData();
                            }
                        }, 200);
                    } else if (TextUtils.equals("com.xiaomi.youpin.action.on_logout", action) || TextUtils.equals("action_on_logout", action)) {
                        requesting = false;
                        requestVersion++;
                        onRefreshData();
                    } else if (TextUtils.equals("action.prilatia.goback_update", action)) {
                        onRefreshData();
                    }
                }
            };
        }
    }

    /**
     * Returns null when the parent fragment is not a HomePage; every caller checks for null before
     * use.
     */
    public HomePage getHomePage() {
        if (getParentFragment() instanceof HomePage) {
            return (HomePage) getParentFragment();
        }
        return null;
    }

    /**
     * The action list must match the branches in initReceiver; an action added here without a
     * branch is received and ignored.
     */
    private void registerLocalReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.prilatia.go.background");
        filter.addAction("com.xiaomi.youpin.action.on_login");
        filter.addAction("com.xiaomi.youpin.action.on_logout");
        filter.addAction("action_on_login_success");
        filter.addAction("action_on_logout");
        filter.addAction("action.prilatia.goback_update");
        filter.addAction("com.xiaomi.youpin.action.on_servicetoken_update");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    private void unregisterLocalReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * 11003 advances timers, 11002 reloads the main data, 11004 rebinds the item at arg1 and 11005
     * stops location updates. Any other code goes to the base class.
     */
    @Override
    protected void handleFragmentMessage(Message msg) {
        if (msg.what == 11003) {
            updateTimerItems();
        } else if (msg.what == 11002) {
            updateLocation();
        } else if (msg.what == 11004) {
            // arg1 must still be a valid index into viewDataList when the message runs.
            if (viewDataList.get(msg.arg1).mViewType == 72) {
                LogUtils.d("----->", "update");
            }
            adapter.notifyItemChanged(msg.arg1);
        } else if (msg.what == 11005) {
            XmPluginHostApi.instance().stopLocation();
        } else {
            super.handleFragmentMessage(msg);
        }
    }

    /**
     * Collapses repeated calls into one queued 11002, which reloads the main data with the stored
     * location string.
     */
    public void requestLocationUpdate() {
        handler.removeMessages(11002);
        handler.sendEmptyMessage(11002);
    }

    /**
     * Calls requestMainData directly, so onResume's requesting flag and the 10 s throttle do not
     * apply.
     */
    private void updateLocation() {
        LogUtils.d(MainRecommendDataResolver.TAG, "updateLocation updateOnTimerEnded");
        requestMainData();
    }

    /**
     * Rebinds visible timer items in place through their view holders instead of calling
     * notifyItemChanged. It reschedules itself every 1000 ms while at least one item was rebound.
     * When none is, ticks stop until updateItemVisibility schedules 11003 again.
     */
    private void updateTimerItems() {
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        boolean hasRefreshTimerRemain = false;
        for (int position : timerPositions) {
            if (position >= firstVisiblePos && position <= lastVisiblePos) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    // The holder must still sit at the same layout position, so an item that moved
                    // since timerPositions was built is skipped.
                    if (viewDataList.get(position).mHasTimer && viewHolder.getLayoutPosition() == position && viewHolder instanceof RecyclerViewHolder) {
                        hasRefreshTimerRemain = true;
                        ((RecyclerViewHolder) viewHolder).bindData(adapter, viewDataList.get(position), position);
                    }
                }
            }
        }
        if (hasRefreshTimerRemain) {
            handler.sendEmptyMessageDelayed(11003, 1000);
        }
    }

    @Override
    public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, final View content, View header) {
        // When getCurrentPosY() is positive, the check runs against the content view. Otherwise a gesture whose
        // X movement exceeds its Y movement returns false, and the check runs against
        // recyclerView.
        if (ptrIndicator.getCurrentPosY() > 0) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        } else {
            if (ptrFrameLayout instanceof XRePtrFrameLayout) {
                XRePtrFrameLayout layout = (XRePtrFrameLayout) ptrFrameLayout;
                if (layout.getMoveX() > layout.getMoveY()) {
                    return false;
                }
            }
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }
    }

    @Override
    public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
    }

    /**
     * A null color leaves the background unchanged.
     */
    public void setContentBackground(Integer color) {
        if (recyclerView != null && color != null) {
            recyclerView.setBackgroundColor(color);
        }
    }

    /**
     * Only the first item of type 72 receives the url and is rebound. If there is no such item,
     * nothing changes.
     */
    public void setFloorBgImage(String url) {
        int index = -1;
        if (viewDataList != null && viewDataList.size() > 0) {
            for (int i = 0; i < viewDataList.size(); i++) {
                ViewData viewData = viewDataList.get(i);
                if (viewData != null && viewData.mViewType == 72) {
                    index = i;
                    viewData.mFloorBgImage = url;
                    break;
                }
            }
        }
        if (index != -1 && adapter != null) {
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * The page name also forms part of the second-floor exposure and touch records.
     */
    @Override
    public String getPageName() {
        return "$Home$";
    }

    /**
     * Every change to a connected state retries the second-floor fetch. The 10 s throttle in
     * pullSecondFloorData limits how often this reaches the server.
     */
    private void registerNetworkListener() {
        networkListener = new NetworkManager.NetworkListener() {
            @Override
            public void onNetworkChanged(int netState, boolean connected) {
                // update on network changed
                if (netState != NetworkManager.NETWORK_NONE) {
                    LogUtils.d(logTag, "net changed to pull second floor");
                    pullSecondFloorData();
                }
            }
        };
        NetworkManager.getInstance().addListener(networkListener);
    }

    /**
     * update second floor and header view status when resume
     */
    private void updateSecondFloorAlpha() {
        // Integer.MAX_VALUE makes the ratio in updateSecondFloorOffset clamp to 1, hiding the
        // title fully; 0 restores full title alpha.
        if (ptrIndicator != null && ptrIndicator.isOverOffsetToRefresh() &&
            secondFloorHeader != null && secondFloorHeader.isHovering()) {
            // displaying refresh state, change to refreshing
            updateSecondFloorOffset(Integer.MAX_VALUE);
        } else {
            updateSecondFloorOffset(0f);
        }
    }

    /**
     * close second floor silently if it is open.
     */
    private void dismissSecondFloorIfShown() {
        if (secondFloorHeader != null && secondFloorHeader.isHovering()) {
            closeSecondFloorHeader();
        }
    }

    private NetworkManager.NetworkListener networkListener;

    /**
     * Becomes true after the first valid second-floor response and stays true;
     * applySecondFloorState chooses the header from it.
     */
    private boolean enableSecondFloor = false;
    private boolean pullingSecondFloor = false;
    private SecondFloorData secondFloorData;
    private long lastSecondFloorPullTime = 0;

    /**
     * try to pull second floor data
     */
    private void pullSecondFloorData() {
        // For example, a network change 6 s after the fetch in onCreate started does nothing.
        if (pullingSecondFloor || (System.currentTimeMillis() - lastSecondFloorPullTime < 10 * 1000)) {
            // in progress or pulled recently, do nothing
            return;
        }
        pullingSecondFloor = true;
        lastSecondFloorPullTime = System.currentTimeMillis();
        LogUtils.d(logTag, "begin to pullSecondFloorHeaderData from server");
        MainModel.loadSecondFloor(new AsyncCallback<SecondFloorData, com.xiaomi.plugin.Error>() {
            @Override
            public void onSuccess(SecondFloorData data) {
                handleSecondFloorData(data);
            }

            @Override
            public void onFailure(com.xiaomi.plugin.Error error) {
                // Only the in-progress flag is cleared; the current second-floor state and header
                // stay as they were.
                LogUtils.e(logTag, error.toString());
                pullingSecondFloor = false;
            }

            public void handleSecondFloorData(SecondFloorData data) {
                // Null or invalid data leaves the current header in place.
                if (data != null && data.isValid()) {
                    // data is valid
                    enableSecondFloor = true;
                    secondFloorData = data;
                    // initialize SecondFloor header
                    applySecondFloorState();
                }
                pullingSecondFloor = false;
            }
        });
    }

    /**
     * update view state according to trigger second floor or not when the second floor enabled state changes.
     */
    private void applySecondFloorState() {
        LogUtils.d(logTag, "mEnableSecondFloor is " + enableSecondFloor + " ,mSecondData is " + JsonParserUtils.toJsonString(secondFloorData));
        if (enableSecondFloor) {
            setupSecondFloorHeader();
        } else {
            setupNormalHeader();
        }
    }

    /**
     * Installs the second floor header and, when new guide data should be shown,
     * opens it once and records the exposure.
     */
    private void setupSecondFloorHeader() {
        // A new SecondFloorHeader is built on every valid response and replaces the current header
        // through setRefreshHeader.
        if (isSecondFloorEnabled()) {
            secondFloorHeader = new SecondFloorHeader(getContext());
            secondFloorHeader.setImage(secondFloorData.guidedImage);
            secondFloorHeader.removeListener();
            secondFloorHeader.setListener(new OnSecondFloorListener() {
                @Override
                public boolean canEnterSecondFloor(boolean buttonPressed) {
                    // The second-floor page is opened here by URL, and this method always returns
                    // false.
                    openSecondFloorUrl(buttonPressed);
                    return false;
                }

                @Override
                public void onSecondFloorPull(PtrFrameLayout frame, boolean pulling, float moveDistance, PtrIndicator indicator) {
                    // The pull distance drives the title fade.
                    updateSecondFloorOffset(moveDistance);
                }
            });
            setRefreshHeader(secondFloorHeader);
            // The data is saved before the guide opens, so the next shouldShowSecondFloor check
            // finds it stored; the guide therefore appears once for each distinct set of data.
            if (shouldShowSecondFloor()) {
                // first time, then show guide view and then close automatically
                MainDataManager.getInstance().saveSecondFloor(secondFloorData);
                secondFloorHeader.enableFirstHovering();
                ptrFrameLayout.autoRefresh(false, 2000);
                // The title is fully hidden while the guide is open.
                updateSecondFloorOffset(Integer.MAX_VALUE);
                XmPluginHostApi.instance().addVisibleRecord("second_floor", "u="+secondFloorData.jumpUrl, "", XmPluginHostApi.instance().createSpm(getPageName(), "second_floor", "0"));
            }
        }
    }

    /**
     * Set normal version header
     */
    private void setupNormalHeader() {
        // A new NormalHeader replaces the one found in initPtrFrame. Removing the second-floor
        // listener stops that header from opening the page.
        normalHeader = new NormalHeader(getContext());
        if (secondFloorHeader != null) {
            secondFloorHeader.removeListener();
        }
        setRefreshHeader(normalHeader);
    }

    /**
     * The header is installed only when the frame is a PrilatiaPtrFrameLayout and the header is
     * non-null. The old header is removed before the new one is set.
     */
    private void setRefreshHeader(RefreshHeader header) {
        PrilatiaPtrFrameLayout frameLayout = getPrilatiaPtrLayout();
        if (frameLayout != null && header != null) {
            frameLayout.removeRefreshHeader(frameLayout.getRefreshHeader());
            frameLayout.setRefreshHeader(header);
        }
    }

    /**
     * After refresh completed, it should recover.
     */
    private void updateRefreshState() {
        // With the second floor active, the layout resets at once unless the header is hovering on
        // the guide, which keeps the guide open. Otherwise the normal header's refreshing flag is
        // set.
        if (isSecondFloorEnabled()) {
            if (secondFloorHeader != null && getPrilatiaPtrLayout() != null && !secondFloorHeader.isHovering()) {
                getPrilatiaPtrLayout().resetAfterDelay(0);
            }
        } else {
            if (normalHeader != null) {
                normalHeader.setRefreshing(true);
            }
        }
    }

    private void closeSecondFloorHeader() {
        if (secondFloorHeader != null) {
            secondFloorHeader.resetPtrLayout(getPrilatiaPtrLayout());
        }
    }

    /**
     * Opens the second floor page and records the touch.
     * @param buttonPressed whether it was opened by the button rather than by pulling
     */
    private void openSecondFloorUrl(boolean buttonPressed) {
        // The second-floor URL carries the guide image, the target and, as posY, the current pull
        // offset plus the header offset. Exceptions while building or opening it are printed and
        // not rethrown.
        if (isSecondFloorEnabled()) {
            try {
                HashMap params = new HashMap<>();
                params.put("imageUrl", secondFloorData.guidedImage);
                params.put("contentUrl", secondFloorData.jumpUrl);
                if (ptrIndicator != null) {
                    params.put("posY", ptrIndicator.getCurrentPosY() + MainDataManager.getInstance().getHeaderOffset());
                }
                String url = UrlConstants.generateUrlParams("second_floor", params);
                XmPluginHostApi api = XmPluginHostApi.instance();
                api.openUrl(url);
                api.overridePendingTransition(getActivity(), "", "");
                // Opens by button are recorded under second_floor and opens by pull under pull.
                if (buttonPressed) {
                    XmPluginHostApi.instance().addTouchRecord2("second_floor", "u=" + secondFloorData.jumpUrl, XmPluginHostApi.instance().createSpm(getPageName(), "second_floor", "0"), "");
                } else {
                    XmPluginHostApi.instance().addTouchRecord2("pull", "u=" + secondFloorData.jumpUrl, XmPluginHostApi.instance().createSpm(getPageName(), "pull", "0"), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private SecondFloorHeader secondFloorHeader;

    /**
     * second floor animator ratio
     * @param offsetY
     */
    public void updateSecondFloorOffset(float offsetY) {
        // Title alpha is 1 - min(offsetY / distance, 1), where distance is the sf_offset_refresh
        // dimension. For example, with a 200 px distance, offsetY 50 gives 0.75 and anything from
        // 200 on gives 0. A zero distance leaves the alpha unchanged.
        if (getHomePage() != null) {
            HomePage homePage = getHomePage();
            int distance = PluginUtils.pluginContext.getResources().getDimensionPixelSize(com.xiaomi.common.R.dimen.sf_offset_refresh);
            if (distance != 0) {
                float ratio = Math.min(offsetY / distance, 1.0f);
                homePage.setTitleAlpha(1.0f - ratio);
            }
        }
    }

    /**
     * Requires the flag, non-null data, and data that still reports itself as valid.
     */
    private boolean isSecondFloorEnabled() {
        return enableSecondFloor && secondFloorData != null && secondFloorData.isValid();
    }

    /**
     * should show second floor
     * Critical point:
     *   1. data is new (from server but not stored locally)
     *   2. visible to user
     *   3. the header is not pulled down
     *   4. the data asks for the guide
     */
    private boolean shouldShowSecondFloor() {
        // guideImage is the previously saved second-floor data; a null saved value counts as new
        // data.
        SecondFloorData guideImage = MainDataManager.getInstance().loadSecondFloor();
        return getUserVisibleHint()
                && ptrIndicator != null && ptrIndicator.getCurrentPosY() == 0
                && ((guideImage == null ||
                        (guideImage != null && !guideImage.isSame(secondFloorData)))
                        && secondFloorData != null && secondFloorData.openGuide);
    }

    /**
     * Returns null when the frame is a plain PtrFrameLayout; callers then skip the header work.
     */
    private PrilatiaPtrFrameLayout getPrilatiaPtrLayout() {
        if (ptrFrameLayout instanceof PrilatiaPtrFrameLayout) {
            return (PrilatiaPtrFrameLayout)ptrFrameLayout;
        }
        return null;
    }


    private void unfoldHomePage() {
        if (getHomePage() != null) {
            getHomePage().pendantView.unfold(true);
        }
    }

    private void foldHomePage() {

        if (getHomePage() != null) {
            getHomePage().pendantView.fold(true);
        }
    }

    /**
     * Set by the background broadcast and cleared in onPause; while it is true, isDataExpired
     * reports true.
     */
    private boolean inBackground = false;
    /**
     * Per-position decorations from the last applied response, re-applied to the decorator on
     * resume.
     */
    private SparseArray<List<MainItemDecoration>> decorations;
    /**
     * Null until the first non-empty response. Callers test for null to choose between the loading
     * view, the error view and the content.
     */
    private List<ViewData> viewDataList;

    private NormalHeader normalHeader;
}
