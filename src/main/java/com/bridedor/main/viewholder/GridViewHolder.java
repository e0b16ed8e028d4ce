/*
 * Base for home-page grid cards that show several goods cells in one row item. initViews asks
 * subclasses for the cell view ids through getGridViewIds, builds one Holder per cell it finds
 * through createHolder2 and bindHolderViews, and keeps them in holders. bind then pairs holders
 * with the card's GridData list by index, fills each cell through bindItem and hides unused cells
 * with resetHolder. It finishes by styling the card background image and the corner drawable from
 * mCardBgImage and mCornerStyle. Subclasses change the layout by overriding the protected hooks,
 * and computeCornerRadii decides each cell's background corners.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.api.API;
import com.bridedor.main.helper.MainSkin;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.widget.GoodsView;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

import java.util.ArrayList;

public abstract class GridViewHolder extends BaseViewHolder {

    /**
     * Filled only by initViews and read by bind. Index i here is the i-th cell id that was
     * actually found, so it can differ from the position in getGridViewIds when an id is missing
     * from the layout.
     */
    protected ArrayList<Holder> holders = new ArrayList<>();
    /**
     * Card-wide background image, shown only when the data carries a non-empty mCardBgImage.
     */
    public SimpleDraweeView cardBgView;
    /**
     * Container whose background drawable follows mCornerStyle values 0 to 3.
     */
    FrameLayout cornerLayout;

    /**
     * Per-cell view references; any of them may stay null when the cell is not a GoodsView or
     * lacks the child id.
     */
    public static class Holder {
        public View bgView;
        public GoodsView goodsView;
        public TextView titleView;
        public TextView subtitleView;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Cleared first so that a second initViews rebuilds the list instead of appending
        // duplicate holders.
        holders.clear();
        int[] ids = getGridViewIds();
        // Returning here also skips the card background and corner lookups below, so a subclass
        // without ids leaves both of those fields null.
        if (ids == null) {
            return;
        }

        for (int i = 0; i < ids.length; ++i) {
            View gridView = itemView.findViewById(ids[i]);
            if (gridView != null) {
                // Goes through the createHolder2 hook so a subclass can supply a Holder subclass
                // with extra views before bindHolderViews fills it.
                Holder holder = createHolder2();
                bindHolderViews(holder, gridView);

                holders.add(holder);
            }
        }

        cardBgView = (SimpleDraweeView) itemView.findViewById(R.id.home_card_bg);
        cornerLayout = (FrameLayout) itemView.findViewById(R.id.main_ll_corner);
    }

    protected Holder createHolder2() {
        return new Holder();
    }

    /**
     * Only a GoodsView cell gets references; any other view leaves the holder empty, and bind then
     * skips it because goodsView is null.
     */
    protected void bindHolderViews(Holder holder, View gridView) {
        if (gridView instanceof GoodsView) {
            holder.goodsView = (GoodsView) gridView;
            holder.bgView = gridView.findViewById(R.id.background);
            holder.titleView = (TextView) gridView.findViewById(R.id.title);
            holder.subtitleView = (TextView) gridView.findViewById(R.id.subtitle);
        }
    }

    @Override
    public void bind(final MainRecyclerViewAdapter adapter, ViewData data, final int position) {
        if (!(data instanceof GridLayoutData)) {
            return;
        }

        final GridLayoutData gridLayoutData = (GridLayoutData) data;
        // These checks let the loop assume at least one item and one holder. When the list is null
        // or empty, no cell is bound or reset, so the cells keep what they showed before.
        if (gridLayoutData.mGridDataList != null && gridLayoutData.mGridDataList.size() > 0 && !holders.isEmpty()) {
            int cnt = gridLayoutData.mGridDataList.size();
            int holderCount = holders.size();
            // Binds only as many cells as both sides have. For example, 4 holders and 2 items bind
            // cells 0 and 1, and the loop below resets cells 2 and 3.
            int bindCount = holderCount <= cnt ? holderCount : cnt;

            for (int i = 0; i < bindCount; ++i) {
                Holder holder = holders.get(i);
                if (holder.goodsView != null) {
                    final GridData gridData = gridLayoutData.mGridDataList.get(i);
                    // Exposure is recorded on every bind of a shown cell, before the cell is
                    // filled.
                    trackItemExposure(gridData, adapter.getFragment(), position);

                    setVisibilityIfChanged(holder.goodsView, View.VISIBLE);
                    bindItem(adapter, gridLayoutData, position, i, holder, gridData);

                    // The listener captures this cell's gridData and row position and replaces any
                    // listener from an earlier bind of the recycled view. After opening the item
                    // it calls the onBindFinished hook.
                    holder.goodsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openItem(gridData, position);
                            onBindFinished(adapter);
                        }
                    });
                }
            }

            for (int i = bindCount; i < holderCount; ++i) {
                resetHolder(holders.get(i));
            }
        }

        //圆角
        float cornerRadius = adapter.getFragment().getContext().getResources().getDisplayMetrics().density * 6;
        // The radius is 6 dp in pixels, for example 18 px at density 3. It is kept only for corner
        // styles 0 and 2; every other style gives the background image no rounding.
        if (data.mCornerStyle != 0 && data.mCornerStyle != 2) {
            cornerRadius = 0;
        }

        //底图
        if (cardBgView != null && data.mCardBgImage != null && !"".equals(data.mCardBgImage)) {
            // A tag is stored under a key derived from the view id before each load.
            cardBgView.setTag(cardTagKey(cardBgView), "clear");
            setVisibilityIfChanged(cardBgView, View.VISIBLE);

            // Only the first two radii take cornerRadius and the last two are 0; the image is
            // stretched to fill the view.
            new FrescoImageLoader.Builder().setView(cardBgView)
                    .setActualScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setImageUrl(data.mCardBgImage).setCornerRadii(cornerRadius, cornerRadius, 0, 0)
                    .setPlaceholderImageResId(R.drawable.yp_common_view_bg)
                    .build().load();
        } else {
            // Also reached when the view exists but the image string is null or empty, which hides
            // a background left over from an earlier bind.
            setVisibilityIfChanged(cardBgView, View.GONE);

        }

        if (cornerLayout != null) {
            // Values outside 0 to 3 set no background, so the layout keeps whatever drawable it
            // already had.
            switch (data.mCornerStyle) {
                case 0:
                    cornerLayout.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg));
                    break;
                case 1:
                    cornerLayout.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_top_radius));
                    break;
                case 2:
                    cornerLayout.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_bottom_radius));
                    break;
                case 3:
                    cornerLayout.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_radius));
                    break;
            }
        }

    }


    /**
     * Fills one cell: dataPosition is the adapter row and dataIndex is the cell's index in the
     * grid. The gradient background and the text colors are set only when the data gives them, so
     * otherwise the values from an earlier bind remain. An ad show is reported on every bind of an
     * item with ad data.
     */
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int dataPosition, int dataIndex, Holder holder, final GridData gridData) {
        if (holder.goodsView != null) {
            holder.goodsView.bindData(gridData);
        }

        if (holder.bgView != null) {
            if (gridData.mBgColor != null) {
                float[] cornerRadii = computeCornerRadii(adapter, data, dataPosition, dataIndex);
                MainSkin.setGradientBackground(holder.bgView, gridData.mBgColor, gridData.mBgEndColor, cornerRadii);
            }
        }

        if (holder.titleView != null && gridData.mTitleColor != null) {
            holder.titleView.setTextColor(gridData.mTitleColor);
        }

        if (holder.subtitleView != null && gridData.mSubtitleColor != null) {
            holder.subtitleView.setTextColor(gridData.mSubtitleColor);
        }

        if (gridData.mAdData != null) {
            API.reportAdShow(gridData.mAdData.mAdId, gridData.mAdData.mSlotId);
        }
    }

    /**
     * The default gives every cell square corners; subclasses override it using the cell index and
     * the neighbouring rows' view types.
     */
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData data, int dataPosition, int dataIndex) {
        return cornerRadii(0, 0, 0, 0);
    }

    /**
     * INVISIBLE rather than GONE keeps the cell's space in the layout. Dropping the listener stops
     * an emptied cell from opening an old item.
     */
    protected void resetHolder(Holder holder) {
        if (holder.goodsView != null) {
            holder.goodsView.setVisibility(View.INVISIBLE);
            holder.goodsView.setOnClickListener(null);
        }
    }

    /**
     * Does nothing when mUrl is empty. Otherwise it records the touch under mRecordArea, or "list"
     * when that is empty, and opens the URL. It then adds an ad click report or an ad touch record
     * only when the item carries ad data or a cm id.
     */
    protected void openItem(GridData gridData, int position) {
        if (!TextUtils.isEmpty(gridData.mUrl)) {
            XmPluginHostApi.instance().addTouchRecord2(TextUtils.isEmpty(gridData.mRecordArea) ? "list" : gridData.mRecordArea, gridData.mIid, gridData.mSpm, gridData.mScm);
            XmPluginHostApi.instance().openUrl(gridData.mUrl);

            if (gridData.mAdData != null) {
                API.reportAdClick(gridData.mAdData.mAdId, gridData.mAdData.mSlotId);
            }

            if (!TextUtils.isEmpty(gridData.mCmId)) {
                XmPluginHostApi.instance().addAdTouchRecord(gridData.mCmId, gridData.mIid, gridData.mSpm, gridData.mScm);
            }

        }
    }

    /**
     * The position is accepted for overrides; the default forwards to trackExposure without it.
     */
    protected void trackItemExposure(GridData gridData, XmPluginBaseFragment xmPluginBaseFragment, int position) {
        trackExposure(gridData, xmPluginBaseFragment);
    }

    /**
     * The default null makes initViews create no holders.
     */
    protected int[] getGridViewIds() {
        return null;
    }

    /**
     * Empty hook, called after a cell's click has opened its item.
     */
    protected void onBindFinished(MainRecyclerViewAdapter adapter) {
    }

    /**
     * The same id always gives the same key; for example, a view with id 5 uses the hash of
     * "url5".
     */
    private int cardTagKey(View view) {
        return ("url" + view.getId()).hashCode();
    }

    /**
     * Digits above the tens place are all counted, zeros included. For example, 1205 gives 3 (5,
     * then 1 and 2), 1050 gives 3 (5, then 1 and 0), 1200 gives 2 and 0 gives 0.
     */
    protected int countDigits(int p) {
        int count = 0;
        // zero digits in the last two places are not counted
        if (p % 100 != 0) {
            if (p % 10 != 0) {
                count = 1;
            }
            if (p / 10 % 10 != 0) {
                ++count;
            }
        }

        // Counts the digits of p / 100 by repeated division by 10.
        for (int rest = p / 100; rest > 0; rest = rest / 10) {
            ++count;
        }

        return count;
    }
}
