/*
 * Binds a four-cell product grid and adds to the base grid binding a start-time label, a status
 * text or live countdown, welfare texts, and a choice between two price views. bind first lets
 * GridViewHolder bind the cells. It then derives the countdown from the first item when that item
 * is an LTPGridData, and reads the title texts from WelfareData. Start and end times are in
 * seconds and are compared against the host's server time in milliseconds. Each cell uses the
 * Holder subclass created here, which bindHolderViews fills with a price tag and a struck-through
 * market price view.
 */
package com.bridedor.main.viewholder;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.WelfareData;
import com.bridedor.main.fragment.MainRecommendFragment;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.data.pojo.LTPGridData;
import com.xiaomi.smarthome.common.goods.widget.GoodsView;

import java.util.Calendar;

public class LtpGbViewHolder extends GridViewHolder{
    TextView welfareTitle;

    TextView startTimeText;
    TextView hoursText;
    TextView minutesText;
    TextView secondsText;
    TextView statusText;
    View countdownLayout;

    TextView welfareSubtitle;
    TextView welfareNote;

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.grid_view_1, R.id.grid_view_2, R.id.grid_view_3, R.id.grid_view_4};
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new LtpGbViewHolder();
    }

    @Override
    public void initViews() {
        super.initViews();

        welfareTitle = (TextView)rootView.findViewById(R.id.welfare_title);

        startTimeText = (TextView)rootView.findViewById(R.id.start_time_text);
        hoursText = (TextView)rootView.findViewById(R.id.hours_text);
        minutesText = (TextView)rootView.findViewById(R.id.minutes_text);
        secondsText = (TextView)rootView.findViewById(R.id.seconds_text);
        statusText = (TextView)rootView.findViewById(R.id.loading_hint_text);
        countdownLayout = rootView.findViewById(R.id.count_down_layout);

        welfareSubtitle = (TextView) rootView.findViewById(R.id.helpline_free);
        welfareNote = (TextView) rootView.findViewById(R.id.note);
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View root) {
        super.bindHolderViews(holder, root);
        // The two price fields exist only on this file's Holder, so holders of another type keep
        // just the base views.
        if (holder instanceof LtpGbViewHolder.Holder) {
            ((Holder)holder).priceTag = (TextView) root.findViewById(R.id.price_tag);
            ((Holder)holder).strikePrice = (TextView) root.findViewById(R.id.item_market_price);
            // The strike-through flag is set once, when the views are found, not on every bind.
            if (((Holder)holder).strikePrice != null && ((Holder)holder).strikePrice.getPaint() != null) {
                ((Holder)holder).strikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        super.bind(adapter, data, position);
        // Only the first item's times drive the start label and countdown for the whole row.
        if (data != null && data.mGridDataList != null && data.mGridDataList.size() > 0){
            GridData gd = data.mGridDataList.get(0);
            if (gd instanceof LTPGridData) {
                bindCountdown(adapter, data, (LTPGridData)gd);
            }
            if (data instanceof WelfareData) {
                WelfareData welfareData = (WelfareData)data;
                if (welfareTitle != null) {
                    String title = welfareData.title;
                    welfareTitle.setText(title);
                }
                if (welfareSubtitle != null) {
                    welfareSubtitle.setText(welfareData.subtitle);
                }
                if (welfareNote != null) {
                    welfareNote.setText(welfareData.groupBuySubtitle);
                }
            }
        }

        // If any item has a price or market price for which countDigits returns four or more,
        // every cell in the row switches together: price tags hide and struck market prices show.
        // Otherwise the reverse holds.
        boolean hasLongPrice = false;
        if (data.mGridDataList != null && !data.mGridDataList.isEmpty()) {
            for (GridData gridData : data.mGridDataList) {
                if (countDigits(gridData.mPrice) >= 4 || countDigits(gridData.mMarketPrice) >= 4) {
                    hasLongPrice = true;
                    break;
                }
            }
        } else {
            // With no items there is nothing to size, so the price views keep their previous
            // visibility.
            return;
        }
        for (GridViewHolder.Holder h : holders) {
            if (h instanceof Holder) {
                setVisibilityIfChanged(((Holder) h).priceTag, hasLongPrice ? View.GONE : View.VISIBLE);
                setVisibilityIfChanged(((Holder) h).strikePrice, hasLongPrice ? View.VISIBLE : View.GONE);
            }
        }
    }


    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int itemPos, GridViewHolder.Holder holder, GridData gridData) {
        super.bindItem(adapter, data, position, itemPos, holder, gridData);
        if (holder instanceof LtpGbViewHolder.Holder) {
            // Fills the struck market price after the base class has bound the cell's common
            // fields.
            GoodsView.setMarketPrice(((Holder) holder).strikePrice, gridData.mMarketPrice);
        }
    }

    private void bindCountdown(MainRecyclerViewAdapter adapter, ViewData data, LTPGridData ltpGrid) {
        if (ltpGrid != null) {
            // The calendar is reused. It is first set to server time to read today's and
            // tomorrow's day of year, and then reset to the start time.
            Calendar calendar = Calendar.getInstance();
            long serverTime = XmPluginHostApi.instance().getServerTime();
            calendar.setTimeInMillis(serverTime);
            int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
            // Adding one day rolls the year over, which is why tomorrow's year is read too; on 31
            // December, tomorrow is day 1 of the next year.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            int tomorrowDay = calendar.get(Calendar.DAY_OF_YEAR);
            int tomorrowYear = calendar.get(Calendar.YEAR);
            // mStartTime is in seconds, so it is converted to milliseconds before the calendar
            // reads it.
            calendar.setTimeInMillis(ltpGrid.mStartTime * 1000L);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            int year = calendar.get(Calendar.YEAR);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            if (day == nowDay) {
                // On-the-hour starts use formats that take only the hour; other starts add the
                // minute.
                if (minute == 0) {
                    startTimeText.setText(String.format(PluginUtils.pluginContext.getString(R.string.ltp_time_today_on_the_hour), hour));
                } else {
                    startTimeText.setText(String.format(PluginUtils.pluginContext.getString(R.string.ltp_time_today_inexact), hour, minute));
                }
            } else if (day == tomorrowDay && year == tomorrowYear) {
                if (minute == 0) {
                    startTimeText.setText(String.format(PluginUtils.pluginContext.getString(R.string.ltp_time_tomorrow_on_the_hour), hour));
                } else {
                    startTimeText.setText(String.format(PluginUtils.pluginContext.getString(R.string.ltp_time_tomorrow_inexact), hour, minute));
                }
            } else { // another day: month and day, from the start time still in calendar
                if (minute == 0) {
                    // Calendar months count from zero, so one is added for display.
                    startTimeText.setText(String.format(PluginUtils.pluginContext.getString(R.string.ltp_time_date_on_the_hour),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), hour));
                } else {
                    startTimeText.setText(String.format(PluginUtils.pluginContext.getString(R.string.ltp_time_date_inexact),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), hour, minute));
                }
            }

            // There are three states by server time. Before the start the row says upcoming, after
            // the end it says ended, and in between the countdown replaces the status text.
            if (ltpGrid.mStartTime * 1000L > serverTime) {
                setVisibilityIfChanged(statusText, View.VISIBLE);
                setVisibilityIfChanged(countdownLayout, View.GONE);
                statusText.setText(R.string.ltp_upcoming);
                statusText.setTextColor(PluginUtils.pluginContext.getResources().getColor(R.color.ltp_upcoming_status_text_color));

            } else if (ltpGrid.mEndTime * 1000L < serverTime) {
                // Records the ended state on the ViewData itself.
                data.mTimerEnded = true;
                setVisibilityIfChanged(statusText, View.VISIBLE);
                setVisibilityIfChanged(countdownLayout, View.GONE);
                statusText.setText(R.string.ltp_ended);
                statusText.setTextColor(PluginUtils.pluginContext.getResources().getColor(R.color.ltp_ended_status_text_color));
                // On the main recommend page an ended sale calls requestLocationUpdate on the
                // fragment; with other fragments nothing more happens here.
                XmPluginBaseFragment fragment = adapter.getFragment();
                if (fragment instanceof MainRecommendFragment) {
                    ((MainRecommendFragment) fragment).requestLocationUpdate();
                }
            } else {
                setVisibilityIfChanged(statusText, View.GONE);
                setVisibilityIfChanged(countdownLayout, View.VISIBLE);
                // Remaining seconds are the end time in seconds minus server time truncated to
                // seconds. For example, 3725 seconds left shows 1 hour, 2 minutes and 5 seconds.
                // Hours are not capped at 24, so 90000 seconds shows 25, 0 and 0.
                long leftTimeSecond = ltpGrid.mEndTime - serverTime / 1000;
                long sec = leftTimeSecond % 60;
                long min = (leftTimeSecond / 60) % 60;
                long hor = leftTimeSecond / 3600;
                // One shared format string is applied to each of the three fields.
                String timeFormat = PluginUtils.pluginContext.getString(R.string.home_ltp_left_time_text);
                hoursText.setText(String.format(timeFormat, hor));
                minutesText.setText(String.format(timeFormat, min));
                secondsText.setText(String.format(timeFormat, sec));
            }
        }
    }

    /**
     * Grid cell views extended with the two price views whose visibility bind toggles for the
     * whole row.
     */
    public static class Holder extends GridViewHolder.Holder {
        public TextView priceTag;
        public TextView strikePrice;
    }
}
