/*
 * Binds a leaderboard header row on top of the grid cells that the parent class binds: it fills in
 * the header's title, subtitle and image, and makes the title area open the header's URL. The row
 * uses three grid cell ids and a Holder subclass that adds one extra text view per cell, which
 * shows each LeaderBoardGridData summary. initViews and bindHolderViews look up the extra views
 * once, and bind and bindItem fill them on every bind. The first two corner values are zero and
 * the last two use the padding.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.LeaderBoardGridData;
import com.bridedor.main.data.LeaderBoardHeaderData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class GridLeaderBoardHeaderViewHolder extends GridViewHolder {

    SimpleDraweeView image;
    View titleContainer;
    TextView subtitleText;
    TextView titleText;

    @Override
    protected BaseViewHolder createHolder() {
        return new GridLeaderBoardHeaderViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.goods_view, R.id.goods_view3, R.id.goods_view4};
    }

    @Override
    public void initViews() {
        // The parent's views are set up first. Any of these lookups may return null, and bind
        // checks each one before use.
        super.initViews();
        titleText = (TextView)itemView.findViewById(R.id.title_text);
        subtitleText = (TextView) itemView.findViewById(R.id.subtitle_text);
        titleContainer = itemView.findViewById(R.id.title_container);
        image = (SimpleDraweeView)itemView.findViewById(R.id.image);
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View view) {
        super.bindHolderViews(holder, view);
        // Cells made by createHolder2 are this Holder, so the check passes for them. Any other
        // holder keeps only the parent's views.
        if (holder instanceof Holder) {
            Holder holder2 = (Holder) holder;
            holder2.extraText = (TextView) view.findViewById(R.id.text_layout3);
        }
    }

    @Override
    public void bind(final MainRecyclerViewAdapter adapter, final ViewData data, final int position) {
        super.bind(adapter, data, position);
        // Data that is not a header still gets the parent's binding above, but no header fields.
        if (!(data instanceof LeaderBoardHeaderData)) {
            return;
        }
        LeaderBoardHeaderData boardHeaderData = (LeaderBoardHeaderData) data;
        // A null header leaves the title, subtitle, listener and image as an earlier bind left
        // them.
        if(boardHeaderData.header != null) {
            final GridData gridData = boardHeaderData.header;
            if (titleText != null) {
                titleText.setText(gridData.mTitle);
            }
            if (subtitleText != null) {
                subtitleText.setText(gridData.mSubtitle);
            }
            if (titleContainer != null) {
                // The listener is replaced on each bind, so a recycled view opens the current
                // header's URL. An empty URL makes the click do nothing.
                titleContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(gridData.mUrl)) {
                            // The touch record is written with the fixed area "list" before the
                            // page opens.
                            XmPluginHostApi.instance().addTouchRecord1("list", gridData.mIid, gridData.mSpm);
                            XmPluginHostApi.instance().openUrl(gridData.mUrl);
                        }
                    }
                });
            }
            // An empty image URL starts no load, so the view keeps whatever it showed before.
            if (image != null && !TextUtils.isEmpty(gridData.mImageUrl)) {
                new FrescoImageLoader.Builder()
                        .setView(image)
                        .setPlaceholderImageResId(2131034127)
                        .setImageUrl(gridData.mImageUrl)
                        .build()
                        .load();
            }
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int i, GridViewHolder.Holder holder, GridData gridData) {
        super.bindItem(adapter, data, position, i, holder, gridData);
        // Cells of another holder type, or plain GridData, keep only the parent's binding.
        if (!(holder instanceof Holder) || !(gridData instanceof LeaderBoardGridData)) {
            return;
        }
        Holder holder2 = (Holder) holder;
        LeaderBoardGridData leaderBoardGridData = (LeaderBoardGridData) gridData;
        // An empty summary clears the earlier text.
        if (holder2.extraText != null) {
            holder2.extraText.setText(leaderBoardGridData.summary);
        }
    }

    @Override
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData data, int lineCount, int position) {
        // Only the last two corner values get the padding radius, so the first two corners stay
        // square.
        return cornerRadii(0, 0, getPadding(), getPadding());
    }

    /**
     * Cell holder with one extra text view, looked up from text_layout3 in bindHolderViews.
     */
    public static class Holder extends GridViewHolder.Holder {
        public TextView extraText;
    }
}
