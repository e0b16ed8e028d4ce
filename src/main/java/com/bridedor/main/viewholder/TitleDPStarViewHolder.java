/*
 * Extends the title and discount-price cell for a reservation sale with a countdown. It hides the
 * description, then compares the first item's deadline with the host's server time. Before the
 * deadline it shows a running countdown with the current price; after it, an ended marker with the
 * final price. Only the ended state clears needsRefresh on the ViewData. hasFollowingItem tells
 * the parent whether the next row has view type 38.
 */
package com.bridedor.main.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.RecyclerViewAdapter;
import com.bridedor.main.data.StarGridData;
import com.bridedor.main.data.StringUtils;
import com.bridedor.main.data.ViewData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * 标题，折扣价，预约抢购
 */
public class TitleDPStarViewHolder extends TitleDPViewHolder {

    TextView countdownView;
    View countdownLayout;
    TextView priceView;

    View endedView;
    TextView finalPriceView;

    public TitleDPStarViewHolder(View view) {
        super(view);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Follows the parent's initViews, which leaves titleTextView ready to take the two-line
        // limit.
        titleTextView.setMaxLines(2);

        countdownView = (TextView) itemView.findViewById(R.id.countdown);
        countdownLayout = itemView.findViewById(R.id.countdown_layout);

        priceView = (TextView) itemView.findViewById(R.id.price);
        if (priceView != null) {
            XmPluginHostApi.instance().setTextViewFont(4, priceView);
        }

        endedView = itemView.findViewById(R.id.ended);

        finalPriceView = (TextView) itemView.findViewById(R.id.final_price);
        if (finalPriceView != null) {
            XmPluginHostApi.instance().setTextViewFont(4, finalPriceView);
        }
    }

    @Override
    public void bindData(RecyclerViewAdapter adapter, ViewData data, int position) {
        super.bindData(adapter, data, position);

        setViewVisibility(descView, View.GONE);

        updateCountdown(data);
    }

    private void updateCountdown(ViewData data) {
        if (data.items == null || data.items.isEmpty()) {
            return;
        }
        final GridData gridData = data.items.get(0);
        if (gridData instanceof StarGridData) {
            StarGridData starGridData = (StarGridData) gridData;

            // Server time is divided by 1000 before the deadline is compared, so both are in
            // seconds; a deadline of 10000 at a time of 9000 leaves 1000 seconds.
            long now = XmPluginHostApi.instance().getServerTime() / 1000;
            long time = starGridData.deadline - now;
            // A remaining time of exactly 0 still takes the countdown branch and formats zeros.
            if (time < 0) {
                // 倒计时已结束
                setViewVisibility(countdownLayout, View.GONE);
                setViewVisibility(countdownView, View.INVISIBLE);
                setViewVisibility(endedView, View.VISIBLE);

                // While the countdown is running, needsRefresh is left as it was; only the ended
                // branch turns it off.
                data.needsRefresh = false;

                finalPriceView.setText(starGridData.finalPrice > 0 ? StringUtils.formatPrice(starGridData.finalPrice) : "0");

            } else {
                // 倒计时中
                setViewVisibility(countdownLayout, View.VISIBLE);
                setViewVisibility(countdownView, View.VISIBLE);
                setViewVisibility(endedView, View.GONE);

                priceView.setText(starGridData.price > 0 ? StringUtils.formatPrice(starGridData.price) : "0");

                // 倒计时，超过24小时时按天显示
                long seconds = time % 60;
                long minutes = time / 60 % 60;
                long hours = time / 3600;
                String countdown = String.format(PluginUtils.appContext.getString(2131427400),
                        hours, minutes,
                        seconds);
                long days = 0;
                // Exactly 24 hours stays in the three-field hours form.
                if (hours > 24) {
                    days = hours / 24;
                    hours = hours % 24;
                    countdown = String.format(PluginUtils.appContext.getString(2131427399),
                            days, hours,
                            minutes, seconds);
                }
                countdownView.setText(countdown);
            }
        }
    }

    @Override
    protected boolean hasFollowingItem(int position, RecyclerViewAdapter adapter) {
        // True only when a next position exists and its view type is 38, so the last row always
        // returns false.
        return position < adapter.getItemCount() - 1 && adapter.getItemViewType(position + 1) ==
                38;
    }
}
