/*
 * Binds a home-list row of five item cells above either an activity billboard or a plain
 * background image. It has no page indicator, and bind does not check the item list. bind lets
 * GridViewHolder bind the cells. For KingkongViewData it then fills the billboard from the
 * activity's main, venue and goods pictures when activity info exists, and otherwise shows the
 * row's background url. bindItem recolors each cell title through the Holder subclass that
 * createHolder2 supplies and bindHolderViews fills.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.KingkongViewData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.bridedor.main.widget.DynamicBillboardItem;
import com.bridedor.main.widget.DynamicBillboardView;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class GridKingkongViewHolder extends GridViewHolder {
    /**
     * Full-row image shown only when there is no activity info.
     */
    private SimpleDraweeView backgroundImage;
    /**
     * Billboard holding the activity pictures; its click opens the row's linkUrl.
     */
    private DynamicBillboardView billboard;

    @Override
    protected int[] getGridViewIds() {
        // Ids of the five cell views this layout provides.
        return new int[]{R.id.grid_item_1, R.id.grid_item_2, R.id.grid_item_3, R.id.grid_item_4, R.id.grid_item_5};
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        // This subclass is what the instanceof checks in bindHolderViews and bindItem look for.
        return new Holder();
    }

    @Override
    public void initViews() {
        super.initViews();
        // These views may be absent from the layout, in which case findViewById leaves the field
        // null.
        backgroundImage = (SimpleDraweeView) rootView.findViewById(R.id.viewholder_background_image);
        billboard = (DynamicBillboardView) rootView.findViewById(R.id.kingkong_activity);
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View row) {
        super.bindHolderViews(holder, row);
        // Only this class's Holder gets goodsTitleView filled.
        if (holder instanceof Holder) {
            ((Holder) holder).goodsTitleView = (TextView) row.findViewById(R.id.goods_title);
        }
    }

    @Override
    protected BaseViewHolder createHolder() {
        // Returns a fresh instance of this class.
        return new GridKingkongViewHolder();
    }

    @Override
    public void bind(final MainRecyclerViewAdapter adapter, final ViewData data, final int position) {
        // Cells are bound by the base class before any row-level view changes.
        super.bind(adapter, data, position);
        if (data instanceof KingkongViewData) {
            final KingkongViewData kingkongData = (KingkongViewData) data;
            MainDataBean.DataBean.ActivityBean activityBean = kingkongData.activity;
            // Activity info present means the billboard path, which returns at its end. Otherwise
            // the background path runs.
            if (activityBean != null && activityBean.getInfo() != null) {
                setVisibilityIfChanged(billboard, View.VISIBLE);
                // Sizes stay 0 for null lists, which keeps every picture group below from loading.
                int venueSize = 0;
                int goodsSize = 0;
                if (activityBean.getInfo().getVenue() != null) {
                    venueSize = activityBean.getInfo().getVenue().size();
                }
                if (activityBean.getInfo().getGoods() != null) {
                    goodsSize = activityBean.getInfo().getGoods().size();
                }
                DynamicBillboardItem dynamicBillboardItem = this.billboard.getDynamicBillboardItem();
                // Resizing and the visible-exposure record depend on the owning fragment being
                // visible to the user.
                if (adapter.getFragment() != null && adapter.getFragment().getUserVisibleHint()) {
                    this.billboard.updateSize(venueSize, goodsSize);
                    XmPluginHostApi.instance().addVisibleRecord("list", kingkongData.activityIid, "", kingkongData.activitySpm);
                }
                // The listener is set again on each bind so a recycled row opens the current row's
                // link. The touch is recorded first, then linkUrl is opened.
                this.billboard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XmPluginHostApi.instance().addTouchRecord1("list", kingkongData.activityIid, kingkongData.activitySpm);
                        XmPluginHostApi.instance().openUrl(kingkongData.linkUrl);
                    }
                });
                if (activityBean.getInfo().getMain_activity() != null) {
                    // The background gets radius 0; the header and corner pictures use loadImage's
                    // radius of 40.
                    loadImageWithRadius(this.billboard.getBackgroundView(), activityBean.getInfo().getMain_activity().getMotion_pic_url_0(), 0, R.drawable.transparent);
                    loadImage(dynamicBillboardItem.getHeaderImage(), activityBean.getInfo().getMain_activity().getMotion_pic_url_1());
                    loadImage(dynamicBillboardItem.getSubHeaderImage(), activityBean.getInfo().getMain_activity().getMotion_pic_url_2());
                    loadImage(dynamicBillboardItem.getTopRightImage(), activityBean.getInfo().getMain_activity().getMotion_pic_url_3());
                    loadImage(dynamicBillboardItem.getBottomRightImage(), activityBean.getInfo().getMain_activity().getMotion_pic_url_4());
                }
                // A group of three only loads when all of its entries exist. For example, with 5
                // goods only the third group loads, from goods 0 to 2. Items past index 5 are
                // ignored.
                if (venueSize >= 3) {
                    loadImage(dynamicBillboardItem.getFirstOuterImage(), activityBean.getInfo().getVenue().get(0).getPic_url());
                    loadImage(dynamicBillboardItem.getFirstCenterImage(), activityBean.getInfo().getVenue().get(1).getPic_url());
                    loadImage(dynamicBillboardItem.getFirstSideImage(), activityBean.getInfo().getVenue().get(2).getPic_url());
                }
                if (venueSize >= 6) {
                    loadImage(dynamicBillboardItem.getSecondOuterImage(), activityBean.getInfo().getVenue().get(3).getPic_url());
                    loadImage(dynamicBillboardItem.getSecondCenterImage(), activityBean.getInfo().getVenue().get(4).getPic_url());
                    loadImage(dynamicBillboardItem.getSecondSideImage(), activityBean.getInfo().getVenue().get(5).getPic_url());
                }
                if (goodsSize >= 3) {
                    loadImage(dynamicBillboardItem.getThirdOuterImage(), activityBean.getInfo().getGoods().get(0).getPic_url());
                    loadImage(dynamicBillboardItem.getThirdCenterImage(), activityBean.getInfo().getGoods().get(1).getPic_url());
                    loadImage(dynamicBillboardItem.getThirdSideImage(), activityBean.getInfo().getGoods().get(2).getPic_url());
                }
                if (goodsSize >= 6) {
                    loadImage(dynamicBillboardItem.getFourthOuterImage(), activityBean.getInfo().getGoods().get(3).getPic_url());
                    loadImage(dynamicBillboardItem.getFourthCenterImage(), activityBean.getInfo().getGoods().get(4).getPic_url());
                    loadImage(dynamicBillboardItem.getFourthSideImage(), activityBean.getInfo().getGoods().get(5).getPic_url());
                }
                // While the billboard shows, the background image stays hidden.
                setVisibilityIfChanged(this.backgroundImage, View.GONE);
                return;
            }
            // Without activity info the billboard hides. The background shows only for a non-empty
            // bgImageUrl.
            setVisibilityIfChanged(this.billboard, View.GONE);
            if (this.backgroundImage != null) {
                if (TextUtils.isEmpty(kingkongData.bgImageUrl)) {
                    setVisibilityIfChanged(this.backgroundImage, View.GONE);
                    return;
                }
                setVisibilityIfChanged(this.backgroundImage, View.VISIBLE);
                // The background is center-cropped to fill the row.
                new FrescoImageLoader.Builder().setView(this.backgroundImage).setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP).setImageUrl(kingkongData.bgImageUrl).setPlaceholderImageResId(0).build().load();
            }
        }
    }

    private void loadImage(View imageView, String url) {
        // Applies the shared corner radius of 40 and a transparent placeholder.
        loadImageWithRadius(imageView, url, 40, R.drawable.transparent);
    }

    private void loadImageWithRadius(View imageView, String url, int radius, int placeholderResId) {
        // An empty url leaves the view unchanged. The passed view must be a SimpleDraweeView for
        // the cast to succeed.
        if (!TextUtils.isEmpty(url)) {
            new FrescoImageLoader.Builder().setView((SimpleDraweeView) imageView).setImageUrl(url).setPlaceholderImageResId(placeholderResId).setCornerRadius(radius).build().load();
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int itemIndex, GridViewHolder.Holder gridItemHolder, GridData rowData) {
        // The title color is titleColor when set. Otherwise it is a color resource read through
        // the plugin context.
        super.bindItem(adapter, data, position, itemIndex, gridItemHolder, rowData);
        if (data instanceof KingkongViewData && (gridItemHolder instanceof Holder)) {
            KingkongViewData kingkongData = (KingkongViewData) data;
            Holder h = (Holder) gridItemHolder;
            if (h.goodsTitleView != null) {
                if (kingkongData.titleColor != null) {
                    h.goodsTitleView.setTextColor(kingkongData.titleColor.intValue());
                } else {
                    h.goodsTitleView.setTextColor(PluginUtils.pluginContext.getResources().getColor(2130903258));
                }
            }
        }
    }

    /**
     * Cell holder adding the title view that bindItem colors.
     */
    public static class Holder extends GridViewHolder.Holder {
        public TextView goodsTitleView;
    }
}
