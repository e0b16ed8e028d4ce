/*
 * Binds hand-built ViewData rows through MainRecyclerViewAdapter in a measured RecyclerView and
 * checks what particular home-floor holders display. setUp starts the host, then builds an
 * XmPluginBaseActivity and attaches the XmPluginBaseFragment the adapter is built with. show()
 * sizes and lays out the list and idles the main looper so rows bind before any assertion. The
 * builders create flash sale, crowd funding and image hot-spot rows by view type. The tests cover
 * the countdown and status text, the start date in three holders, amount formatting and slot
 * choice, and which hot spot a tap opens.
 */
package com.bridedor.main.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.CrowdFundingData;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.ImageHotSpotGridData;
import com.bridedor.main.data.TitleData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.WelfareData;
import com.xiaomi.plugin.XmPluginBaseActivity;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.host.Host;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.data.pojo.LTPGridData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the home-floor holders that the floors rest on, bound by MainRecyclerViewAdapter as the
 * home list binds them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFloorHoldersTest {

    private XmPluginBaseActivity activity;
    private XmPluginBaseFragment fragment;

    @Before
    public void setUp() {
        Host.start();
        // setup() drives the activity through its lifecycle so its fragment manager can accept the
        // fragment.
        activity = Robolectric.buildActivity(XmPluginBaseActivity.class).setup().get();
        fragment = new XmPluginBaseFragment(activity, Host.api().getPluginPackage(), new Intent());
        // commitNow attaches the fragment synchronously, before any test builds an adapter around
        // it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "home").commitNow();
    }

    /**
     * A fixed 1080 x 8000 exact size makes every test row fit and get a holder. Idling the main
     * looper runs work the holders post during binding.
     */
    private RecyclerView show(ViewData... rows) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MainRecyclerViewAdapter adapter = new MainRecyclerViewAdapter(fragment);
        list.setAdapter(adapter);
        adapter.setData(new ArrayList<>(Arrays.asList(rows)));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, so
        // row() needs the row to be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A type-103 HorizontalData with no items, whose header times live on the title entry in
     * seconds.
     */
    private static ViewData flashSale(long startSeconds, long endSeconds) {
        LTPGridData title = new LTPGridData();
        title.mTitle = "Flash sale";
        title.mStartTime = startSeconds;
        title.mEndTime = endSeconds;
        HorizontalData data = new HorizontalData();
        data.mViewType = 103;
        data.items = new ArrayList<>();
        data.mTitleData = title;
        return data;
    }

    @Test
    public void flashSaleHeaderCountsDownToTheEndByServerTimeAndMarksEndedSales() {
        long now = XmPluginHostApi.instance().getServerTime() / 1000;
        // 1 h 2 min 30 s left: the seconds may tick while the test runs
        ViewData running = flashSale(now - 60, now + 3750);
        // Ended 60 s ago, so binding hides the timer, shows the ended text and sets mTimerEnded on
        // the row data.
        ViewData ended = flashSale(now - 7200, now - 60);
        // Starts in three days, so it shows the not-yet-started status instead.
        ViewData upcoming = flashSale(now + 3 * 86400, now + 4 * 86400);

        RecyclerView list = show(running, ended, upcoming);

        View runningRow = row(list, 0);
        assertEquals(View.VISIBLE, runningRow.findViewById(R.id.flash_sale_timer).getVisibility());
        assertEquals(View.GONE, runningRow.findViewById(R.id.flash_sale_status).getVisibility());
        assertEquals("01", text(runningRow, R.id.flash_sale_hours));
        assertEquals("02", text(runningRow, R.id.flash_sale_minutes));
        assertEquals("Flash sale", text(runningRow, R.id.flash_sale_title));
        assertFalse(running.mTimerEnded);

        View endedRow = row(list, 1);
        assertEquals(View.GONE, endedRow.findViewById(R.id.flash_sale_timer).getVisibility());
        assertEquals(activity.getString(R.string.common_buy_end), text(endedRow, R.id.flash_sale_status));
        assertTrue(ended.mTimerEnded);

        assertEquals(activity.getString(R.string.common_buy_before), text(row(list, 2), R.id.flash_sale_status));
    }

    @Test
    public void salesStartingOnAnotherDayShowTheirDate() {
        // Three days after server time at 10:30; the seconds and milliseconds are not cleared,
        // which does not affect the minute-level text.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(XmPluginHostApi.instance().getServerTime());
        start.add(Calendar.DAY_OF_YEAR, 3);
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 30);
        long startSeconds = start.getTimeInMillis() / 1000;
        // Calendar.MONTH counts from 0, hence the +1; a start on 5 March gives "3/5 10:30",
        // without zero padding.
        String date = (start.get(Calendar.MONTH) + 1) + "/" + start.get(Calendar.DAY_OF_MONTH) + " 10:30";
        LTPGridData sale = new LTPGridData();
        sale.mStartTime = startSeconds;
        sale.mEndTime = startSeconds + 86400;
        TitleData title = new TitleData();
        title.mViewType = 33;
        title.mGridDataList = new ArrayList<GridData>(Arrays.asList(sale));
        WelfareData welfare = new WelfareData();
        welfare.mViewType = 45;
        // The same sale object backs the title row and the welfare row, so all three holders
        // format one start time.
        welfare.mGridDataList = new ArrayList<GridData>(Arrays.asList(sale));

        RecyclerView list = show(flashSale(startSeconds, startSeconds + 86400), title, welfare);

        assertEquals(date, text(row(list, 0), R.id.flash_sale_start_time));
        assertEquals(date, text(row(list, 1), R.id.title_time));
        // Only the welfare holder adds the "Starts " prefix.
        assertEquals("Starts " + date, text(row(list, 2), R.id.start_time_text));
    }

    /**
     * Each item has sold 123456 at 80 % and runs from one day before to one day after server time.
     */
    private static ViewData crowdFunding(int count) {
        long now = XmPluginHostApi.instance().getServerTime() / 1000;
        List<GridData> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CrowdFundingData item = new CrowdFundingData();
            item.mTitle = "Project " + i;
            item.saledCount = 123456;
            item.progress = 80;
            item.startTime = now - 86400;
            item.endTime = now + 86400;
            items.add(item);
        }
        GridLayoutData data = new GridLayoutData();
        data.mViewType = 75;
        data.mGridDataList = items;
        return data;
    }

    @Test
    public void crowdFundingNewShowsAmountsInWanAndPicksSlotsByItemCount() {
        RecyclerView list = show(crowdFunding(1), crowdFunding(2));

        View single = row(list, 0);
        View first = single.findViewById(R.id.goods_view_1);
        assertEquals(View.VISIBLE, first.getVisibility());
        // 123456 / 10000 = 12.3456 is shown as 12.34, so the digits after two decimals are
        // dropped, not rounded up to 12.35.
        assertEquals("12.34W", text(first, R.id.amount));
        assertEquals("80", text(first, R.id.percent));
        // One item uses slot 1 alone and hides slot 2 and the divider; two items switch to slots 2
        // and 3 and hide slot 1.
        assertEquals(View.GONE, single.findViewById(R.id.goods_view_2).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.divider_light).getVisibility());

        View pair = row(list, 1);
        assertEquals(View.GONE, pair.findViewById(R.id.goods_view_1).getVisibility());
        assertEquals(View.VISIBLE, pair.findViewById(R.id.goods_view_2).getVisibility());
        assertEquals(View.VISIBLE, pair.findViewById(R.id.goods_view_3).getVisibility());
        assertEquals("12.34W", text(pair.findViewById(R.id.goods_view_3), R.id.amount));
    }

    private static ImageHotSpotGridData.HotData spot(double left, double right, String url) {
        ImageHotSpotGridData.HotData spot = new ImageHotSpotGridData.HotData();
        spot.left = left;
        spot.right = right;
        spot.url = url;
        return spot;
    }

    /**
     * Down at 0 ms and up at 10 ms on the same point, with no move between, so the pair forms a
     * tap at one place.
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A type-117 image 1080 x 540 with a hot spot on its left half and one on its right 40 %. */
    private View hotSpotRow() {
        // The image is 1080 x 540, so the row's height should be half its width.
        ImageHotSpotGridData image = new ImageHotSpotGridData();
        image.mImageWidth = 1080;
        image.mImageHeight = 540;
        image.mUrl = "activity?id=whole-image";
        image.hotSpots = Arrays.asList(spot(0, 0.5, "activity?id=left"), spot(0.6, 0, "activity?id=right"));
        GridLayoutData data = new GridLayoutData();
        data.mViewType = 117;
        data.mGridDataList = new ArrayList<GridData>(Arrays.asList(image));
        return row(show(data), 0);
    }

    @Test
    public void imageHotSpotTapOpensTheSpotWhereTheFingerWentDown() {
        View row = hotSpotRow();
        // Allows 1 px for rounding when the row height is scaled from the width.
        assertEquals(row.getWidth() / 2, row.getHeight(), 1);

        // At 55 % of the width neither spot is hit, and neither a spot URL nor the whole-image URL
        // opens.
        tap(row.findViewById(R.id.grid_view_1), row.getWidth() * 0.55f, row.getHeight() / 2f);
        assertNull(Host.api().getLastOpenedUrl());
        // At 80 % of the width the "right" spot opens.
        tap(row.findViewById(R.id.grid_view_1), row.getWidth() * 0.8f, row.getHeight() / 2f);
        assertEquals("activity?id=right", Host.api().getLastOpenedUrl());
        // At 20 % of the width the "left" spot opens, after the earlier tap has already set a last
        // URL.
        tap(row.findViewById(R.id.grid_view_1), row.getWidth() * 0.2f, row.getHeight() / 2f);
        assertEquals("activity?id=left", Host.api().getLastOpenedUrl());
    }
}
