/*
 * Extends the title row with a time-limited sale header. It shows a start-time label and either a
 * status text or an hour, minute and second countdown, chosen by comparing server time with the
 * first item's start and end times. Those times are in seconds, while server time is in
 * milliseconds. bind runs the title binding first, then bindCountdown only when the first item is
 * LTPGridData.
 */
package com.bridedor.main.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.fragment.MainRecommendFragment;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.data.pojo.LTPGridData;

import java.util.Calendar;

public class TitleLtpViewHolder extends TitleViewHolder {
    /**
     * Looked up in initViews; bindCountdown assumes each one exists in the layout.
     */
    TextView statusView;
    View countdownView;
    TextView hourView;
    TextView minuteView;
    TextView secondView;
    TextView timeTitleView;

    @Override
    protected BaseViewHolder createHolder() {
        return new TitleLtpViewHolder();
    }

    @Override
    public void initViews() {
        super.initViews();

        timeTitleView = (TextView) itemView.findViewById(R.id.title_time);
        hourView = (TextView) itemView.findViewById(R.id.hour);
        minuteView = (TextView) itemView.findViewById(R.id.minute);
        secondView = (TextView) itemView.findViewById(R.id.second);
        statusView = (TextView) itemView.findViewById(R.id.status);
        countdownView = itemView.findViewById(R.id.countdown);
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData viewData, int position) {
        super.bind(adapter, viewData, position);
        // Expects a non-empty mGridDataList; get(0) throws otherwise.
        GridData gridData = viewData.mGridDataList.get(0);
        // bind countdown
        if (gridData instanceof LTPGridData) {
            bindCountdown(adapter, viewData, (LTPGridData) gridData);
        }
    }

    private void bindCountdown(MainRecyclerViewAdapter adapter, ViewData mViewData, final LTPGridData data) {
        if (data != null) {
            // One Calendar is reused: it first gives today's day of year, then is overwritten with
            // the start time, whose fields the label branches read.
            Calendar calendar = Calendar.getInstance();
            long serverTime = XmPluginHostApi.instance().getServerTime();
            calendar.setTimeInMillis(serverTime);
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

            calendar.setTimeInMillis(data.mStartTime * 1000L);
            int dayOfStartTime = calendar.get(Calendar.DAY_OF_YEAR);
            int startHour = calendar.get(Calendar.HOUR_OF_DAY);
            int startMinute = calendar.get(Calendar.MINUTE);
            // Only day-of-year numbers are compared. Example: a start at 20:00 today uses
            // buy_begin_today_h with 20, and a start at 20:30 tomorrow uses buy_begin_tomorrow_hm
            // with 20 and 30. Other days print a 1-based month, since Calendar.MONTH starts at 0.
            if (dayOfStartTime == dayOfYear) { // is today
                if (startMinute == 0) { // just print hour part
                    timeTitleView.setText(String.format(PluginUtils.pluginContext.getString(R.string.buy_begin_today_h), startHour));
                } else {
                    timeTitleView.setText(String.format(PluginUtils.pluginContext.getString(R.string.buy_begin_today_hm), startHour, startMinute));
                }
            } else if (dayOfStartTime == dayOfYear + 1) { // is tomorrow
                if (startMinute == 0) { // just print hour part
                    timeTitleView.setText(String.format(PluginUtils.pluginContext.getString(R.string.buy_begin_tomorrow_h), startHour));
                } else {
                    timeTitleView.setText(String.format(PluginUtils.pluginContext.getString(R.string.buy_begin_tomorrow_hm), startHour, startMinute));
                }
            } else { // another day: month and day, from the start time still in calendar
                if (startMinute == 0) { // just print hour part
                    timeTitleView.setText(String.format(PluginUtils.pluginContext.getString(R.string.buy_begin_date_h),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), startHour));
                } else {
                    timeTitleView.setText(String.format(PluginUtils.pluginContext.getString(R.string.buy_begin_date_hm),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), startHour, startMinute));
                }
            }

            // There are three states: before the start a status text is shown, after the end an
            // ended status is shown, and otherwise the countdown is shown.
            if (data.mStartTime * 1000L > serverTime) {
                setVisibilityIfChanged(statusView, View.VISIBLE);
                setVisibilityIfChanged(countdownView, View.GONE);
                statusView.setText(R.string.common_buy_before);
                statusView.setTextColor(PluginUtils.pluginContext.getResources().getColor(R.color.color_979797));

            } else if (data.mEndTime * 1000L < serverTime) {
                // Marks the view data as ended and, when the host fragment is a
                // MainRecommendFragment, asks it for a location update.
                mViewData.mTimerEnded = true;
                setVisibilityIfChanged(statusView, View.VISIBLE);
                setVisibilityIfChanged(countdownView, View.GONE);
                statusView.setText(R.string.common_buy_end);
                statusView.setTextColor(PluginUtils.pluginContext.getResources().getColor(R.color.color_a6a6a6));

                XmPluginBaseFragment fragment = adapter.getFragment();
                if (fragment instanceof MainRecommendFragment) {
                    MainRecommendFragment recommendFragment = (MainRecommendFragment) fragment;
                    recommendFragment.requestLocationUpdate();
                }
            } else {
                setVisibilityIfChanged(statusView, View.GONE);
                setVisibilityIfChanged(countdownView, View.VISIBLE);

                // The remaining time in seconds is split by repeated division. Example: 3725 gives
                // seconds 5, then 62 minutes gives minute 2, then hour 1. The values are computed
                // once per bind, and nothing in this class refreshes them.
                long delta = data.mEndTime - serverTime / 1000;
                long seconds = delta % 60;
                delta = delta / 60;
                long minute = delta % 60;
                delta = delta / 60;
                long hour = delta % 60;

                // The same countdown format string is applied to each of the three parts.
                final String fmt = PluginUtils.pluginContext.getString(R.string.countdown);
                hourView.setText(String.format(fmt, hour));
                minuteView.setText(String.format(fmt, minute));
                secondView.setText(String.format(fmt, seconds));
            }
        }
    }
}
