/*
 * Hosts the home screen as a category pager: a ViewPager of child fragments, a horizontal TabView
 * kept in step with it, and a drop-down grid popup listing the same categories. Category data
 * comes back through onClassDataLoaded after requestData starts a fetch, and refreshData pushes it
 * into the pager, tab and grid adapters, with currentPosition as the selection index all three
 * follow. Swipes, tab taps and grid taps each log a touch record, and page switches log view end
 * and start records; pendingSpm carries a tap's source tag into the next view record. A skin
 * loaded by MainSkin restyles the views and is published to the host through shared values and a
 * local broadcast. Local broadcasts, listened to only between onResume and onPause, can trigger a
 * scroll to top or a reload.
 */
package com.bridedor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedor.main.adapter.MainCatRecyclerViewAdapter;
import com.bridedor.main.adapter.MainPagerAdapter;
import com.bridedor.main.adapter.TabViewAdapter;
import com.bridedor.main.data.builder.Builder;
import com.bridedor.main.data.pojo.HomePageBuildClass;
import com.bridedor.main.data.pojo.SearchHintInfo;
import com.bridedor.main.fragment.MainBaseFragment;
import com.bridedor.main.helper.MainPagerHelper;
import com.bridedor.main.helper.MainSkin;
import com.bridedor.main.helper.SkinUtils;
import com.bridedor.main.widget.BaseBanner;
import com.bridedor.main.widget.CustomPopupWindow;
import com.xiaomi.plugin.RedpointManager;
import com.xiaomi.plugin.SPM;
import com.xiaomi.plugin.XmPluginBaseFragmentCacheView;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.XmPluginPackage;
import com.xiaomi.smarthome.common.ui.widget.CommonErrorView;
import com.xiaomi.smarthome.common.ui.widget.CommonLoadingView;
import com.xiaomi.smarthome.common.ui.widget.tab.OnItemClickListener;
import com.xiaomi.smarthome.common.ui.widget.tab.TabView;
import com.xiaomi.youpin.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainPager extends XmPluginBaseFragmentCacheView implements MainSkin.MainSkinUpdateCallback,
        RedpointManager.BadgeUpdateListener {
    /**
     * Created once by initReceiver at the end of setupView, then registered in onResume and
     * unregistered in onPause, so it only handles broadcasts while this page is resumed.
     */
    private BroadcastReceiver receiver;
    /**
     * Source tag built by a tab or grid tap; recordPageSwitch attaches it to the next view record
     * and clears it, so each tag decorates exactly one record.
     */
    private String pendingSpm;
    private ViewPager viewPager;
    private CustomPopupWindow popupWindow;
    private MainPagerAdapter pagerAdapter;
    private TabViewAdapter tabAdapter;
    /**
     * Shared list behind the pager, tab and grid adapters; an empty list means nothing is loaded
     * yet, which onResume and reloadIfEmpty use to decide whether to fetch.
     */
    private List<HomePageBuildClass.ClassDataBean> classData = new ArrayList<>();
    private TabView tabView;
    private BaseBanner titleBar;
    private ImageView topBgView;
    private ImageView bottomBgView;
    private CommonLoadingView loadingView;
    private CommonErrorView errorView;
    private View lineView;
    private View lineBottom;
    private View bashLine;
    private View tabBottomLayout;
    private ImageView triangleView;
    private View popHideView;
    private TextView menuButton;
    private RecyclerView catRecyclerView;
    private MainCatRecyclerViewAdapter catAdapter;
    /**
     * Set by a tab tap just before it moves the pager, so the onPageSelected call that follows
     * skips logging a second touch record; onPageSelected clears it again.
     */
    private boolean tabClicked = false;
    /**
     * Selected page index; it is reset to 0 whenever it falls outside the category list, and the
     * tab, pager and grid are all moved to it by refreshData.
     */
    private int currentPosition = 0;
    /**
     * Page shown before the latest selection, passed to recordPageSwitch as the page being left.
     */
    private int lastPosition = 0;
    /**
     * True when the host app id differs from the literal compared in onCreateView; it selects the
     * layout and the title-bar branch of the skin.
     */
    private boolean isPlus = true;
    /**
     * Keeps dismissPopup from starting its out-animations a second time while they are still
     * running; cleared when one of them ends.
     */
    private boolean isDismissing = false;
    /**
     * Set only by onSkinUpdated once an available skin is applied, and reset by requestData before
     * a new skin load, so skin icons and colors are used only while it holds.
     */
    private boolean skinApplied = false;
    private MainPagerHelper helper = new MainPagerHelper(this);
    private MainSkin mainSkin = new MainSkin();

    public MainPager(Context context, XmPluginPackage mPackage, Intent intent) {
        super(context, mPackage, intent);
    }

    /**
     * Sets isPlus before inflating, because setupView and onSkinUpdated read it later; the flag
     * picks one of two layout resources.
     */
    public View onCreateView(LayoutInflater inflater, Bundle bundle) {
        this.isPlus = !"MiJia".equals(XmPluginHostApi.instance().appId());
        return inflater.inflate(this.isPlus ? 2131230807 : 2131230815, null);
    }

    /**
     * Finds the views, wires the pager, tab and popup listeners and builds the adapters with
     * whatever classData holds at that moment, which may be empty until refreshData fills them.
     */
    protected void setupView(View view) {
        this.titleBar = (BaseBanner) view.findViewById(com.xiaomi.common.R.id.title_bar);
        this.lineView = view.findViewById(com.xiaomi.common.R.id.line);
        this.loadingView = (CommonLoadingView) view.findViewById(2131099760);
        this.errorView = (CommonErrorView) view.findViewById(2131099687);
        XmPluginHostApi.instance().setTitleBarPadding(this.titleBar);
        this.viewPager = (ViewPager) view.findViewById(2131099777);
        this.titleBar.setOnClickListener(this.helper);
        this.topBgView = (ImageView) view.findViewById(2131099832);
        this.bottomBgView = (ImageView) view.findViewById(2131099896);
        this.viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int i) {
            }

            public void onPageScrolled(int i, float f, int i2) {
            }

            // A swipe arrives with tabClicked false, so this path sets currentPosition and logs
            // the touch record itself, with the 1-based item in the SPM; a tab tap has already
            // done both.
            public void onPageSelected(int position) {
                boolean post = false;
                if (!MainPager.this.tabClicked) {
                    int currentItem = MainPager.this.viewPager.getCurrentItem();
                    MainPager.this.currentPosition = position;
                    SPM spm = SPM.newSPM(MainPager.this.getPageName(), "menu", String.valueOf(currentItem + 1));
                    XmPluginHostApi.instance().addTouchRecord1("menu", MainPager.this.pagerAdapter.getPageType(currentItem) + "", spm.toString());
                    post = true;
                }
                // Passes post as true only on the swipe path, so the tab strip follows a swipe
                // differently from a tap it already shows.
                MainPager.this.tabView.setCurrentTab(position, post);
                MainPager.this.tabClicked = false;
                // Closes the view record of lastPosition and opens one for the new page before
                // lastPosition moves forward.
                MainPager.this.recordPageSwitch(MainPager.this.lastPosition, position);
                MainPager.this.lastPosition = position;
                MainPager.this.resumeCurrentFragment();
                int count = MainPager.this.pagerAdapter.getCount();
                // Hides bashLine only on the final page; with 5 categories, selecting position 4
                // hides it and any other position shows it.
                MainPager.this.bashLine.setVisibility(position == count - 1 ? View.GONE : View.VISIBLE);
                if (MainPager.this.catAdapter != null) {
                    MainPager.this.catAdapter.setSelectedPosition(position);
                }
            }
        });
        this.tabView = (TabView) view.findViewById(2131099781);
        this.tabView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flag is raised before setCurrentItem below, because onPageSelected runs from
                // that call and must see it.
                MainPager.this.tabClicked = true;
                // Page type is read before currentPosition changes, so the tag names the page
                // being left; leaving type 3 and tapping index 2 gives "<appKey>_A.3.menu.3".
                int pageType = MainPager.this.pagerAdapter.getPageType(MainPager.this.currentPosition);
                MainPager.this.currentPosition = position;
                MainPager.this.pendingSpm = MainPager.this.buildSpm(String.valueOf(pageType), "menu", position + 1);
                XmPluginHostApi.instance().addTouchRecord1("menu", MainPager.this.pagerAdapter.getPageType(position) + "", MainPager.this.pendingSpm);
                // Jumps without smooth scrolling, so onPageSelected fires once for the target page
                // rather than for pages in between.
                MainPager.this.viewPager.setCurrentItem(position, false);
                if (MainPager.this.catAdapter != null) {
                    MainPager.this.catAdapter.setSelectedPosition(position);
                }
            }
        });
        this.tabView.setBashLineColor(PluginUtils.pluginContext.getResources().getColor(com.xiaomi.common.R.color.common_sep_line));
        this.tabView.setBashLineHeight(PluginUtils.pluginContext.getResources().getDimensionPixelSize(com.xiaomi.common.R.dimen.common_sep_line));
        // classData can still be empty here, and with an empty list any position is reset to 0.
        if (this.currentPosition < 0 || this.currentPosition >= this.classData.size()) {
            this.currentPosition = 0;
        }
        this.triangleView = (ImageView) view.findViewById(2131099775);
        this.triangleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainPager.this.togglePopup();
            }
        });
        this.menuButton = (TextView) view.findViewById(2131099770);
        this.menuButton.setOnClickListener(null);
        this.bashLine = view.findViewById(2131099772);
        this.lineBottom = view.findViewById(2131099771);
        this.tabBottomLayout = view.findViewById(2131099782);
        // Page fragments are created in this fragment's child manager, which is where
        // resumeCurrentFragment and handleGoAction later look them up by tag.
        this.pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), this);
        this.pagerAdapter.setClassData(this.classData);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.currentPosition, false);
        this.tabView.setSmoothShowEdgeItemEnable(true);
        this.tabView.setSmooth(true);
        this.tabAdapter = new TabViewAdapter(PluginUtils.pluginContext);
        this.tabAdapter.setData(this.classData);
        this.tabView.setAdapter(this.tabAdapter);
        this.tabView.setCurrentTab(this.currentPosition, false);
        initReceiver();
    }

    /**
     * Callers pass a 1-based position, so tapping the first entry yields a tag ending in ".1".
     */
    private String buildSpm(String pageType, String area, int position) {
        // Format is "<appKey>_A.<pageType>.<area>.<position>".
        return XmPluginHostApi.instance().registerAppKey() + "_A." + pageType + "." + area + "." + position;
    }

    /**
     * Finds the page fragment for currentPosition by the tag makeFragmentName builds and calls
     * onResume on it directly so the newly shown page can update; nothing happens when that page
     * is not created yet or is not a MainBaseFragment.
     */
    private void resumeCurrentFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(makeFragmentName(getXmPluginPackage().packageId, this.viewPager.getId(), this.pagerAdapter.getItemId(this.currentPosition)));
        if (fragment != null && (fragment instanceof MainBaseFragment)) {
            fragment.onResume();
        }
    }

    /**
     * A negative index means no page on that side: onStartForStat passes (-1, current) and only
     * opens a record, onStopForStat passes (current, -1) and only closes one, and a pager switch
     * does both, closing before opening.
     */
    void recordPageSwitch(int lastPosion, int currentPosion) {
        LogUtils.d("MainPager", "onSwitchPage lastPosion:" + lastPosion + " currentPosion:" + currentPosion);
        if (this.pagerAdapter != null) {
            if (lastPosion >= 0) {
                XmPluginHostApi.instance().addViewEndRecord();
            }
            if (currentPosion >= 0) {
                String pageName = getPageName();
                // The page type comes from currentPosition, not from the currentPosion argument,
                // so callers must update currentPosition before calling.
                int pageType = this.pagerAdapter.getPageType(this.currentPosition);
                String url = getUrl();
                // URL decoration order: a pending tap tag wins and is consumed; without one, only
                // an entry from no page gets the host's "tab.1" spmref; a plain swipe gets the
                // bare URL.
                if (!TextUtils.isEmpty(this.pendingSpm)) {
                    url = Builder.appendSpmRef(url, this.pendingSpm);
                    this.pendingSpm = null;
                } else if (lastPosion < 0) {
                    url = SPM.appendSpmrefToUrl(url, XmPluginHostApi.instance().statGetSpmref("tab.1"));
                }
                XmPluginHostApi.instance().addViewRecord(pageName, url, pageType + "");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XmPluginHostApi.instance().addBadgeUpdateListener(this);
        if (this.classData == null || this.classData.size() < 1) {
            setLoadingVisibility(View.VISIBLE);
            requestData();
        } else {
            refreshData();
        }
        registerLocalReceiver();
    }

    /**
     * Starts the search hint and home page loads through the helper and a skin load that reports
     * back to onSkinUpdated; skinApplied is cleared first so old skin values are not used in
     * between.
     */
    private void requestData() {
        this.helper.loadSearchHint(false);
        this.helper.loadHomePage();
        this.skinApplied = false;
        this.mainSkin.load(this);
    }

    @Override
    public void onPause() {
        // Hides the loading view before the base pause, so a load still in flight does not leave a
        // spinner running on a hidden page.
        setLoadingVisibility(View.GONE);
        super.onPause();
        XmPluginHostApi.instance().removeBadgeUpdateListener(this);
        unregisterLocalReceiver();
    }

    @Override
    public void onStartForStat() {
        super.onStartForStat();
        if (getActivity() != null) {
            if (this.skinApplied && this.mainSkin.isWhiteStatusEnabled()) {
                XmPluginHostApi.instance().enableWhiteTranslucentStatus(getActivity().getWindow());
            } else {
                XmPluginHostApi.instance().enableBlackTranslucentStatus(getActivity().getWindow());
            }
        }
        recordPageSwitch(-1, this.currentPosition);
    }

    @Override
    public void onStopForStat() {
        // Closes the current page's view record with no page to switch to.
        super.onStopForStat();
        recordPageSwitch(this.currentPosition, -1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hides the loading view, the error view and the separator line together.
     */
    public void hideStatusViews() {
        showError(false);
    }

    /**
     * The error case shows the error view and line and installs a retry listener that shows
     * loading again and repeats requestData; the other case hides both. The loading view is hidden
     * in both cases.
     */
    private void showError(boolean isError) {
        setLoadingVisibility(View.GONE);
        if (isError) {
            this.lineView.setVisibility(View.VISIBLE);
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainPager.this.setLoadingVisibility(View.VISIBLE);
                    MainPager.this.errorView.setVisibility(View.GONE);
                    MainPager.this.requestData();
                }
            });
            return;
        }
        this.lineView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
    }

    /**
     * A null or empty result keeps the existing classData and only reapplies it; a non-empty one
     * replaces it after clamping currentPosition against the new size, so position 7 with 5
     * categories becomes 0.
     */
    public void onClassDataLoaded(List<HomePageBuildClass.ClassDataBean> dataList) {
        if (dataList == null || dataList.size() <= 0) {
            showError(false);
            if (isResumed() && !isDetached()) {
                refreshData();
                return;
            }
            return;
        }
        showError(false);
        if (this.currentPosition < 0 || this.currentPosition >= dataList.size()) {
            this.currentPosition = 0;
        }
        this.classData = dataList;
        // While paused or detached nothing is redrawn here; onResume later sees a non-empty list
        // and calls refreshData itself.
        if (isResumed() && !isDetached()) {
            refreshData();
        }
    }

    /**
     * Both adapters get the list before the tab and pager move to currentPosition, so the index
     * refers to the new data; the grid adapter exists only after the popup has been opened once.
     */
    private void refreshData() {
        this.pagerAdapter.setClassData(this.classData);
        this.tabAdapter.setData(this.classData);
        this.tabView.setCurrentTab(this.currentPosition, false);
        this.viewPager.setCurrentItem(this.currentPosition, false);
        if (this.catAdapter != null) {
            this.catAdapter.setClassData(this.classData, this.currentPosition);
        }
    }

    /**
     * Reacts to "bridedor.update.tab.data" and refetches only when no categories are loaded.
     */
    private void reloadIfEmpty() {
        if (this.classData == null || this.classData.size() <= 0) {
            requestData();
        }
    }

    public void setSearchHint(SearchHintInfo searchHintInfo) {
        this.titleBar.setSearchHint(searchHintInfo);
    }

    public void onUpdate() {
        this.titleBar.reset();
    }

    /**
     * Both actions are matched with TextUtils.equals, so an intent with a null action falls
     * through and is ignored.
     */
    private void initReceiver() {
        if (this.receiver == null) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent intent) {
                    String action = intent.getAction();
                    if (TextUtils.equals("bridedor.go.action", action)) {
                        MainPager.this.handleGoAction(intent);
                    } else if (TextUtils.equals("bridedor.update.tab.data", action)) {
                        MainPager.this.reloadIfEmpty();
                    }
                }
            };
        }
    }

    // Same tag format that FragmentPagerAdapter gives its pages
    private static String makeFragmentName(int packageId, int viewId, long itemId) {
        return "android:switcher:" + packageId + ":" + viewId + ":" + itemId;
    }

    /**
     * Registers for the same two actions initReceiver handles; receiver is non-null here because
     * setupView creates it before onResume can run.
     */
    private void registerLocalReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bridedor.go.action");
        intentFilter.addAction("bridedor.update.tab.data");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.receiver, intentFilter);
    }

    private void unregisterLocalReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.receiver);
    }

    /**
     * Does nothing when the activity is gone or finishing; otherwise it opens the popup when none
     * is showing and starts the animated dismiss when one is.
     */
    private void togglePopup() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (this.popupWindow == null || !this.popupWindow.isShowing()) {
                // The popup view, grid and adapter are built lazily on first open and reused by
                // every later open.
                if (this.popupWindow == null) {
                    View inflate = PluginUtils.layoutInflater.inflate(R.layout.main_cat_popup, null);
                    inflate.setFocusable(true);
                    inflate.setFocusableInTouchMode(true);
                    this.catRecyclerView = (RecyclerView) inflate.findViewById(R.id.cat_recycler_view);
                    // Five columns, so 12 categories fill two full rows and two cells of a third.
                    this.catRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                    this.catRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    // The skin's popup color is applied here only if the skin arrived before the
                    // first open; onSkinUpdated covers the grid when it was created earlier.
                    if (this.skinApplied && this.mainSkin.getPopupBackgroundColor() != null) {
                        this.catRecyclerView.setBackgroundColor(this.mainSkin.getPopupBackgroundColor().intValue());
                    }
                    this.catAdapter = new MainCatRecyclerViewAdapter(this, new MainCatRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Leaves tabClicked false, so the onPageSelected call from
                            // setCurrentItem below runs its swipe path as well.
                            MainPager.this.tabClicked = false;
                            MainPager.this.currentPosition = position;
                            // Unlike a tab tap, the tag here uses the page type of the chosen
                            // target and the area "menu_spread_list".
                            int pageType = MainPager.this.pagerAdapter.getPageType(position);
                            MainPager.this.pendingSpm = MainPager.this.buildSpm(String.valueOf(pageType), "menu_spread_list", position + 1);
                            XmPluginHostApi.instance().addTouchRecord1("menu_spread_list", String.valueOf(pageType), MainPager.this.pendingSpm);
                            MainPager.this.viewPager.setCurrentItem(position, false);
                            MainPager.this.tabView.setCurrentTab(position, true);
                            MainPager.this.catAdapter.setSelectedPosition(position);
                            MainPager.this.dismissPopup();
                        }
                    }, this.mainSkin);
                    // With no categories loaded the grid starts empty, and refreshData fills it
                    // once data arrives.
                    if (!(this.classData == null || this.classData.isEmpty())) {
                        this.catAdapter.setClassData(this.classData, this.currentPosition);
                    }
                    this.catRecyclerView.setAdapter(this.catAdapter);
                    this.popHideView = inflate.findViewById(R.id.pop_hide_view);
                    this.popHideView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainPager.this.dismissPopup();
                        }
                    });
                    int dimensionPixelSize = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968599);
                    // Height is viewPager bottom minus titleBar bottom minus tabView bottom, plus
                    // the dimension above; with 1800, 200, 120 and 30 the popup is 1800 - 200 -
                    // 120 + 30 = 1510 pixels tall, at full screen width.
                    int popupHeight = (this.viewPager.getBottom() - this.titleBar.getBottom()) - this.tabView.getBottom();
                    DisplayMetrics displayMetrics = PluginUtils.pluginContext.getResources().getDisplayMetrics();
                    this.popupWindow = new CustomPopupWindow(inflate, displayMetrics.widthPixels, popupHeight + dimensionPixelSize, true);
                    this.popupWindow.setAnimationStyle(0);
                    // Any dismiss request from the window goes through the animated dismissPopup,
                    // which closes the window when its animation ends.
                    this.popupWindow.setDismissInterceptor(new CustomPopupWindow.DismissInterceptor() {
                        @Override
                        public boolean interceptDismiss() {
                            MainPager.this.dismissPopup();
                            return true;
                        }
                    });
                }
                // The window is anchored below menuButton, then the in-animations run, then the
                // open is logged as a "menu_spread" touch.
                this.popupWindow.showAsDropDown(this.menuButton);
                showPopupAnimation();
                XmPluginHostApi.instance().addTouchRecord("menu_spread", "");
            } else {
                dismissPopup();
            }
        }
    }

    /**
     * Starts three animations together on the grid, the arrow and the hide view; the grid's start
     * hides the tab strip, bashLine, tab bottom layout and lineBottom and shows menuButton and the
     * grid in their place.
     */
    private void showPopupAnimation() {
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.main_cat_list_in);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                MainPager.this.tabView.setVisibility(View.INVISIBLE);
                MainPager.this.bashLine.setVisibility(View.INVISIBLE);
                MainPager.this.tabBottomLayout.setVisibility(View.INVISIBLE);
                MainPager.this.menuButton.setVisibility(View.VISIBLE);
                MainPager.this.catRecyclerView.setVisibility(View.VISIBLE);
                MainPager.this.lineBottom.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        this.catRecyclerView.startAnimation(loadAnimation);
        loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.main_cat_arrow_in);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Uses the skin's up arrow only when a skin is applied, and the built-in drawable
                // otherwise.
                if (MainPager.this.skinApplied && MainPager.this.mainSkin.getArrowDownIcon() != null) {
                    MainSkin.loadImageInto(MainPager.this.triangleView, MainPager.this.mainSkin.getArrowUpIcon());
                } else {
                    MainPager.this.triangleView.setImageResource(2131034371);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        this.triangleView.startAnimation(loadAnimation);
        loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.main_cat_hide_in);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                MainPager.this.popHideView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        this.popHideView.startAnimation(loadAnimation);
    }

    /**
     * Runs out-animations on the same three views; both the grid and the hide-view animations
     * restore the tab row and close the window at their end, and whichever ends second finds the
     * window already closed.
     */
    private void dismissPopup() {
        if (!this.isDismissing) {
            this.isDismissing = true;
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.main_cat_list_out);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // If the activity is finishing, nothing is restored and isDismissing stays
                    // true, so later dismiss requests are ignored.
                    if (!MainPager.this.getActivity().isFinishing()) {
                        MainPager.this.tabView.setVisibility(View.VISIBLE);
                        MainPager.this.bashLine.setVisibility(View.VISIBLE);
                        MainPager.this.tabBottomLayout.setVisibility(View.VISIBLE);
                        MainPager.this.menuButton.setVisibility(View.INVISIBLE);
                        MainPager.this.lineBottom.setVisibility(View.VISIBLE);
                        if (MainPager.this.popupWindow != null && MainPager.this.popupWindow.isShowing()) {
                            MainPager.this.popupWindow.dismissDirectly();
                        }
                        MainPager.this.isDismissing = false;
                    }
                }
            });
            this.catRecyclerView.startAnimation(loadAnimation);
            loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.main_cat_arrow_out);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // Switches the arrow back to the skin's down icon only when a skin is applied,
                    // and to the built-in drawable otherwise.
                    if (MainPager.this.skinApplied && MainPager.this.mainSkin.getArrowUpIcon() != null) {
                        MainSkin.loadImageInto(MainPager.this.triangleView, MainPager.this.mainSkin.getArrowDownIcon());
                    } else {
                        MainPager.this.triangleView.setImageResource(2131034369);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            this.triangleView.startAnimation(loadAnimation);
            loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.main_cat_hide_out);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!MainPager.this.getActivity().isFinishing()) {
                        MainPager.this.tabView.setVisibility(View.VISIBLE);
                        MainPager.this.bashLine.setVisibility(View.VISIBLE);
                        MainPager.this.tabBottomLayout.setVisibility(View.VISIBLE);
                        MainPager.this.menuButton.setVisibility(View.INVISIBLE);
                        MainPager.this.lineBottom.setVisibility(View.VISIBLE);
                        if (MainPager.this.popupWindow != null && MainPager.this.popupWindow.isShowing()) {
                            MainPager.this.popupWindow.dismissDirectly();
                        }
                        MainPager.this.isDismissing = false;
                    }
                }
            });
            this.popHideView.startAnimation(loadAnimation);
        }
    }

    // Tapping the home tab again while on it scrolls the first page back to the top
    private void handleGoAction(Intent intent) {
        // Both extras default to -1, so an intent missing either one never matches the check
        // below.
        int index = intent.getIntExtra("index", -1);
        int lastIndex = intent.getIntExtra("last_index", -1);
        if (index == 0 && index == lastIndex) {
            int currentItem = this.viewPager.getCurrentItem();
            if (currentItem == 0) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(makeFragmentName(getXmPluginPackage().packageId, this.viewPager.getId(), this.pagerAdapter.getItemId(currentItem)));
                if (fragment != null && (fragment instanceof MainBaseFragment)) {
                    ((MainBaseFragment) fragment).scrollToTop();
                    return;
                }
                return;
            }
            // When another page is showing, the same signal jumps straight back to the first page
            // instead of scrolling.
            this.viewPager.setCurrentItem(0, false);
        }
    }

    /**
     * loadingView can be null before setupView has run, so every call is guarded; VISIBLE starts
     * the spinner and any other value stops it.
     */
    private void setLoadingVisibility(int visibility) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                this.loadingView.startLoading();
            } else {
                this.loadingView.stopLoading();
            }
        }
    }

    @Override
    public void onSkinUpdated() {
        if (getActivity() == null) {
            return;
        }
        if (!this.mainSkin.isAvailable()) {
            return;
        }
        this.skinApplied = true;
        if (this.mainSkin.isWhiteStatusEnabled()) {
            XmPluginHostApi.instance().enableWhiteTranslucentStatus(getActivity().getWindow());
        } else {
            XmPluginHostApi.instance().enableBlackTranslucentStatus(getActivity().getWindow());
        }
        SkinUtils.loadImageCropped(this.topBgView, this.mainSkin.getTopBackground(), true);
        SkinUtils.loadImageCropped(this.bottomBgView, this.mainSkin.getBottomBackground(), false);
        // The same color resource also backs the triangle, lineBottom and menuButton backgrounds
        // below.
        this.tabView.setBashLineColor(PluginUtils.pluginContext.getResources().getColor(2130903244));
        if (this.triangleView != null) {
            this.triangleView.setBackgroundResource(2130903244);
            // The arrow icon follows the popup state, showing the up icon while the popup is open
            // and the down icon while it is closed.
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                MainSkin.loadImageInto(this.triangleView, this.mainSkin.getArrowUpIcon());
            } else {
                MainSkin.loadImageInto(this.triangleView, this.mainSkin.getArrowDownIcon());
            }
        }
        if (this.lineBottom != null) {
            this.lineBottom.setBackgroundResource(2130903244);
        }
        if (this.bashLine != null) {
            SkinUtils.setBackgroundColor(this.bashLine, this.mainSkin.getLineColor());
        }
        if (this.tabBottomLayout != null) {
            this.tabBottomLayout.setBackgroundColor(this.mainSkin.getLineColor());
        }
        if (this.titleBar != null) {
            this.titleBar.setTopImage(this.mainSkin.getBannerBackground(), null);
            // The search box background and the hint text color are applied in two separate
            // applyColors calls.
            this.titleBar.applyColors(this.mainSkin.getSearchBoxBackground(), null, PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.prilatia_height_48));
            this.titleBar.applyColors(null, this.mainSkin.getHintTextColor(), 0);
            if (this.isPlus) {
                this.titleBar.setBottomImage(this.mainSkin.getSearchIcon(), null);
                this.titleBar.applyColors(null, this.mainSkin.getSearchTextColor(), 0);
            } else {
                this.titleBar.setTitleImage(this.mainSkin.getLeftIcon(), this.mainSkin.getLeftIconSelected(), null);
                this.titleBar.setSubTitleImage(this.mainSkin.getRightIcon(), this.mainSkin.getRightIconSelected(), null);
            }
        }
        if (this.tabAdapter != null) {
            if (this.mainSkin.getTabSelectedColor() != null) {
                this.tabAdapter.setSelectedColor(this.mainSkin.getTabSelectedColor().intValue());
            }
            if (this.mainSkin.getTabNormalColor() != null) {
                this.tabAdapter.setNormalColor(this.mainSkin.getTabNormalColor().intValue());
            }
            // Recolors tab views already on screen, because only the adapter's colors change
            // above.
            updateTabTextColors();
        }
        if (this.menuButton != null) {
            if (this.mainSkin.getTabNormalColor() != null) {
                this.menuButton.setTextColor(this.mainSkin.getTabNormalColor().intValue());
            }
            this.menuButton.setBackgroundResource(2130903244);
        }
        // Covers a grid built before the skin arrived; togglePopup handles a grid built after it.
        if (this.catRecyclerView != null && this.mainSkin.getPopupBackgroundColor() != null) {
            this.catRecyclerView.setBackgroundColor(this.mainSkin.getPopupBackgroundColor());
        }
        // Publishes bottom-tab colors, icons, the status-bar choice and the red point color under
        // the "MainSkin" group, then broadcasts "action.update.mainskin" so other parts of the
        // host can read them.
        XmPluginHostApi.instance().setSharedValue("MainSkin", "color_bottom_tab", this.mainSkin.getBottomTabColor());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "color_bottom_tab_sel", this.mainSkin.getBottomTabSelectedColor());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_main_sel", this.mainSkin.getMainTabSelectedIcon());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_main", this.mainSkin.getMainTabIcon());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_classify_sel", this.mainSkin.getClassifyTabSelectedIcon());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_classify", this.mainSkin.getClassifyTabIcon());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_pinwei_sel", this.mainSkin.getPinweiTabSelectedIcon());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_pinwei", this.mainSkin.getPinweiTabIcon());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_cart_sel", this.mainSkin.getCartTabSelectedIcon());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_cart", this.mainSkin.getCartTabIcon());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_profile_sel", this.mainSkin.getProfileTabSelectedIcon());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_profile", this.mainSkin.getProfileTabIcon());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "bg_bottom_tab", this.mainSkin.getBottomTabBackground());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "enable_white_status", this.mainSkin.isWhiteStatusEnabled());
        XmPluginHostApi.instance().setSharedValue("MainSkin", "color_red_point", this.mainSkin.getRedPointColor());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action.update.mainskin"));
    }

    /**
     * Gives the tab at the TabView's current position the selected color and every other tab the
     * normal color; children that are not TextViews are skipped.
     */
    private void updateTabTextColors() {
        if (this.tabView != null && this.tabAdapter != null) {
            int itemCount = this.tabAdapter.getCount();
            int selectedTabPos = this.tabView.getCurPosition();
            for (int i = 0; i < itemCount; i++) {
                View child = this.tabView.getTabViewAt(i);
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    if (i == selectedTabPos) {
                        textView.setTextColor(this.tabAdapter.getSelectedColor());
                    } else {
                        textView.setTextColor(this.tabAdapter.getNormalColor());
                    }
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "$Home$";
    }
}
