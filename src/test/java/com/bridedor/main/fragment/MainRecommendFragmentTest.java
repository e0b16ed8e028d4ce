package com.bridedor.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.bridedor.main.R;
import com.bridedor.main.data.ViewData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.xiaomi.plugin.host.Host;
import com.xiaomi.plugin.host.HostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The home recommend list (MainRecommendFragment, opened by the host for tab_recommend) with the
 * shop server stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainRecommendFragmentTest {

    @After
    public void restoreServer() {
        System.clearProperty("shop.data");
    }

    /** The home floors show as rows, and a tap on an item opens its jump_url with the spmref. */
    @Test
    public void homeFloorsShowAsRowsAndAnItemTapOpensItsUrl() {
        Host.start();
        HostActivity activity = Host.showTab("tab_recommend");
        assertTrue(activity.getFragment() instanceof MainRecommendFragment);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        Host.layout(activity);

        // banner, kingkong, single image, kingkong 2, then the titled floors
        List<Integer> types = viewTypes(list);
        assertEquals("[1, 3, 51, 100, 20]", types.subList(0, 5).toString());
        assertTrue(types.containsAll(java.util.Arrays.asList(9, 52, 103, 118, 64, 117, 72)));

        // the banner row (layout 0x7f080066) holds pages of layout 0x7f080088, both pinned in public.xml
        ViewPager pager = (ViewPager) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.viewpager);
        assertTrue(currentPage(pager).findViewById(R.id.icon) instanceof SimpleDraweeView);

        // the kingkong cell "Phones" opens goodscategory?id=1 with the spmref of page 1001, floor 2, rank 1
        assertTrue(Host.visibleTexts(activity).contains("Phones"));
        clickable(findText(list, "Phones")).performClick();
        String opened = Host.api().getLastOpenedUrl();
        assertTrue(opened, opened.matches("goodscategory\\?id=1&spmref=shop_A\\.1001\\.2\\.1\\.\\d{8}"));
    }

    /** The banner turns its pages again once the list is shown again, and a page back takes time too. */
    @Test
    public void theBannerLoopsAgainWhenShownAgainAndScrollsBackSmoothly() throws Exception {
        Host.start();
        HostActivity activity = Host.showTab("tab_recommend");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        Host.layout(activity);
        ViewPager pager = (ViewPager) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.viewpager);
        // the pager's own scroller, as BannerViewPager installs it
        Field scroller = ViewPager.class.getDeclaredField("mScroller");
        scroller.setAccessible(true);
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        assertTrue(((Scroller) scroller.get(pager)).getDuration() > 0);

        int page = pager.getCurrentItem();
        list.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        Host.advance(3500);
        assertTrue(pager.getCurrentItem() > page);
    }

    /** Reaching the footer loads the next info-flow page; the last page ends the list. */
    @Test
    public void reachingTheFooterAppendsFeedPagesUntilTheEndRow() throws Exception {
        useHomeWithoutSubFeedTabs();
        Host.start();
        HostActivity activity = Host.showTab("tab_recommend");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        Host.layout(activity);
        List<Integer> types = viewTypes(list);
        assertEquals(71, (int) types.get(types.size() - 1));
        assertEquals(4, infoFlowRows(types));

        scrollToEnd(activity, list);
        types = viewTypes(list);
        assertEquals(71, (int) types.get(types.size() - 1));
        assertEquals(8, infoFlowRows(types));

        // the third page has the last 2 items, the fourth none: the footer becomes the end row
        scrollToEnd(activity, list);
        scrollToEnd(activity, list);
        types = viewTypes(list);
        assertEquals(23, (int) types.get(types.size() - 1));
        assertEquals(10, infoFlowRows(types));
        assertTrue(Host.visibleTexts(activity).contains("No more goods"));
    }

    /** A failed home request shows the error view; its retry requests again and shows the rows. */
    @Test
    public void aFailedRequestShowsTheErrorViewAndRetryReloads() {
        Host.start();
        String server = System.getProperty("shop.server");
        // nothing listens on port 1 of the loopback: the request fails with an IO error
        System.setProperty("shop.server", "http://127.0.0.1:1");
        HostActivity activity;
        try {
            activity = Host.showTab("tab_recommend");
        } finally {
            System.setProperty("shop.server", server);
        }
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View error = activity.findViewById(R.id.error);
        assertNotNull(error);
        assertEquals(View.VISIBLE, ((View) error.getParent()).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        clickable(findText((ViewGroup) error, activity.getString(R.string.common_retry))).performClick();
        Host.settle();
        Host.advance(500);
        assertTrue(list.getAdapter().getItemCount() > 10);
        assertEquals(View.GONE, ((View) error.getParent()).getVisibility());
        assertTrue(Host.visibleTexts(activity).contains("Phones"));
    }

    /** The server stand-in's data with the sub-feed tabs floor taken out, so the feed joins the list. */
    private static void useHomeWithoutSubFeedTabs() throws Exception {
        JsonReader reader = new JsonReader(new FileReader("stubs/shop-data.json"));
        reader.setLenient(true);
        JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
        reader.close();
        Iterator<JsonElement> floors = data.getAsJsonObject("home").getAsJsonArray("floors").iterator();
        while (floors.hasNext()) {
            if ("slide_flow".equals(floors.next().getAsJsonObject().get("module_key").getAsString())) {
                floors.remove();
            }
        }
        File file = File.createTempFile("shop-data-no-tabs", ".json");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(data.toString());
        }
        System.setProperty("shop.data", file.getPath());
    }

    private static void scrollToEnd(HostActivity activity, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.layout(activity);
        Host.settle();
        Host.layout(activity);
    }

    private static List<Integer> viewTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private static int infoFlowRows(List<Integer> types) {
        int count = 0;
        for (int type : types) {
            if (ViewData.isInfoFlowType(type)) {
                count++;
            }
        }
        return count;
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
