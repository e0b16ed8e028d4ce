/*
 * Binds an info-flow goods card that adds a market price, a promotion label and a more button
 * opening a panel of four not-like reasons. Which card has its panel open is shared through the
 * adapter's notLikeGoods, a goods id and position where id -1 means none; each bind shows the
 * panel only on the card whose id matches. Tapping more records the touch, opens this panel,
 * rebinds the previously open card and stores this card. Tapping a reason records it, clears the
 * shared id, removes the item from a feed adapter and, 100 ms later, rebinds up to six rows from
 * that position.
 */
package com.bridedor.main.viewholder;

import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedor.main.adapter.FeedRecyclerViewAdapter;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.InfoFlowGridData;
import com.bridedor.main.data.StringUtils;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowGoodsViewHolder extends InfoFlowBaseViewHolder {

    /**
     * Reason views of the last bound holder, in order; index i is reported as reason i + 1.
     */
    private List<TextView> notLikeViews;
    protected String logTag = "InfoFlowGoodsViewHolder";

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.goods_view1};
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new InfoFlowGoodsViewHolder();
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder h, View view) {
        super.bindHolderViews(h, view);
        if(h instanceof Holder) {
            Holder holder = (Holder) h;
            holder.moreButton = (ImageView) view.findViewById(R.id.goods_more);
            holder.titleView6 = (TextView) view.findViewById(R.id.title_view_6);
            holder.notLikeLayout = (FrameLayout) view.findViewById(R.id.view_not_like);
            holder.notLikeBg = view.findViewById(R.id.not_like_bg);
            holder.notLike1 = (TextView) view.findViewById(R.id.not_like_1);
            holder.notLike2 = (TextView) view.findViewById(R.id.not_like_2);
            holder.notLike3 = (TextView) view.findViewById(R.id.not_like_3);
            holder.notLike4 = (TextView) view.findViewById(R.id.not_like_4);
            holder.findSameButton = (TextView) view.findViewById(R.id.find_same);
            holder.priceView = (TextView) view.findViewById(R.id.price);
            // Rebuilt on every holder lookup so the list points at this holder's four views.
            notLikeViews = new ArrayList<>();
            notLikeViews.add(holder.notLike1);
            notLikeViews.add(holder.notLike2);
            notLikeViews.add(holder.notLike3);
            notLikeViews.add(holder.notLike4);
        }
    }

    @Override
    protected void bindItem(final MainRecyclerViewAdapter adapter, ViewData viewData, final int position, int position2, GridViewHolder.Holder holder, final GridData gridData) {
        super.bindItem(adapter, viewData, position, position2, holder, gridData);
        if (gridData instanceof InfoFlowGridData) {
            final InfoFlowGridData flowData = (InfoFlowGridData) gridData;
            if(holder instanceof Holder){
                final Holder h = (Holder) holder;
                bindMarketPrice(h.priceView, flowData);
                // An empty label leaves the view's current text unchanged.
                if(!TextUtils.isEmpty(flowData.promotionPriceLabel)) {
                    h.titleView6.setText(flowData.promotionPriceLabel);
                }
                h.moreButton.setVisibility(View.VISIBLE);

                // Open only when the shared id equals this item's gid; with the id at -1 or no
                // adapter every card hides its panel.
                if(adapter == null || adapter.notLikeGoods.goodsId == -1 || adapter.notLikeGoods.goodsId != gridData.mGid) {
                    h.notLikeLayout.setVisibility(View.GONE);
                } else {
                    h.notLikeLayout.setVisibility(View.VISIBLE);
                }

                // Hiding through the backdrop leaves the shared id set, so a later rebind of this
                // card shows the panel again.
                h.notLikeBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        h.notLikeLayout.setVisibility(View.GONE);
                    }
                });

                // Without an adapter the more button and reason views get no new listeners.
                if(adapter != null) {
                    h.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onUnlike(adapter ,gridData ,position, h);
                        }
                    });

                    // Each listener captures the position of this bind, so rows that shift after a
                    // removal need rebinding to act on the right item.
                    for (int i = 0; i < notLikeViews.size(); i++) {
                        final TextView notLikeView = notLikeViews.get(i);
                        final int finalI = i;
                        notLikeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onUnlikeReason(adapter, position, finalI + 1, notLikeView.getText().toString(), gridData);
                            }
                        });
                    }
                }
            }
        }
    }

    private void onUnlikeReason(final MainRecyclerViewAdapter adapter, final int position, int index, String reason, GridData data) {
        // Only a FeedRecyclerViewAdapter handles reasons; with any other adapter a reason tap does
        // nothing.
        if(adapter instanceof FeedRecyclerViewAdapter) {
            final FeedRecyclerViewAdapter feedAdapter = (FeedRecyclerViewAdapter) adapter;
            if (feedAdapter != null) {
                if(!TextUtils.isEmpty(data.mSpm)) {
                    // The spm is split on dots; with four or more parts the third and fourth are
                    // replaced, e.g. "a.b.c.d.e" for reason 2 becomes "a.b.unlike_reason.2.e".
                    // Shorter values are rejoined unchanged.
                    String[] arr = data.mSpm.split("\\.");
                    if(arr.length >= 4) {
                        arr[2] = "unlike_reason";
                        arr[3] = String.valueOf(index);
                    }
                    String spmRef = StringUtils.join(".", arr);
                    XmPluginHostApi.instance().addTouchRecord2("unlike_reason", "tab=" + reason, spmRef, data.mScm);
                }
                // Cleared before removal so no row shows the panel after the list changes.
                feedAdapter.notLikeGoods.goodsId = -1;
                feedAdapter.removeItem(position);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Counted after the removal and capped at 6: 20 items from position 17
                        // give 3, 30 items from position 5 give 6.
                        int range = feedAdapter.getItemCount() - position > 6 ? 6 : feedAdapter.getItemCount() - position;
                        feedAdapter.notifyItemRangeChanged(position, range);
                    }
                }, 100);
            }
        }
    }

    private void onUnlike(MainRecyclerViewAdapter adapter ,GridData data, int position, final Holder h) {
        if(!TextUtils.isEmpty(data.mSpm)) {
            String[] arr = data.mSpm.split("\\.");
            if(arr.length >= 4) {
                // Only the third part changes here, e.g. "a.b.c.d" becomes "a.b.unlike.d".
                arr[2] = "unlike";
            }
            String spmRef = StringUtils.join(".", arr);
            XmPluginHostApi.instance().addTouchRecord2("unlike", "g=" + data.mGid, spmRef, data.mScm);
        }
        // Shown directly on this holder, without waiting for a rebind.
        h.notLikeLayout.setVisibility(View.VISIBLE);
        // notifyItemChanged only schedules a rebind, so by the time the old card rebinds the
        // shared id already holds this gid and its panel hides.
        if(adapter.notLikeGoods.goodsId != -1 && adapter.notLikeGoods.goodsId != data.mGid) {
            adapter.notifyItemChanged(adapter.notLikeGoods.position);
        }
        adapter.notLikeGoods.goodsId = data.mGid;
        adapter.notLikeGoods.position = position;
    }

    public static class Holder extends GridViewHolder.Holder {
        ImageView moreButton;
        TextView titleView6;
        View notLikeBg;
        FrameLayout notLikeLayout;
        TextView notLike1;
        TextView notLike2;
        TextView notLike3;
        TextView notLike4;
        TextView findSameButton;
        TextView priceView;
    }

    @Override
    protected void onBindFinished(MainRecyclerViewAdapter adapter) {
        super.onBindFinished(adapter);
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    private void bindMarketPrice(final TextView textView, final InfoFlowGridData gridData) {
        if(textView == null || gridData == null) {
            return;
        }
        // First choice, made before layout: hidden when the market price is not above the price,
        // e.g. 99 against 99 hides it and 129 against 99 shows it.
        if(gridData.mMarketPrice <= gridData.mPrice) {
            setVisibilityIfChanged(textView, View.GONE);
        }else {
            setVisibilityIfChanged(textView, View.VISIBLE);
        }

        // Runs after layout, when getLayout can be non-null. An ellipsized first line hides the
        // price and an unellipsized one shows it when the market price is above the price; a
        // null layout keeps the choice made above.
        textView.post(new Runnable() {
            @Override
            public void run() {
               Layout layout = textView.getLayout();
               if(layout != null) {
                   if(layout.getEllipsisCount(0) > 0 || gridData.mMarketPrice <= gridData.mPrice) {
                       setVisibilityIfChanged(textView, View.GONE);
                   }else {
                       setVisibilityIfChanged(textView, View.VISIBLE);
                   }
               }
            }
        });
    }

}
