/*
 * Binds a single-cell ranking entry that shows one of two layouts chosen by the entry's rank.
 * bindItem casts rowData to LeaderBoard3GridData and parses its font color. It fills either the
 * left layout (title, tag picture, price, subtitle, badge) or the right layout (rank picture plus
 * the base title and subtitle). It then hands the cell to GridViewHolder for the common binding.
 * The Holder subclass from createHolder2 carries the extra views that bindHolderViews looks up.
 */
package com.bridedor.main.viewholder;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.LeaderBoard3GridData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class GridLeaderBoard3ItemViewHolder extends GridViewHolder {

    /**
     * Holds the views of both layouts, and bindItem makes only one of the two containers visible.
     */
    public static class Holder extends GridViewHolder.Holder {
        SimpleDraweeView badgeImage;
        SimpleDraweeView rankImage;
        FrameLayout leftContainer;
        FrameLayout rightContainer;
        SimpleDraweeView tagImage;
        TextView priceView;
        TextView leftSubtitleView;
        TextView leftTitleView;
    }

    @Override
    protected int[] getGridViewIds() {
        // A single cell id, so each row binds one ranking entry.
        return new int[]{2131099786};
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View row) {
        super.bindHolderViews(holder, row);
        // Only this class's Holder receives the extra view lookups.
        if (holder instanceof Holder) {
            Holder h = (Holder) holder;
            h.rankImage = (SimpleDraweeView) row.findViewById(2131099942);
            h.leftContainer = (FrameLayout) row.findViewById(2131099754);
            h.rightContainer = (FrameLayout) row.findViewById(2131099753);
            h.leftTitleView = (TextView) row.findViewById(2131099970);
            h.tagImage = (SimpleDraweeView) row.findViewById(2131099941);
            h.priceView = (TextView) row.findViewById(2131099995);
            h.leftSubtitleView = (TextView) row.findViewById(2131099958);
            h.badgeImage = (SimpleDraweeView) row.findViewById(2131099776);
        }
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new GridLeaderBoard3ItemViewHolder();
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int itemIndex, GridViewHolder.Holder gridItemHolder, GridData rowData) {
        // Holders of any other class get no binding at all, because the base bindItem call also
        // sits inside this branch.
        if (gridItemHolder instanceof Holder) {
            Holder h = (Holder) gridItemHolder;
            LeaderBoard3GridData leaderBoard3Data = (LeaderBoard3GridData) rowData;
            // The text color is read from fontColor and applied to whichever layout is shown.
            int color = parseColor(leaderBoard3Data.fontColor);
            // A rank of -1 uses the left layout, any other rank the right one.
            if (leaderBoard3Data.rank == -1) {
                h.rightContainer.setVisibility(View.GONE);
                h.leftContainer.setVisibility(View.VISIBLE);
                h.leftTitleView.setText(leaderBoard3Data.mTitle);
                // bgImageUrl feeds the tag picture here and the rank picture in the other branch.
                h.tagImage.setImageURI(leaderBoard3Data.bgImageUrl);
                h.priceView.setText(leaderBoard3Data.summary);
                h.leftSubtitleView.setText(leaderBoard3Data.mSubtitle);
                h.priceView.setTextColor(color);
                h.leftTitleView.setTextColor(color);
                h.leftSubtitleView.setTextColor(color);
                // Without a badge url the badge view is cleared.
                if (!TextUtils.isEmpty(leaderBoard3Data.mImageUrl)) {
                    // The badge is center-cropped and shows the row's default placeholder while it
                    // loads.
                    new FrescoImageLoader.Builder().setView(h.badgeImage).setImageUrl(leaderBoard3Data.mImageUrl).setPlaceholderImageResId(rowData.mDefaultPlaceHolder).setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP).build().load();
                } else {
                    h.badgeImage.setImageURI((Uri) null);
                }
            } else {
                h.rightContainer.setVisibility(View.VISIBLE);
                h.leftContainer.setVisibility(View.GONE);
                h.rankImage.setImageURI(leaderBoard3Data.bgImageUrl);
                // The right layout has no text views of its own; it recolors the base holder's
                // title and subtitle instead.
                h.subtitleView.setTextColor(color);
                h.titleView.setTextColor(color);
            }
            (leaderBoard3Data.rank == -1 ? h.leftContainer : h.rightContainer).setVisibility(View.VISIBLE);
            // The base binding runs last, after the layout is chosen and the colors are set.
            super.bindItem(adapter, data, position, itemIndex, gridItemHolder, rowData);
        }
    }

    // Falls back to #333333 when no color is given; an unparsable color yields 0.
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            color = "#333333";
        }
        try {
            // For example, "#FF0000" yields 0xFFFF0000. Color.parseColor throws
            // IllegalArgumentException for a value it cannot read, which the catch turns into 0, a
            // fully transparent color.
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        super.bind(adapter, data, position);
    }
}
