/*
 * Exercises the sub-feed tabs inside the home list's slide_flow floor. setUp opens tab_recommend
 * and scrolls the home list to its last row, so the tabs row binds and its SubFeedFragments exist.
 * The helpers find a tab's fragment by its "position" argument, reach its RecyclerView, click a
 * tab in the TabView and gather the visible text. The tests cover load-more up to the end row, a
 * home refresh through the goback_update broadcast, and query ids switching which feed a tab
 * shows. They also cover tab choice surviving a rebind, setData with a shorter list, and like and
 * not-interested actions checked against ShopServer. tearDown sends app_quit_broadcast
 * synchronously, so it finishes before the next test starts.
 */
package com.bridedor.main.subfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedor.main.R;
import com.bridedor.main.adapter.FeedRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.google.gson.JsonObject;
import com.xiaomi.plugin.host.Host;
import com.xiaomi.plugin.host.HostActivity;
import com.xiaomi.smarthome.common.ui.widget.tab.TabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * The sub-feed tabs of the home list's slide_flow floor, with the shop server stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class SubFeedTest {
    /**
     * Set in setUp and used by every helper and by tearDown.
     */
    private HostActivity activity;

    @Before
    public void setUp() {
        Host.start();
        // Comes between Host.start() and showTab, so the reset happens before this test's first
        // home request.
        ShopServer.reset();
        activity = Host.showTab("tab_recommend");
        // the slide_flow floor is the last row of the home list
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Layout binds the last row, and settle lets the requests started by that binding finish
        // before any test reads a feed.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.layout(activity);
        Host.settle();
    }

    @After
    public void tearDown() {
        // the plug-in's own reset of the shared feed state when the app quits
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("app_quit_broadcast"));
    }

    /**
     * Returns null when no SubFeedFragment has that position, so feed() requires the tab's
     * fragment to exist already.
     */
    private SubFeedFragment fragment(int tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SubFeedFragment && fragment.getArguments().getInt("position") == tab) {
                return (SubFeedFragment) fragment;
            }
        }
        return null;
    }

    private RecyclerView feed(int tab) {
        return (RecyclerView) fragment(tab).getView().findViewById(R.id.fragment_subevent_recycler_view);
    }

    /**
     * The settle lets the feed request started by the tab click complete.
     */
    private void selectTab(int tab) {
        ((TabView) activity.findViewById(R.id.tab_view_b)).getTabViewAt(tab).performClick();
        Host.settle();
    }

    /**
     * Walks the tree depth-first and keeps only TextViews that are shown, so hidden text does not
     * count. Other views that are not groups add nothing.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void eachTabShowsItsFeedPagesAtTheFooterAndOpensItems() {
        // tab 0 shows the feed that came with the home reply; the footer loads the next pages up to the end row
        RecyclerView feed = feed(0);
        assertTrue(texts(feed, new ArrayList<String>()).contains("Bed Sheets"));
        // Scrolling to the last position brings the footer into view, and the footer triggers the
        // next page; after settling the tab holds 9 rows.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        Host.layout(activity);
        Host.settle();
        assertEquals(9, feed.getAdapter().getItemCount());

        // a home refresh after load more gives the tab its first page again (whose footer loads the next page)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action.prilatia.goback_update"));
        // The layout after settle rebinds the feed so the refreshed first page is what texts()
        // reads.
        Host.settle();
        Host.layout(activity);
        assertTrue(texts(feed, new ArrayList<String>()).contains("Bed Sheets"));
        // Each pass reaches the new footer and loads one more page. The feed then settles at 11
        // rows, whose last is type 23, the end-row type the home list's own test also checks.
        for (int i = 0; i < 4; i++) {
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            Host.layout(activity);
            Host.settle();
        }
        assertEquals(11, feed.getAdapter().getItemCount());
        assertEquals(23, feed.getAdapter().getItemViewType(10));

        // an item opens its URL with the spmref of its tab and place
        feed.scrollToPosition(0);
        Host.layout(activity);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.goods_view1).performClick();
        String url = Host.api().getLastOpenedUrl();
        assertTrue(url, url.startsWith("detail?gid=107&spmref=") && url.contains(".feed_For you_1.1."));

        // another tab requests its own feed by its query_id, and the next home request sends that query_id
        selectTab(1);
        // Selecting a tab makes that tab's query_id the manager's current one.
        assertEquals("tab_new", SubFeedDataManager.getInstance().getCurrentQueryId());
        assertTrue(texts(feed(1), new ArrayList<String>()).contains("Umbrella"));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action.prilatia.goback_update"));
        Host.settle();
        // After the refresh, a feed for tab_new is cached under that id.
        assertNotNull(SubFeedDataManager.getInstance().getFeedData("tab_new"));
    }

    @Test
    public void aQueryIdSetWhileARequestRunsShowsThatIdsFeed() {
        // The request is left pending, without settling, so the query id changes while it is still
        // running.
        fragment(0).loadFeed(false);
        fragment(0).setQueryId("tab_new");
        Host.settle();
        Host.layout(activity);
        List<String> shown = texts(feed(0), new ArrayList<String>());
        // Expects tab_new's items only, with none of the first tab's feed left in the list.
        assertTrue(shown.toString(), shown.contains("Umbrella") && !shown.contains("Bed Sheets"));
    }

    @Test
    public void aRebindOfTheTabsRowKeepsTheChosenTab() {
        selectTab(2);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Rebinds every row of the home list, including the tabs row, without changing the data.
        list.getAdapter().notifyDataSetChanged();
        Host.layout(activity);
        Host.settle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aShorterListSetOnTheFeedShowsJustItsItems() {
        RecyclerView feed = feed(0);
        // Reads the cached rows for whichever query id is current, which is the first tab's after
        // setUp.
        List<ViewData> cached = SubFeedDataManager.getInstance().getFeedData(SubFeedDataManager.getInstance().getCurrentQueryId());
        ((FeedRecyclerViewAdapter) feed.getAdapter()).setData(new ArrayList<>(cached.subList(0, 2)));
        Host.layout(activity);
        Host.settle();
        // Two children means only the two items are laid out, with no leftover rows from the
        // longer list.
        assertEquals(2, feed.getChildCount());
    }

    @Test
    public void likeTogglesTheHeartAndNotInterestedRemovesTheItem() {
        selectTab(2);
        RecyclerView feed = feed(2);
        Host.layout(activity);

        // "A quiet bedroom" (content 31, 40 likes): the heart turns red, the count goes up, the server keeps it
        View card = feed.findViewHolderForAdapterPosition(0).itemView;
        card.findViewById(R.id.cell_1_3_second).performClick();
        // Gives the like request and its UI update time to complete.
        Host.advance(1000);
        assertEquals("41", ((TextView) card.findViewById(R.id.cell_1_3_secondray)).getText().toString());
        ImageView heart = (ImageView) card.findViewById(R.id.cell_1_3_right_redpacket);
        // Checks the drawable's source resource, since the view cannot be compared by image.
        assertEquals(R.drawable.feed_like_icon_liked, shadowOf(heart.getDrawable()).getCreatedFromResId());
        final JsonObject[] reply = new JsonObject[1];
        // A fresh request for tab_life shows whether ShopServer stored the like, rather than only
        // the card's local state.
        SubFeedModel.loadFeeds("tab_life", 0, new IFeedRequestListener() {
            @Override
            public void onFeedRequestSucceeded(String queryId, JsonObject jsonData) {
                reply[0] = jsonData;
            }

            @Override
            public void onFeedRequestFailed(int errorcode, String reason) {
            }
        });
        Host.settle();
        // The like state sits at items[0].data.operation.extend in the reply.
        JsonObject extend = reply[0].getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("operation").getAsJsonObject("extend");
        assertTrue(extend.get("isLiked").getAsBoolean());
        assertEquals(41, extend.get("likeAmount").getAsInt());

        // "Smart Plug": "more" shows the reasons, a reason removes the item
        View goods = feed.findViewHolderForAdapterPosition(2).itemView;
        goods.findViewById(R.id.goods_more).performClick();
        assertEquals(View.VISIBLE, goods.findViewById(R.id.view_not_like).getVisibility());
        goods.findViewById(R.id.not_like_2).performClick();
        Host.advance(1000);
        // Four rows minus the removed item leaves three.
        assertEquals(3, feed.getAdapter().getItemCount());
        assertTrue(!texts(feed, new ArrayList<String>()).contains("Smart Plug"));
    }
}
