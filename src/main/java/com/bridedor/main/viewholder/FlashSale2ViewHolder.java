/*
 * Renders a horizontal flash-sale row: a header with title, subtitle and a clickable link area,
 * and a countdown for the sale window held in an LTPGridData. bind first runs the parent's
 * binding, then bindHeader on data.mTitleData, then bindFlashSale only when that title data is an
 * LTPGridData. The countdown has three states chosen against the host's server time: not started,
 * ended, and running with hours, minutes and seconds left. FlashDecorator, returned by
 * createItemDecoration, spaces the inner list's items, with wider gaps at both ends.
 */
package com.bridedor.main.viewholder;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.fragment.MainRecommendFragment;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.data.pojo.LTPGridData;

import java.util.Calendar;

/**
 * flash sale
 * such as miaosha
 */
public class FlashSale2ViewHolder extends HorizontalViewHolder {

    private TextView titleView;
    private TextView subtitleView;
    ImageView flagImage;
    TextView countdownPrefixView;
    TextView hoursView;
    TextView minutesView;
    TextView secondsView;
    LinearLayout container;
    TextView endedTextView;
    View timerView;
    
    @Override
    public void initViews() {
        super.initViews();
        titleView = (TextView) itemView.findViewById(2131099986);
        countdownPrefixView = (TextView) itemView.findViewById(2131099827);
        hoursView = (TextView) itemView.findViewById(2131099822);
        minutesView = (TextView) itemView.findViewById(2131099824);
        secondsView = (TextView) itemView.findViewById(2131099825);
        endedTextView = (TextView) itemView.findViewById(2131099826);
        timerView = itemView.findViewById(2131099828);
        container = (LinearLayout) itemView.findViewById(2131099982);
        subtitleView = (TextView) itemView.findViewById(2131099956);
        flagImage = (ImageView) itemView.findViewById(2131099797);
    }



    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        super.bind(adapter, data, position);
        
        bindHeader(data.mTitleData, adapter.getFragment());
        // flash sale
        if (data.mTitleData instanceof LTPGridData) {
            LTPGridData flashSaleData = (LTPGridData) data.mTitleData;
            bindFlashSale(adapter, data, flashSaleData);
        }
    }

    /**
     * Returns early without data or a title view, leaving the subtitle and link area as they were.
     * An empty title or subtitle is written as an empty string, so a reused row never keeps old
     * text.
     */
    private void bindHeader(final GridData gridData, XmPluginBaseFragment fragment) {
        if (gridData == null || this.titleView == null) {
            return;
        }
        
        trackExposure(gridData, fragment);
        
        if (titleView != null) {
            if ( !TextUtils.isEmpty(gridData.mTitle)) {
                this.titleView.setText(gridData.mTitle);
            } else {
                this.titleView.setText("");
            }
        }
        if (subtitleView != null) {
            if (!TextUtils.isEmpty(gridData.mSubtitle)) {
                this.subtitleView.setText(gridData.mSubtitle);
            } else {
                this.subtitleView.setText("");
            }
        }
        
        // The link area shows only when the data has a URL; the click handler checks the URL again
        // before recording the touch and opening it.
        if (this.container != null) {
            if (TextUtils.isEmpty(gridData.mUrl)) {
                this.container.setVisibility(View.GONE);
            } else {
                this.container.setVisibility(View.VISIBLE);
            }
            container.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(gridData.mUrl)) {
                        XmPluginHostApi.instance().addTouchRecord1("list", gridData.mIid, gridData.mSpm);
                        XmPluginHostApi.instance().openUrl(gridData.mUrl);
                    }
                }
            });
        }
        
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new FlashSale2ViewHolder();
    }



    private void bindFlashSale(MainRecyclerViewAdapter adapter, ViewData data, LTPGridData flashSaleData) {
        if(flashSaleData == null) {
            return;
        }
        // The calendar uses the device's default time zone but is set from the host's server time
        // rather than the device clock; start and end times are in seconds and are scaled to
        // milliseconds.
        Calendar calendar = Calendar.getInstance();
        long serverTime = XmPluginHostApi.instance().getServerTime();
        calendar.setTimeInMillis(serverTime);
        int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(flashSaleData.mStartTime * 1000L);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The prefix text is picked by how far the start day lies from today: the same day, the
        // next day, or any other day, which adds month and day. A start on the hour uses the
        // hour-only format, so 20:00 passes only 20, while 20:30 passes both 20 and 30.
        if (dayOfYear == currentDayOfYear) {
            if (minute == 0) {
                countdownPrefixView.setText(String.format(PluginUtils.pluginContext.getString(2131361874), hourOfDay));
            } else {
                countdownPrefixView.setText(String.format(PluginUtils.pluginContext.getString(2131361875), hourOfDay, minute));
            }
        } else if (dayOfYear == currentDayOfYear + 1) { 
            if (minute == 0) {
                countdownPrefixView.setText(String.format(PluginUtils.pluginContext.getString(2131361876), hourOfDay));
            } else {
                countdownPrefixView.setText(String.format(PluginUtils.pluginContext.getString(2131361877), hourOfDay, minute));
            }
        } else { // another day: month and day, from the start time still in calendar
            if (minute == 0) {
                countdownPrefixView.setText(String.format(PluginUtils.pluginContext.getString(R.string.buy_begin_date_h),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), hourOfDay));
            } else {
                countdownPrefixView.setText(String.format(PluginUtils.pluginContext.getString(R.string.buy_begin_date_hm),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute));
            }
        }
       
        // Both bounds are compared in milliseconds. A start exactly equal to the server time, or
        // an end exactly equal to it, falls into the running branch.
        if (flashSaleData.mStartTime * 1000L > serverTime) {
            setVisibilityIfChanged(endedTextView, View.VISIBLE);
            setVisibilityIfChanged(timerView, View.GONE);
            endedTextView.setText(2131361885);
            endedTextView.setTextColor(PluginUtils.pluginContext.getResources().getColor(2130903182));
            
        } else if (flashSaleData.mEndTime * 1000L < serverTime) {
            // The flag lives on the shared ViewData, so it outlasts this holder when the row is
            // bound again.
            data.mTimerEnded = true;
            setVisibilityIfChanged(endedTextView, View.VISIBLE);
            setVisibilityIfChanged(timerView, View.GONE);
            endedTextView.setText(2131361878);
            endedTextView.setTextColor(PluginUtils.pluginContext.getResources().getColor(2130903259));
            XmPluginBaseFragment fragment = adapter.getFragment();
            // The location update is requested only when the adapter's fragment is a
            // MainRecommendFragment; other hosts just show the ended label.
            if (fragment instanceof MainRecommendFragment) {
                MainRecommendFragment mainRecommendFragment = (MainRecommendFragment) fragment;
                mainRecommendFragment.requestLocationUpdate();
            }
        } else {
            setVisibilityIfChanged(endedTextView, View.GONE);
            setVisibilityIfChanged(timerView, View.VISIBLE);
            long diffSecond = flashSaleData.mEndTime - (serverTime / 1000);
            // A remain-minutes value of 0 is treated as 60, so the highlight window defaults to
            // the final hour.
            int redRemain = flashSaleData.mRemainMinutes == 0 ? 60 : flashSaleData.mRemainMinutes;
            Drawable gd = null;
            // With a remain colour, the timer cells get a solid fill in that colour with corners
            // of 2dp converted by screen density; Color.parseColor throws on a string it cannot
            // parse.
            if (flashSaleData.mRemainColor != null) {
                gd = new GradientDrawable();
                float density = adapter.getFragment().getContext().getResources().getDisplayMetrics().density;
                ((GradientDrawable) gd).setCornerRadius(2 * density);
                ((GradientDrawable) gd).setColor(Color.parseColor(flashSaleData.mRemainColor));
            }
            if (gd == null) {
                gd = adapter.getFragment().getContext().getResources().getDrawable(2131034154);
            }
            // While at least redRemain minutes are left, this other drawable replaces the one
            // chosen above, so the remain colour only appears in the last window. Example:
            // mRemainMinutes 30 gives an 1800-second threshold; 2000 seconds left uses this
            // drawable, 1500 seconds left keeps the coloured one.
            if (diffSecond >= redRemain * 60) {
                gd = adapter.getFragment().getContext().getResources().getDrawable(2131034152);
            }
            hoursView.setBackground(gd);
            minutesView.setBackground(gd);
            secondsView.setBackground(gd);
            // Splits the remaining seconds into clock parts: 3725 seconds gives second 3725 % 60 =
            // 5, minute 3725 / 60 = 62 and 62 % 60 = 2, and hour 3725 / 3600 = 1.
            long second = diffSecond % 60;
            long minute2 = diffSecond / 60 % 60;
            long hour = diffSecond / 60 / 60 % 60;
            long time = second;
            long time2 = minute2;
            long time3 = hour;
            String format = PluginUtils.pluginContext.getString(2131361872);
            this.hoursView.setText(String.format(format, new Object[]{Long.valueOf(time3)}));
            this.minutesView.setText(String.format(format, new Object[]{Long.valueOf(time2)}));
            this.secondsView.setText(String.format(format, new Object[]{Long.valueOf(time)}));
        }

    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new FlashDecorator();
    }

    /**
     * Every item gets the same right gap; the first item also gets an edge gap on its left, and
     * the last item has its right gap replaced by the edge gap. Because of the else-if, a list
     * with a single item receives only the left edge gap.
     */
    class FlashDecorator extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
            outRect.set(0, 0, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968639), 0);
            if (position == 0) {
                outRect.left = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968642);
            } else if (position == innerAdapter.getItemCount() - 1) {
                outRect.right = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968642);
            }
        }
    }
}
