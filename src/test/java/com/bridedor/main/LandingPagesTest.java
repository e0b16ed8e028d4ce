/*
 * Robolectric tests that open the plug-in's landing pages by URL through Host and check them
 * against the shop server's fixed data, which is reset before each test. types lists the view
 * types of a page's RecyclerView, so each page's rows are compared as a whole. row lays the page
 * out first, because only rows that are laid out have view holders. Beyond page contents, the
 * tests cover the error page, claiming coupons from two copies of one store, the preview
 * activity's closing broadcast, category tab selection and the web home pager.
 */
package com.bridedor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridedor.main.catalog.CatalogDetailActivity;
import com.bridedor.main.fragment.FlagshipStoreFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.host.Host;
import com.xiaomi.plugin.host.HostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

/**
 * The plug-in's own pages, opened as the host opens them, with the shop server
 * stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LandingPagesTest {

    @Before
    public void setUp() {
        Host.start();
        // A fresh reset per test keeps server state, such as claimed coupons, from carrying over
        // between tests.
        ShopServer.reset();
    }

    private static List<Integer> types(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private static View row(Activity activity, int position) {
        Host.layout(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out; the class's
        // tall 1400dp qualifier keeps the rows used here on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void crowdfundingSplitsByServerTimeAndBrandCardOpensItsStore() {
        Activity crowdfunding = Host.open("crowdfundinglist?id=81&title=Crowdfunding");
        // The numbers are the adapter's view type ids compared in order; the test checks the
        // sequence of rows, not what each id means.
        assertEquals(Arrays.asList(12, 31, 31, 16, 13, 14, 16, 11, 23), types(crowdfunding));
        List<String> texts = Host.visibleTexts(crowdfunding);
        // Ongoing items must come before the Crowdfunding ended divider and ended items after it,
        // judged by the order the texts appear on screen.
        assertTrue(texts.toString(), texts.indexOf("Standing Fan") < texts.indexOf("Crowdfunding ended")
                && texts.indexOf("Crowdfunding ended") < texts.indexOf("Water Filter"));

        assertEquals(Arrays.asList(7, 7, 11, 7, 7, 23), types(Host.open("morelist?id=80&title=More")));

        HostActivity brand = Host.showTab("tab_brand");
        assertEquals(Arrays.asList(15, 15, 15, 23), types(brand));
        // Tapping the first brand card opens its store by id, and runStartedActivity then launches
        // the started intent.
        row(brand, 0).performClick();
        assertTrue(Host.api().getLastOpenedUrl(), Host.api().getLastOpenedUrl().startsWith("flagshipstore?id=201&"));
        FragmentActivity store = (FragmentActivity) Host.runStartedActivity();
        assertTrue(store.getSupportFragmentManager().findFragmentByTag("landing") instanceof FlagshipStoreFragment);
    }

    @Test
    public void aPageTheServerRefusesShowsTheErrorView() {
        Activity missing = Host.open("morelist?id=999&title=More");
        assertEquals(View.VISIBLE, missing.findViewById(R.id.error).getVisibility());
        // The error page leaves the list empty.
        assertEquals(Arrays.asList(), types(missing));
    }

    @Test
    public void storeShowsItsGoodsWithItsHeaderAndCouponButton() {
        Activity store = Host.open("flagshipstore?id=201&title=Home%20Lab");
        // The store hides the shared title bar, and its header row of type 18 carries the coupon
        // button.
        assertEquals(View.GONE, store.findViewById(R.id.title_bar).getVisibility());
        assertEquals(Arrays.asList(7, 18, 7, 23), types(store));
        List<String> texts = Host.visibleTexts(store);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Air Purifier 3", "Home Lab | Smart home essentials", "Coupons", "Smart Plug")));
    }

    private static View couponButton(Activity store) {
        // Opens the coupon dialog from the header row, then builds the first coupon's row from the
        // dialog list's adapter and returns its button. Passing a null convertView builds a fresh
        // row on each call, so the row shows the current claim state.
        row(store, 1).findViewById(R.id.coupon_layout).performClick();
        ListView coupons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.coupon_list);
        return coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.button);
    }

    @Test
    public void couponIsClaimedOnceAfterSignInAndARefusalShowsTheServersReason() {
        Activity store = Host.open("flagshipstore?id=201&title=Home%20Lab");
        // Two copies of the same store let the test check that a claim made in one is refused when
        // tried from the other.
        Activity sameStore = Host.open("flagshipstore?id=201&title=Home%20Lab");
        // The first tap only signs in: no toast appears, so nothing has been claimed yet.
        couponButton(store).performClick();
        Host.settle();
        assertTrue(Host.api().isAccountLogined());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        couponButton(store).performClick();
        Host.settle();
        assertEquals("Coupon claimed", ShadowToast.getTextOfLatestToast());
        // A freshly built row shows the claimed state, disabled and relabelled Claimed.
        TextView claimed = (TextView) couponButton(store);
        assertFalse(claimed.isEnabled());
        assertEquals("Claimed", claimed.getText().toString());

        couponButton(sameStore).performClick();
        Host.settle();
        // The second store's row still offered the button, so the toast carries the server's
        // refusal message.
        assertEquals("You have already claimed this coupon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewShowsTheHomePageAndClosingItAsksForAnUpdate() {
        Intent intent = new Intent().putExtra("url", "preview?id=1&title=Preview&time=0");
        // handleMessage must return true for the URL; the activity intent it starts is then run as
        // a real MainPreviewActivity.
        assertTrue(Host.api().getMessageReceiver().handleMessage(Host.api().context(), Host.api().getPluginPackage(), Host.MSG_OPEN_URL, intent));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainPreviewActivity> controller = Robolectric.buildActivity(MainPreviewActivity.class, started).setup();
        Host.settle();
        MainPreviewActivity preview = controller.get();
        assertTrue(preview.getSupportFragmentManager().findFragmentByTag("landing") instanceof HomePage);
        assertTrue(Host.visibleTexts(preview).containsAll(Arrays.asList("Daily deals", "Home", "Category", "Discover", "Cart", "99", "Mine")));

        final List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(preview).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("action.prilatia.goback_update"));
        // Pausing, stopping and destroying the activity must send exactly one goback update
        // broadcast.
        controller.pause().stop().destroy();
        Host.settle();
        assertEquals(Arrays.asList("action.prilatia.goback_update"), received);
    }

    @Test
    public void categoryTabsSelectTheSecondIdFromTheServerOrFromTheUrlsData() {
        CatalogDetailActivity fetched = (CatalogDetailActivity) Host.open("goodsbycategory?firstId=10&secondId=12&title=Home");
        // With only ids in the URL, secondId 12 is expected to select the pager's page 1.
        assertEquals(1, ((ViewPager) fetched.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(Host.visibleTexts(fetched).containsAll(Arrays.asList("Cleaning", "Bedroom", "Bed Sheets")));

        // Uri.encode keeps the JSON's quotes, brackets and commas from breaking the URL query;
        // this URL gives both secondId 22 and position 1, and page 1 is expected.
        String data = "[{\"ucid\":20,\"name\":\"Kitchen\"},{\"ucid\":21,\"name\":\"Cooking\"},{\"ucid\":22,\"name\":\"Drinks\"}]";
        CatalogDetailActivity given = (CatalogDetailActivity) Host.open("goodsbycategory?firstId=20&secondId=22&position=1&data=" + Uri.encode(data));
        assertEquals(1, ((ViewPager) given.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(Host.visibleTexts(given).containsAll(Arrays.asList("Cooking", "Drinks", "Thermos Cup")));
    }

    @Test
    public void webHomePagerPutsTheHostsPageForItsUrlIntoItsContainer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XmPluginHostApi api = Host.api();
        // Built directly with an empty intent, then committed with commitNow so its view exists
        // before settle runs.
        WebHomePager pager = new WebHomePager(activity, api.getPluginPackage(), new Intent());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        Host.settle();
        assertTrue(pager.getChildFragmentManager().findFragmentById(R.id.web_home_container) instanceof XmPluginHostApi.UrlFragment);
        // The host's URL fragment shows its URL as text, and that URL is the only text on screen.
        assertEquals(Arrays.asList("https://store.example/main123"), Host.visibleTexts(activity));
    }
}
