/*
 * Checks how the home request and single floor builders turn JSON floors into ViewData rows. One
 * test runs MainRecommendDataResolver.requestData against the host started in setUp. It then
 * checks that every listed view type appears, that type 1000 comes last and that decorations
 * exist. The other two tests parse hand-written floors with Gson, pass them straight to
 * FlashsaleBuilder or CrowdFunding3Builder, and inspect the last row appended to the output list.
 */
package com.bridedor.main.data.builder.builder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.CrowdFundingData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.builder.ViewDataFactory;
import com.bridedor.main.data.pojo.MainDataBean;
import com.google.gson.Gson;
import com.xiaomi.plugin.Callback;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home reply as MainRecommendFragment requests it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRecommendDataResolverTest {

    @Before
    public void setUp() {
        Host.start();
        // Runs after Host.start() so that Host.api() is read from the started host.
        PluginUtils.initPlugin(Host.api().getPluginPackage());
    }

    /**
     * Copies each row's mViewType in list order so the test can check both membership and the last
     * position; an empty list gives an empty result.
     */
    private static List<Integer> types(List<ViewData> viewList) {
        List<Integer> types = new ArrayList<>();
        for (ViewData viewData : viewList) {
            types.add(viewData.mViewType);
        }
        return types;
    }

    @Test
    public void homeFloorsOfEachModuleKeyBecomeTheirViewTypes() {
        // A one-slot array lets the anonymous callback hand back its result, since a captured
        // local must be effectively final.
        final ViewDataFactory.MainParseData[] reply = new ViewDataFactory.MainParseData[1];
        // Only onSuccess stores the result; onCache is ignored and onFailure throws, so a failed
        // request fails the test with its code and message.
        MainRecommendDataResolver.requestData(new Callback<ViewDataFactory.MainParseData>() {
            @Override
            public void onCache(ViewDataFactory.MainParseData result) {
            }

            @Override
            public void onSuccess(ViewDataFactory.MainParseData result, boolean isCache) {
                reply[0] = result;
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        }, true, null, null, "");
        // Lets pending host work run so the callback has fired before reply[0] is checked.
        Host.settle();
        assertNotNull(reply[0]);
        List<Integer> types = types(reply[0].viewList);
        // banner, declare_banner_new, kingkong_activity/_new, crowd_funding(_new), recommend,
        // product_hot/_category/_hot_new, taste_live, star_product, single_image(_new), flashsale(_new),
        // hot_cakes, leaderboard(_alg), courtyard, plaza(_new), feature_channel, shopping_entrance,
        // new_user_guide, image_link_map, welfare, slide_flow, and the new_user banner.
        for (int type : new int[]{1, 72, 3, 100, 20, 9, 75, 52, 54, 55, 43, 73, 47, 50, 51, 112, 33, 35,
                103, 57, 60, 61, 118, 62, 63, 64, 110, 108, 107, 117, 45, 1000}) {
            assertTrue("view type " + type + " in " + types, types.contains(type));
        }
        // Type 1000 must be the final row, not just present somewhere in the list.
        assertEquals(1000, (int) types.get(types.size() - 1));
        assertTrue(reply[0].decorations.size() > 0);
    }

    private static String sale(String name, long start, long end) {
        return "{\"item\":{\"name\":\"" + name + "\",\"start_time\":" + start + ",\"end_time\":" + end + "}}";
    }

    @Test
    public void flashSaleFloorsKeepSalesThatStartByTomorrow() {
        // Server time is in milliseconds; the division gives seconds, the unit of start_time and
        // end_time in the JSON below.
        long now = XmPluginHostApi.instance().getServerTime() / 1000;
        // the same day of the month in a later month
        Calendar later = Calendar.getInstance();
        int today = later.get(Calendar.DAY_OF_MONTH);
        // Steps one day at a time until the day of the month matches again. From Jan 31 this skips
        // February, which has no 31st, and lands on Mar 31.
        do {
            later.add(Calendar.DAY_OF_MONTH, 1);
        } while (later.get(Calendar.DAY_OF_MONTH) != today);
        // One day past the later date, so no sale has ended when the builder runs and only the
        // start times can decide.
        long end = later.getTimeInMillis() / 1000 + 86400;
        // The three sales start an hour ago, exactly 86400 s from now, and on the later date; only
        // the first two are expected to survive.
        MainDataBean.DataBean floor = new Gson().fromJson("{\"goods\":[" + sale("Running", now - 3600, end) + ","
                + sale("Tomorrow", now + 86400, end) + "," + sale("Next month", later.getTimeInMillis() / 1000, end) + "]}",
                MainDataBean.DataBean.class);
        List<ViewData> views = new ArrayList<>();
        new FlashsaleBuilder().buildViews(floor, views, 1, 1, 1);
        List<String> names = new ArrayList<>();
        // The builder's last row is a HorizontalData whose items each carry one grid entry, and
        // that entry's title is the sale name.
        for (ViewData tile : ((HorizontalData) views.get(views.size() - 1)).items) {
            names.add(tile.mGridDataList.get(0).mTitle);
        }
        // Also checks that the kept sales stay in input order.
        assertEquals(Arrays.asList("Running", "Tomorrow"), names);
    }

    @Test
    public void newCrowdFundingTagsTakeTheirModulesColour() {
        MainDataBean.DataBean floor = new Gson().fromJson("{\"config\":{\"tag_color\":\"#ff6a00\"},"
                + "\"items\":[{\"item\":{\"name\":\"Lantern\"}}]}", MainDataBean.DataBean.class);
        List<ViewData> views = new ArrayList<>();
        new CrowdFunding3Builder().buildViews(floor, views, 1, 1, 1);
        CrowdFundingData lantern = (CrowdFundingData) views.get(views.size() - 1).mGridDataList.get(0);
        // The tag takes the colour from the floor's config tag_color, not from the item.
        assertEquals(Integer.valueOf(Color.parseColor("#ff6a00")), lantern.tagDataList.get(0).color);
    }
}
