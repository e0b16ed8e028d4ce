/*
 * Shows one row of the main list: a tab strip above a swipeable pager of sub-feed pages. bind puts
 * the tab titles into both the tab adapter and a new page adapter, then registers nestedListener
 * with the shared SubFeedDataManager. That listener resizes the row, restyles the tab strip when
 * nested scrolling changes, and sends a local broadcast when scrolling crosses scrollThreshold.
 * Tab clicks and page swipes are kept in step through tabClicked, so each selection is tracked
 * once, either as a click or as a slide. initViews must run before bind and before any listener
 * callback, because it creates the views, broadcastIntent and scrollThreshold that they use.
 */
package com.bridedor.main.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.HomeBottomTabAdapter;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.adapter.SubLandscapePageAdapter;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.PageContainerViewData;
import com.bridedor.main.data.pojo.TabTitleData;
import com.bridedor.main.subfeed.INestedListener;
import com.bridedor.main.subfeed.SubFeedDataManager;
import com.bridedor.main.widget.BottomTabChildView;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;
import com.xiaomi.smarthome.common.ui.widget.MiViewPager;
import com.xiaomi.smarthome.common.ui.widget.tab.OnItemClickListener;
import com.xiaomi.smarthome.common.ui.widget.tab.TabView;
import com.xiaomi.youpin.log.LogUtils;

import java.util.List;
import java.util.Random;

public class PageContainerViewHolder extends BaseViewHolder {
    private MiViewPager viewPager;
    private TabView tabView;

    private HomeBottomTabAdapter tabAdapter;
    private List<TabTitleData> tabItems;
    private PagerAdapter pagerAdapter;

    /**
     * Set by a tab click and cleared in onPageSelected, so the page change caused by that click is
     * not also tracked as a slide.
     */
    private boolean tabClicked = false;  //由点击触发

    /**
     * Half of the display height minus 129 dp, set in initViews. For example, a 1920 px tall
     * display at density 3 gives (1920 - 387) / 2 = 766 px.
     */
    private int scrollThreshold = 0;

    private boolean scrolledDown = false;  //滚动超过阈值时第一次下滑
    private boolean scrolledUp = false;    //滚动低于阈值时第一次上滑
    /**
     * Last value passed to onScrollPositionChanged. Zero means there is no earlier sample to
     * compare with.
     */
    private int lastScrollY = 0;

    /**
     * The broadcast carries this extra as 0 after a downward crossing of the threshold and as 1
     * after an upward crossing.
     */
    private String targetExtraKey = "APP_TAB_TARTGET";
    private String changeAction = "APP_TAB_CHANGE";
    /**
     * Created once in initViews and reused for every broadcast; each send overwrites its extra.
     */
    private Intent broadcastIntent;

    /**
     * Loops over tabItems.size(), so it expects tabView to hold one tab per item. Every tab view
     * must be a BottomTabChildView, or the cast throws. It does nothing when tabItems is null or
     * empty.
     */
    private void setSubtitlesHidden(boolean hidden) {
        if (tabItems != null && tabItems.size() > 0) {
            int count = tabItems.size();
            for (int i = 0; i < count; i++) {
                ((BottomTabChildView) tabView.getTabViewAt(i)).setTvSubTitleVisibility(!hidden);
            }
        }
    }

   /**
    * Registered on SubFeedDataManager by each bind that installs a new tab list; its callbacks
    * read this holder's fields.
    */
   private INestedListener nestedListener = new INestedListener() {
        @Override
        public void onPageHeightChanged(int height) {
            //重置pageview length
            if (itemView != null) {
                // Only the existing layout params object is changed in place; no setLayoutParams
                // or requestLayout follows here.
                itemView.getLayoutParams().height = height;
            }
        }

        @Override
        public void onNestedScrollingChanged(boolean isScrolled) {
            LogUtils.d("PageContainerViewHolder", "***** isScrolled  *****" + isScrolled);
            if (tabView != null) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                int leftMargin = 0;
                int topMargin = 0;
                // With more than four tabs the strip gets a 12 dp left padding; bind also turns
                // off auto-fill in that case.
                if (tabItems != null && tabItems.size() > 4) {
                    leftMargin = DisplayUtils.dip2px(PluginUtils.pluginContext, 12);
                }

                // When scrolled, the strip is a compact 44 dp with subtitles hidden and no top
                // padding. Otherwise it is 67 dp with a 15 dp top padding and subtitles shown.
                if (isScrolled) {
                    tabView.setBackgroundColor(PluginUtils.pluginContext.getResources().getColor(R.color.color_f9f9f9));
                    linearParams.height = DisplayUtils.dip2px(PluginUtils.pluginContext, 44);// 控件的高强制设成44
                } else {
                    tabView.setBackgroundColor(PluginUtils.pluginContext.getResources().getColor(R.color.color_ffffff));
                    linearParams.height = DisplayUtils.dip2px(PluginUtils.pluginContext, 67);// 控件的高强制设成67
                    topMargin = DisplayUtils.dip2px(PluginUtils.pluginContext, 15);
                }
                setSubtitlesHidden(isScrolled);
                // The right padding of 4 is raw pixels, not dp. Clip-to-padding is turned off so
                // tab content can draw into the padding.
                tabView.setPadding(leftMargin, topMargin, 4, 0);
                tabView.setLayoutParams(linearParams);
                tabView.setClipToPadding(false);
            }
        }

        @Override
        public void onScrollPositionChanged(int thisScrollY) {
            // The first sample, or any sample after a 0, is only recorded. A downward move at or
            // past the threshold sends 0 once, and an upward move at or below it sends 1 once;
            // each flag rearms the other. Example with threshold 766: samples 700 then 780 send 0,
            // 800 sends nothing, and 760 sends 1.
            if (lastScrollY != 0) {
                if (((thisScrollY - lastScrollY) > 0) && (thisScrollY >= scrollThreshold) && !scrolledDown) {
                    scrolledDown = true;
                    scrolledUp = false;
                    broadcastIntent.putExtra(targetExtraKey, 0);
                    LocalBroadcastManager.getInstance(PluginUtils.pluginContext).sendBroadcast(broadcastIntent);
                }
                if (((thisScrollY - lastScrollY) < 0) && (thisScrollY <= scrollThreshold) && !scrolledUp) {
                    scrolledUp = true;
                    scrolledDown = false;
                    broadcastIntent.putExtra(targetExtraKey, 1);
                    LocalBroadcastManager.getInstance(PluginUtils.pluginContext).sendBroadcast(broadcastIntent);
                }
            }
            lastScrollY = thisScrollY;
        }
    };


    @Override
    protected BaseViewHolder createHolder() {
        return new PageContainerViewHolder();
    }

    @Override
    public void initViews() {
        super.initViews();

        viewPager = (MiViewPager) itemView.findViewById(R.id.view_pager);
        tabView = (TabView) itemView.findViewById(R.id.tab_view_b);
        tabAdapter = new HomeBottomTabAdapter(itemView.getContext());
        tabView.setBashLineColor(PluginUtils.pluginContext.getResources().getColor(R.color.common_sep_line));
        tabView.setBashLineHeight(PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.common_sep_line));
        tabView.setSmooth(false);

        // Selects the first tab with no animation before any data is bound.
        tabView.setCurrentTab(0, false);

        tabView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Must be set before setCurrentItem so that the onPageSelected caused by this
                // click treats the change as a click.
                tabClicked = true;
                trackTabEvent(position, ".feed_tab_click");
                viewPager.setCurrentItem(position, true);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                LogUtils.d("hhtabviewP",
                        String.format("onPageScrolled-- position:%d,progress:%f,offset:%d", position, positionOffset,
                                positionOffsetPixels));
                // Moves the tab indicator along with the drag offset, so it follows a swipe
                // partway through.
                tabView.scrollToTab(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // Publishes the selected page to the shared manager along with its tab title
                // below, as bind does for tab 0.
                SubFeedDataManager.getInstance().currentPosition = position;
                tabView.setCurrentTab(position, false);
                if (!tabClicked) {
                    trackTabEvent(position, ".feed_tab_slide");
                }
                tabClicked = false;
                tabAdapter.updateIndicatorColor(position);
                if (tabItems != null && tabItems.get(position) != null)
                    SubFeedDataManager.getInstance().setTabTitle(tabItems.get(position));
            }
        });

        // request a fresh layout each time the pager is attached
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                viewPager.requestLayout();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The manager holds this row as its nested child only while the row is attached;
                // detaching clears it to null.
                SubFeedDataManager.getInstance().setNestedChildView(itemView);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                SubFeedDataManager.getInstance().setNestedChildView(null);

            }
        });

        broadcastIntent = new Intent(changeAction);

        // Uses the display size in pixels; 129 dp is subtracted before halving.
        WindowManager wm = (WindowManager) PluginUtils.pluginContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        int fixedHeight = point.y - DisplayUtils.dp2px(PluginUtils.pluginContext, 129);
        scrollThreshold = fixedHeight / 2;

    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData viewData, int position) {
        if (viewData instanceof PageContainerViewData) {
            PageContainerViewData data = (PageContainerViewData) viewData;
            // List.equals compares elements, so rebinding an equal list returns early and keeps
            // the current pager, adapter and selected tab.
            if (tabItems != null && tabItems.equals(data.getItems())) {
                return;
            }
            tabItems = data.getItems();
            if (tabItems.size() > 0)
                SubFeedDataManager.getInstance().setTabTitle(tabItems.get(0));
            // Auto-fill is used only for two to four tabs; one tab, or five or more, do not fill
            // the parent.
            if (tabItems.size() <= 4 && tabItems.size() > 1) {
                tabView.setAutoFillParent(true);
            } else {
                tabView.setAutoFillParent(false);
            }
            tabAdapter.setData(tabItems);
            tabView.setAdapter(tabAdapter);
            tabView.setCurrentTab(0, false);

            XmPluginBaseFragment fragment = adapter.getFragment();
            // A new page adapter is built from the list's fragment each time the items change.
            pagerAdapter = new SubLandscapePageAdapter(fragment, tabItems);
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();

            // Runs only after new items are installed, because the equal-list case returned
            // earlier.
            SubFeedDataManager.getInstance().addNestedListener(nestedListener);
        }
    }

    /**
     * Records a touch using the tab item's iid and a generated tracking id. Nothing happens when
     * tabItems is null or the entry is null.
     */
    private void trackTabEvent(int position, String string) {

        if (tabItems != null) {
            TabTitleData item = tabItems.get(position);
            if ((item != null)) {

                XmPluginHostApi.instance().addTouchRecord2("list", item.getIid(), buildTrackingId(position, string), null);
            }
        }

    }

    /**
     * Format: app key + "_A." + parent scroll position + action + "." + 1-based tab + "." + random
     * digits. Example: parent 3, ".feed_tab_click", position 1 gives key_A.3.feed_tab_click.2.
     * followed by the digits.
     */
    private String buildTrackingId(int position, String action) {
        int parentPosition = SubFeedDataManager.getInstance().scrollPosition;
        return XmPluginHostApi.instance().registerAppKey() + "_A." + parentPosition + action + "." + (position + 1) + "."
                + randomDigits(8);
    }

    /**
     * Takes the absolute value of a random long as decimal text and keeps at most max leading
     * characters; shorter numbers are returned whole.
     */
    private String randomDigits(int max) {
        String timeStr = String.valueOf(Math.abs(new Random().nextLong()));
        if (timeStr.length() > max) {
            return timeStr.substring(0, max);
        }
        return timeStr;
    }
}
