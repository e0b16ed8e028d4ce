/*
 * Robolectric tests that open the home tab through Host and check what the page builds from the
 * server's data. They cover the header, the recommend list, search, shortcuts, reach resources,
 * the second-floor pull, skins and the back-to-top broadcast. Each test calls openHome, which
 * starts the host, drains any popups left queued and lays the tab out. Views are then reached
 * through find for the page, banner for the header and list for the recommend fragment's
 * RecyclerView. tearDown clears the host.appId property that one test sets, so it cannot affect
 * later tests.
 */
package com.bridedor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridedor.main.data.pojo.MainNewSkinData;
import com.bridedor.main.fragment.MainRecommendFragment;
import com.bridedor.main.helper.MainNewSkin;
import com.bridedor.main.widget.PrilaTiaBanner;
import com.bridedor.main.widget.PrilatiaPtrFrameLayout;
import com.bridedor.main.widget.head.SecondFloorHeader;
import com.google.gson.Gson;
import com.xiaomi.plugin.XmPluginBussinessApi;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.host.Host;
import com.xiaomi.plugin.host.HostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page shell, opened by the host with the shop server stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Set by openHome; the tests read the last opened URL and the sign-in state from it.
     */
    private XmPluginHostApi host;
    private HomePage page;

    @After
    public void tearDown() {
        System.clearProperty("host.appId");
    }

    private void openHome() {
        Host.start();
        host = Host.api();
        // a popup queued by an earlier test would make onResume skip the page's requests
        while (XmPluginBussinessApi.instance().isPopShowed()) {
            XmPluginBussinessApi.instance().pollWindowInArray();
        }
        HostActivity activity = Host.showTab("https://store.example/shop/main");
        page = (HomePage) activity.getFragment();
        Host.layout(activity);
    }

    private View find(int id) {
        return page.getView().findViewById(id);
    }

    private View banner(int id) {
        // Header views are looked up under title_bar, which the first test expects to be a
        // PrilaTiaBanner.
        return find(R.id.title_bar).findViewById(id);
    }

    private MainRecommendFragment recommend() {
        return (MainRecommendFragment) page.getChildFragmentManager().findFragmentById(R.id.content);
    }

    private RecyclerView list() {
        return (RecyclerView) recommend().getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void homePageShowsTheHeaderAndTheRecommendListInItsContent() {
        openHome();
        assertTrue(find(R.id.title_bar) instanceof PrilaTiaBanner);
        // Only a lower bound on the row count is checked, not an exact number.
        assertTrue(list().getAdapter().getItemCount() > 3);
        assertEquals(View.VISIBLE, find(R.id.skin_layer).getVisibility());
    }

    @Test
    public void searchHintComesFromTheServerAndATapOpensTheSearch() {
        openHome();
        TextView hint = (TextView) banner(R.id.hint);
        assertEquals("Air purifier", hint.getText().toString());
        hint.performClick();
        // The hint's own text is passed on as placeholderName, with its space left unencoded in
        // the expected URL.
        assertEquals("searchfilter?placeholderName=Air purifier&placeholderType=1", host.getLastOpenedUrl());
    }

    @Test
    public void shortcutsOpenTheirPagesAndTheMoreMenuOpensWithItsItems() {
        // Set before openHome so it is already in place while the page is being built.
        System.setProperty("host.appId", "MiJia");
        openHome();
        // The first tap on icon is expected to sign the account in; only the second tap, made
        // while signed in, opens the cart.
        banner(R.id.icon).performClick();
        assertTrue(host.isAccountLogined());
        banner(R.id.icon).performClick();
        assertEquals("cart", host.getLastOpenedUrl());

        banner(R.id.icon2).performClick();
        // getLatestPopupWindow returns the most recent popup the app has shown, here the more
        // menu.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.icon_order_list).performClick();
        assertEquals("orderlist", host.getLastOpenedUrl());
        // Picking a menu item both opens its page and dismisses the menu.
        assertFalse(popup.isShowing());

        // commit writes at once, so the next opening of the menu already sees the new classify_url
        // and its classify item opens that URL.
        host.context().getSharedPreferences("ad_prf", Context.MODE_PRIVATE).edit()
                .putString("classify_url", "goodscategory?id=7").commit();
        banner(R.id.icon2).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.icon_classify).performClick();
        assertEquals("goodscategory?id=7", host.getLastOpenedUrl());
    }

    @Test
    public void reachResourcesShowTheAdIconPendantAndPopupAndTheLoginTipHidesAfterLogin() {
        openHome();
        View tip = find(R.id.login_tip_layout);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Sign in for new user coupons", ((TextView) find(R.id.tip_text)).getText().toString());

        // The login tip is checked right away, while the ad icon and pendant are checked only
        // after Host.advance(2000).
        Host.advance(2000);
        View adIcon = banner(R.id.yp_qrcode);
        assertEquals(View.VISIBLE, adIcon.getVisibility());
        assertEquals(View.VISIBLE, find(R.id.pendant_view).getVisibility());
        adIcon.performClick();
        assertTrue(host.getLastOpenedUrl(), host.getLastOpenedUrl().startsWith("activity?id=ad-icon"));
        // After one poll a queued popup counts as shown, which is also why openHome drains these
        // queued popups before every test.
        XmPluginBussinessApi.instance().pollWindowInArray();
        assertTrue(XmPluginBussinessApi.instance().isPopShowed());

        find(R.id.login).performClick();
        // Host.settle lets the sign-in result reach the page before the tip's visibility is
        // checked.
        Host.settle();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void secondFloorDataInstallsTheHeaderAndAFullPullOpensTheSecondFloor() {
        openHome();
        PrilatiaPtrFrameLayout ptr = (PrilatiaPtrFrameLayout) recommend().getView().findViewById(R.id.cube_ptr_pager_frame);
        assertTrue(ptr.getHeaderView() instanceof SecondFloorHeader);

        Host.advance(3000);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp. The pointer then moves from y 10 to 1500 in 20 px steps,
        // a pull long enough for the header to open the second floor.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 1500; y += 20) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1500, 0));
        Host.advance(3000);
        assertTrue(host.getLastOpenedUrl(), host.getLastOpenedUrl().startsWith("second_floor?"));
        assertTrue(host.getLastOpenedUrl().contains("contentUrl=activity"));
    }

    @Test
    public void themeFloorAppliesTheDownloadedSkinAndTheNormalSkinWhenTheThemeIsOff() {
        openHome();
        // The downloaded skin sets the bottom tab colour and the bitmap top image, and tints the
        // list background.
        assertEquals(Color.parseColor("#888888"), host.getSharedValue("MainSkin", "color_bottom_tab"));
        assertTrue(((ImageView) banner(R.id.top_image)).getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.parseColor("#fff5f5"), ((ColorDrawable) list().getBackground()).getColor());

        // With theme_take_effect false the normal skin applies, and the nav_status colour is
        // expected on skin_layer.
        MainNewSkin.getInstance().applyConfig(new Gson().fromJson(
                "{\"theme_take_effect\":false,\"nav_status\":{\"nav_bg_color\":\"#ffe3e3\",\"nav_use_dynamic_color\":true}}",
                MainNewSkinData.MainSkinConfigData.class));
        Host.settle();
        assertEquals(Color.parseColor("#ffe3e3"), ((ColorDrawable) find(R.id.skin_layer).getBackground()).getColor());
        assertEquals(View.VISIBLE, find(R.id.title_with_background).getVisibility());
    }

    @Test
    public void goActionScrollsTheListBackToTop() {
        openHome();
        // scrollToPosition only requests the jump; settle runs the layout that moves the first
        // visible item.
        list().scrollToPosition(8);
        Host.settle();
        LinearLayoutManager layoutManager = (LinearLayoutManager) list().getLayoutManager();
        assertTrue(layoutManager.findFirstVisibleItemPosition() > 0);

        // Both extras are 0, the same tab as before, and the test expects that to bring the list
        // back to its first item.
        Intent go = new Intent("bridedor.go.action");
        go.putExtra("index", 0);
        go.putExtra("last_index", 0);
        LocalBroadcastManager.getInstance(host.context()).sendBroadcast(go);
        Host.advance(2000);
        assertEquals(0, layoutManager.findFirstVisibleItemPosition());
    }
}
