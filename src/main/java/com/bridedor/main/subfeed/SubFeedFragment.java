/*
 * Shows one tab of the second-level page as a two-column staggered feed. Pages for the current
 * query id are requested through SubFeedModel, built into ViewData by InfoFlowMoreBuilder and kept
 * in feedItems, which the adapter displays, while the status layout switches between loading,
 * empty, error and content. Reaching the bottom item requests the next page, and
 * SubFeedDataManager can replace the whole list through onFeedRefreshed. When this page is the
 * ViewPager's current one, its RecyclerView is handed to the nested layout. Items scrolled into
 * view are recorded as exposures on a worker thread, each with a generated spm string.
 */
package com.bridedor.main.subfeed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.FeedRecyclerViewAdapter;
import com.bridedor.main.data.InfoFlowGridData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.builder.builder2.InfoFlowMoreBuilder;
import com.bridedor.main.data.pojo.TabTitleData;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginBaseFragmentCacheView;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.AsyncThreadTask;
import com.xiaomi.smarthome.common.ui.listener.RvScrollListener;
import com.xiaomi.smarthome.common.ui.statusview.IRetryListener;
import com.xiaomi.smarthome.common.ui.statusview.StatusLayoutManager;
import com.xiaomi.youpin.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 首页 二级页面 feed流Fragment
 */
@SuppressLint("ValidFragment")
public class SubFeedFragment extends XmPluginBaseFragmentCacheView implements IFeedRefreshListener, RvScrollListener.RVOnScrollListener {
    protected StatusLayoutManager statusLayout;
    protected RvScrollListener scrollListener;

    private RecyclerView recyclerView;

    private FeedRecyclerViewAdapter adapter;
    private FeedStaggeredGridLayoutManager layoutManager;

    private SubFeedItemDecoration itemDecoration;

    /**
     * The adapter is given this same list, so changes here show up after the matching notify call.
     */
    private List<ViewData> feedItems = new ArrayList<>();

    private String queryId = null;
    /**
     * Index of the next page to request: 0 for the first page, raised by one after each successful
     * page.
     */
    private int pageIndex = 0;
    /**
     * Guards loadFeed against overlapping requests; both request callbacks clear it.
     */
    boolean loading = false;

    /**
     * Last position reported by the scroll listener, reused to catch up on exposures when the page
     * becomes visible again.
     */
    private int lastScrollPosition;
    /**
     * First position not yet recorded as an exposure; each record covers the range from here up to
     * the latest scroll position.
     */
    private int lastRecordedPosition;
    private XmPluginBaseFragment hostFragment;

    private TabTitleData tabTitle;

    /**
     * Set from the "position" argument whenever isPageVisible runs, and used as the page segment
     * of the spm string.
     */
    private int pagePosition;

    public SubFeedFragment(XmPluginBaseFragment fragment, Intent intent) {
        super(fragment, intent);
        this.hostFragment = fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the removal below matters only if the view already sits in a
        // parent.
        View view = inflater.inflate(R.layout.fragment_subpage_feeds, null, false);
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        return view;
    }

    @Override
    protected void setupView(View view) {
        // Order matters: the list must exist before the status layout wraps it, and
        // restoreCachedFeed calls into both the status layout and the adapter.
        recyclerView = view.findViewById(R.id.fragment_subevent_recycler_view);
        setupRecyclerView();
        setupStatusLayout();
        restoreCachedFeed();
    }


    /**
     * 初始化 RecyclerView
     */
    private void setupRecyclerView() {
        try {
            adapter = new FeedRecyclerViewAdapter(this);

            // Two spans, matching the int[2] used in checkLoadMore and the even/odd insets of
            // SubFeedItemDecoration.
            layoutManager = new FeedStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            layoutManager.setSpanCount(2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setBackgroundColor(PluginUtils.pluginContext.getResources().getColor(R.color.color_F5F5F5));

            itemDecoration = new SubFeedItemDecoration();
            recyclerView.addItemDecoration(itemDecoration);
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setRemoveDuration(500);
            recyclerView.setFocusableInTouchMode(false);
            // After each scroll state change, span assignments and decorations are invalidated so
            // each item's left or right inset is computed again for its current column.
            scrollListener = new RvScrollListener(this) {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LogUtils.d("Rv_stat", " ***  newState **** " + newState);
                    super.onScrollStateChanged(recyclerView, newState);
                    layoutManager.invalidateSpanAssignments();
                    recyclerView.invalidateItemDecorations();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Runs on every scroll step; loadFeed's loading flag keeps repeated calls from
                    // starting a second request.
                    checkLoadMore();
                }
            };

            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setAdapter(adapter);
            adapter.setData(feedItems);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void restoreCachedFeed() {
        // Exposure recording starts over from the top of the restored list.
        lastRecordedPosition = 0;

        List<ViewData> feeds = SubFeedDataManager.getInstance().getFeedData(queryId);
        // Cached items are copied only into an empty list. pageIndex 1 then makes the next
        // load-more request page 1, because page 0 is the one already cached.
        if (feedItems.isEmpty() && feeds != null && !feeds.isEmpty()) {
            statusLayout.showContent();
            feedItems.addAll(feeds);
            adapter.notifyItemRangeChanged(0, feedItems.size());

            pageIndex = 1;
        }

        // There was neither a cache nor earlier items, so the first page is fetched.
        if (this.feedItems.isEmpty()) {
            loadFeed(false);
        }
    }

    protected void setupStatusLayout() {
        statusLayout = new StatusLayoutManager.Builder(recyclerView).setRetryListener(new IRetryListener() {
            @Override
            public void onRetry() {
                loadFeed(false);
            }
        }).build();
    }

    /**
     * 设置 分类Id
     */
    public void setQueryId(String queryId) {
        // Moves the refresh registration from the old id to the new one; passing the same id does
        // nothing.
        if (!TextUtils.equals(queryId, this.queryId)) {
            SubFeedDataManager.getInstance().unregisterRefreshListener(this.queryId);
            this.queryId = queryId;
            SubFeedDataManager.getInstance().registerRefreshListener(this.queryId, this);
            // Before setupView has run the list is not ready, and restoreCachedFeed does the load
            // later instead.
            if (recyclerView != null && statusLayout != null) {
                loadFeed(false);
            }


        }

    }

    public void setTabTitle(TabTitleData data) {
        this.tabTitle = data;
    }

    /**
     * 加载 Feed 流数据
     *
     * @param isLoadMore 是否是加载更多
     * @return 已在加载中时返回 false
     */
    public boolean loadFeed(final boolean isLoadMore) {
        // Calls are rejected while a request is running; an id change during that time is caught
        // by the requestId check in the callbacks.
        if (loading) {
            return false;
        }

        loading = true;

        // A fresh load empties the list, shows the loading state and restarts at page 0.
        if (!isLoadMore) {
            pageIndex = 0;
            this.feedItems.clear();
            adapter.notifyDataSetChanged();
            this.statusLayout.showLoading();
        }


        // The id in force when the request started, compared in the callbacks with the id in force
        // when the answer arrives.
        final String requestId = queryId;
        SubFeedModel.loadFeeds(queryId, pageIndex, new IFeedRequestListener() {
            @Override
            public void onFeedRequestSucceeded(String queryId, JsonObject jsonData) {
                loading = false;
                // The id changed while this request was running; load the first page of the current id.
                if (!TextUtils.equals(requestId, SubFeedFragment.this.queryId)) {
                    loadFeed(false);
                    return;
                }

                // Raised before building, so a successful first page (index 0) leaves pageIndex at
                // 1 and the next load-more asks for index 1.
                pageIndex += 1;
                // The builder receives feedItems itself, and the emptiness check below shows
                // whether anything is now in it.
                new InfoFlowMoreBuilder().buildFeed(true, feedItems, null, jsonData);

                // An empty result during load-more keeps the current screen; only a first load
                // switches to the empty state.
                if (feedItems.isEmpty()) {
                    if (!isLoadMore) {
                        statusLayout.showEmpty();    //第一次加载数据为空
                    }
                } else {
                    statusLayout.showContent();
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFeedRequestFailed(int errorcode, String reason) {
                loading = false;
                if (!TextUtils.equals(requestId, SubFeedFragment.this.queryId)) {
                    loadFeed(false);
                    return;
                }

                // The error screen appears only when nothing is displayed, so a failed load-more
                // keeps the items already on screen.
                if (feedItems.isEmpty()) {
                    statusLayout.showError();
                }
            }
        });

        return true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only the ViewPager's current page hands its list to the nested layout, catches up on
            // exposures and loads when the list is empty.
            if (isPageVisible()) {
                SubFeedDataManager.getInstance().setNestedChildList(recyclerView);
                recordVisibleItemsAsync(lastScrollPosition);
                if (feedItems.isEmpty()) {
                    loadFeed(false);
                }
            }

            // Unless a nested scroll is in progress, the list is sent back to the top; the scroll
            // is posted so it runs on the UI thread after this call returns.
            if (recyclerView != null && layoutManager != null && !SubFeedDataManager.getInstance().isNestedScrolling()) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                });
            }
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		// Gives the list back to the nested layout on resume, but only for the current page.
		if (isPageVisible()) {
			SubFeedDataManager.getInstance().setNestedChildList(recyclerView);
		}
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isPageVisible()) {
            SubFeedDataManager.getInstance().setNestedChildList(recyclerView);
        }
    }

    private boolean isPageVisible() {
        // Needs an attached view whose parent is a ViewPager; any other parent gives false.
        if (getView() != null && getView().getParent() instanceof View) {
            View parent = (View) getView().getParent();
            if (parent instanceof ViewPager) {
                int currentIndex = ((ViewPager) parent).getCurrentItem();
                pagePosition = getArguments() != null ? getArguments().getInt("position", -1) : -1;
                return currentIndex == pagePosition;
            }

            return false;
        }

        return false;
    }

    @Override
    public void onFeedRefreshed(String queryId, List<ViewData> data) {
        // Lists for other ids and null lists are ignored. A match replaces everything, resets the
        // scroll listener and the exposure start, and sets pageIndex to 1, as after a first page.
        if (TextUtils.equals(queryId, this.queryId) && data != null) {
            feedItems.clear();
            scrollListener.reset();
            lastRecordedPosition = 0;

            pageIndex = 1;
            if (data.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
                feedItems.addAll(data);
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 最后一个可见 Item 为列表底部 Item 时加载更多
     */
    private void checkLoadMore() {
        refreshAdapterLayout();
        if (layoutManager != null && adapter != null) {
            int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
            // The last visible position is the larger of the two columns' last positions; for
            // example, columns ending at 18 and 19 give 19.
            int lastVisibleItemPosition = Math.max(lastPositions[0], lastPositions[1]);

            // 71: 列表底部 Item 类型
            if (adapter.getItemViewType(lastVisibleItemPosition) == 71) {
                // Loads more only when that footer is the adapter's final item, such as position
                // 19 in a list of 20.
                if (lastVisibleItemPosition == adapter.getItemCount() - 1) {
                    loadFeed(true);
                }
            }
        }
    }


    private void refreshAdapterLayout() {
        // The layout refresh is posted so it runs after the current scroll callback, and only
        // while the adapter's layoutState position is not -1.
        if (recyclerView != null && adapter != null && adapter.layoutState.position != -1) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.refreshLayout();
                }
            });
        }
    }

    private void releaseFeed() {
        // Drops this id's listener and cached list, so the manager holds neither for this id
        // afterwards.
        SubFeedDataManager.getInstance().unregisterRefreshListener(queryId);
        SubFeedDataManager.getInstance().removeFeedData(queryId);
    }

    @Override
    public void onDestroy() {
        releaseFeed();
        super.onDestroy();

    }

    @Override
    public void updateScrollPosition(int position, boolean isOnLayoutCompleted) {
        lastScrollPosition = position;

        // Records only when scrolled beyond the recorded range, never for layout-complete reports,
        // and only while visible. Example: with lastRecordedPosition 0, position 5 records 0 to 5
        // and moves the start to 6; going back to 3 records nothing; then 8 records 6 to 8.
        if (position > lastRecordedPosition && !isOnLayoutCompleted && getUserVisibleHint()) {
            recordVisibleItemsAsync(position);
        }
    }

    private void recordVisibleItemsAsync(final int lastScrollPosition) {
        // The range and a copy of the list are taken on the calling thread; the exposure records
        // are sent from a worker thread from AsyncThreadTask.
        final List<ViewData> items = new ArrayList<>(feedItems);
        // The start is read and advanced before the task runs, so a call that follows at once
        // begins after this range even if the worker has not finished.
        final int start = lastRecordedPosition;
        lastRecordedPosition = lastScrollPosition + 1;
        AsyncThreadTask.execute(new Runnable() {
            @Override
            public void run() {
                recordVisibleItems(items, start, lastScrollPosition);
            }
        });
    }

    private void recordVisibleItems(List<ViewData> items, int start, int pos) {


        // Covers items from start through pos inclusive. The size check covers pos,
        // so every index in the range is inside the list.
        for (int i = start; i <= pos; i++) {
            // The check does not change inside the loop, so a list too short for pos records
            // nothing at all; for example, 4 items with pos 5 give no records.
            if (items.size() > pos) {
                if (items.get(i) != null) {
                    List<GridData> mGridDataList = items.get(i).mGridDataList;
                    if (mGridDataList != null && !mGridDataList.isEmpty()) {
                        for (GridData gridData : mGridDataList) {

                            /** 埋点信息     添加曝光记录 */
                            if (gridData != null) {
                                // Each GridData here is cast to InfoFlowGridData, so the feed must
                                // contain only that type. Each buildSpm call draws a new random
                                // suffix, so the visible record, the log line and the ad record
                                // get different strings.
                                XmPluginHostApi.instance().addVisibleRecord("list", gridData.mIid, "", buildSpm(((InfoFlowGridData) gridData).pageId, i), gridData.mScm);
                                LogUtils.d("feed_stat", "cmId  " + ((InfoFlowGridData) gridData).mCmId + "   smp ****" + buildSpm(((InfoFlowGridData) gridData).pageId, i));

                                // Ad view records go only to items with a non-empty cm id.
                                if (!TextUtils.isEmpty(gridData.mCmId)) {
                                    XmPluginHostApi.instance().addAdViewRecord(gridData.mCmId, gridData.mIid, buildSpm(((InfoFlowGridData) gridData).pageId, i), gridData.mScm);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns "" without a tab title, and also when the tab has no config. The format is
     * appKey_A.pageId.feed_[title_]page.item.random, with page and item counted from 1. For
     * example, pageId 1, pagePosition 2 and i 4 give "<key>_A.1.feed_title_3.5.12345678".
     */
    private String buildSpm(int pageId, int i) {

        if (this.tabTitle != null) {
            StringBuilder smpBuilder = new StringBuilder();
            if (tabTitle.getTabConfig() != null) {
                String tabTitle = this.tabTitle.getTitle();

                smpBuilder.append(XmPluginHostApi.instance().registerAppKey())
                        .append("_A")
                        .append(".")
                        .append(pageId)
                        .append(".")
                        .append("feed")       // A_1.1.feed
                        .append("_");
                // With an empty title, both the title and its underscore are left out, so "feed_"
                // is followed directly by the page number.
                if (!TextUtils.isEmpty(tabTitle)) {
                    smpBuilder.append(tabTitle)
                            .append("_");

                }
                smpBuilder.append(pagePosition + 1)// A_1.1.feed_tabTitle_1.1.12345678
                        .append(".")
                        .append(i + 1)
                        .append(".")
                        .append(randomDigits(8));

            }
            return smpBuilder.toString();
        }
        return "";
    }

    private String randomDigits(int size) {
        Random random = new Random();
        String randomDigits = String.valueOf(Math.abs(random.nextLong()));
        // Cut to the first size digits; a shorter number is kept whole, so the suffix can have
        // fewer than eight digits (for example, 1234567 stays seven).
        if (randomDigits.length() > size) {
            randomDigits = randomDigits.substring(0, size);
        }
        return randomDigits;
    }


}
