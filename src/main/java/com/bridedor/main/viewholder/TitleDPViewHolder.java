/*
 * Binds a TitleDPData section to a title row plus one featured product cell built from the first
 * GridData in its list. initViews looks up each optional view, applies host fonts, and rescales
 * the height of the "more" area to the current width. bindData then shows or hides each part from
 * the data: background color, main background image, extra layered background images, title,
 * subtitle, price and min tag. A click on the item opens the grid data's URL, and a click on the
 * more area opens the section subtitle as a URL; both first record the touch with the host.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.RecyclerViewAdapter;
import com.bridedor.main.data.TitleDPData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.widget.GoodsView;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

/**
 * Every view field may be null when the inflated layout lacks the matching id, so each bind step
 * checks the field before using it.
 */
public class TitleDPViewHolder extends BaseViewHolder {
    TextView titleView;
    View moreView;
    SimpleDraweeView bgImageView;
    TextView titleText;
    TextView subtitleText;
    TextView priceView;
    View minTagView;
    FrameLayout imageContainer;
    View dividerView;
    View borderBottomView;
    View lineView;
    View bgItemView;
    TextView priceLabel;

    @Override
    protected BaseViewHolder createViewHolder() {
        return new TitleDPViewHolder();
    }

    @Override
    public void initViews() {
        super.initViews();

        titleView = (TextView) itemView.findViewById(R.id.tv_title_dp_title);
        if (titleView != null) {
            XmPluginHostApi.instance().setTextViewFont(1, titleView);
        }
        bgImageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_title_dp_bg);
        imageContainer = (FrameLayout) itemView.findViewById(R.id.fl_title_dp_container);

        titleText = (TextView) itemView.findViewById(R.id.tv_title_dp_text);
        if (titleText != null) {
            XmPluginHostApi.instance().setTextViewFont(1, titleText);
        }
        subtitleText = (TextView) itemView.findViewById(R.id.tv_title_dp_text_subtitle);
        if (subtitleText != null) {
            XmPluginHostApi.instance().setTextViewFont(1, subtitleText);
        }
        priceView = (TextView) itemView.findViewById(R.id.tv_home_4_4_item_price);
        if (priceView != null) {
            XmPluginHostApi.instance().setTextViewFont(4, priceView);
        }
        priceLabel = (TextView) itemView.findViewById(R.id.tv_home_4_4_item_price_label);
        if (priceLabel != null) {
            XmPluginHostApi.instance().setTextViewFont(4, priceLabel);
        }
        minTagView = itemView.findViewById(R.id.iv_home_4_4_item_min_tag);
        borderBottomView = itemView.findViewById(R.id.border_bottom);
        lineView = itemView.findViewById(R.id.v_title_dp_divider_line);
        bgItemView = itemView.findViewById(R.id.bg_item);
        dividerView = itemView.findViewById(R.id.v_title_dp_divider);
        moreView = itemView.findViewById(R.id.title_more);
        // Scale the "more" area's height when the actual width differs from the design width
        int baseW = PluginUtils.context.getResources().getDimensionPixelSize(R.dimen.fix_width_640);
        int currentW = getWidth();
        if (baseW != currentW) {
            View view = itemView.findViewById(R.id.title_more);
            if (view != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // The height is enter_height scaled by currentW / baseW, multiplied before
                // dividing to keep integer precision. For example, base 640, current 1080 and
                // enter height 80 give 80 * 1080 / 640 = 135.
                lp.height = currentW * PluginUtils.context.getResources().getDimensionPixelSize(R.dimen.enter_height) / baseW;
                view.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void bindData(final RecyclerViewAdapter adapter, ViewData viewData, int position) {
        super.bindData(adapter, viewData, position);

        if (!(viewData instanceof TitleDPData)) {
            return;
        }
        // With no GridData there is nothing to show, so the views are left as the last bind set
        // them.
        if (viewData.gridDataList.isEmpty()) {
            return;
        }
        final TitleDPData titleData = (TitleDPData) viewData;

        if (titleView != null) {
            titleView.setText(titleData.title);
        }

        // Only the first GridData is shown; any later entries are not used here.
        final GridData gridData = viewData.gridDataList.get(0);

        if (bgItemView != null) {
            // mBgColor is an object value; null means no color and hides the background view.
            if (gridData.mBgColor != null) {
                setViewVisibility(bgItemView, View.VISIBLE);
                bgItemView.setBackgroundColor(gridData.mBgColor);
            } else {
                setViewVisibility(bgItemView, View.GONE);
            }
        }
        if (bgImageView != null) {
            // The first background image goes to bgImageView, cropped to fill it. An empty list or
            // a blank URL hides the view.
            if (!gridData.mBgImageDataArray.isEmpty() && !TextUtils.isEmpty((gridData.mBgImageDataArray.get(0)).mImageUrl)) {
                setViewVisibility(bgImageView, View.VISIBLE);
                new FrescoImageLoader.Builder().setDraweeView((DraweeView) bgImageView).setUrl((gridData.mBgImageDataArray.get(0)).mImageUrl).setScaleType(ScalingUtils.ScaleType.CENTER_CROP).build().load();
            } else {
                setViewVisibility(bgImageView, View.GONE);
            }
        }
        // The remaining background images go into the container, reusing existing children
        if (imageContainer != null) {
            // end counts all background images. Image 0 is already shown above, so the loop fills
            // children 0 to end-2 with images 1 to end-1. For example, with 4 images and 2
            // existing children, children 0 and 1 are reused, a third child is inflated, and
            // images 1, 2 and 3 are loaded.
            int end = (gridData.mBgImageDataArray == null) ? 0 : (gridData.mBgImageDataArray.size());
            int size = imageContainer.getChildCount();
            int i;
            for (i = 0; i < end - 1; i++) {
                SimpleDraweeView imageView;
                if (i < size) {
                    imageView = (SimpleDraweeView) imageContainer.getChildAt(i);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    // Inflated with no parent, and attached to the container by addView below; the
                    // image view is looked up inside the inflated layout.
                    View v = LayoutInflaterManager.getInstance().getLayoutInflater(imageContainer.getContext()).inflate(R.layout.goods_bg_image_view, null);
                    imageView = (SimpleDraweeView) v.findViewById(R.id.goods_bg_image);
                    imageContainer.addView(v);
                }
                GridData.BgImageData bgImageData = gridData.mBgImageDataArray.get(i + 1);
                ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.CENTER_CROP;
                // A fade duration of 0 lets reused children switch images without a fade
                // animation.
                new FrescoImageLoader.Builder().setDraweeView((DraweeView) imageView).setUrl(bgImageData.mImageUrl).setScaleType(scaleType).setFadeDuration(0).build().load();
            }
            // Children beyond those needed are hidden rather than removed, so later binds can
            // reuse them. Math.max starts at 0 when there are no images (end is 0). For example, 2
            // images and 3 children leave child 0 shown and hide children 1 and 2.
            if (size > end - 1) {
                for (i = Math.max(end - 1, 0); i < size; ++i) {
                    imageContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        if (titleText != null) {
            // Subtitle, price, price label and min tag are shown only alongside a title; a blank
            // title hides all of them.
            if (!TextUtils.isEmpty(gridData.mTitle)) {
                setViewVisibility(titleText, View.VISIBLE);
                titleText.setText(gridData.mTitle);
                if (subtitleText != null) {
                    if (!TextUtils.isEmpty(gridData.mSubtitle)) {
                        setViewVisibility(subtitleText, View.VISIBLE);
                        subtitleText.setText(gridData.mSubtitle);
                    } else {
                        setViewVisibility(subtitleText, View.GONE);
                    }
                }
                if (priceView != null) {
                    // A price of zero or less hides the price, its label and the min tag. The min
                    // tag shows only when mShowMinTag is set.
                    if (gridData.mPrice > 0) {
                        setViewVisibility(priceLabel, View.VISIBLE);
                        setViewVisibility(priceView, View.VISIBLE);
                        GoodsView.showPrice(priceView, gridData.mPrice, "");
                        if (minTagView != null) {
                            minTagView.setVisibility(gridData.mShowMinTag ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        setViewVisibility(priceLabel, View.GONE);
                        setViewVisibility(priceView, View.GONE);
                        setViewVisibility(minTagView, View.GONE);
                    }
                }
            } else {
                setViewVisibility(titleText, View.GONE);
                setViewVisibility(subtitleText, View.GONE);
                setViewVisibility(priceLabel, View.GONE);
                setViewVisibility(priceView, View.GONE);
                setViewVisibility(minTagView, View.GONE);
            }
        }

        if (viewData.gridDataList.isEmpty()) {
            this.itemView.setOnClickListener(null);
        } else {
            // The listener holds the first GridData, and a blank URL makes the click do nothing.
            // Touches here are recorded with the area "list" and the item's mIid.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(gridData.mUrl)) {
                        XmPluginHostApi.instance().addTouchRecord(adapter.getPage().getPageName(), gridData.mUrl, "list", gridData.mIid);
                        XmPluginHostApi.instance().openUrl(gridData.mUrl);
                    }
                }
            });
        }
        if (moreView != null) {
            // The section subtitle serves as the link to open. When it is blank the listener is
            // cleared, so a recycled view drops the handler from an earlier bind.
            if (!TextUtils.isEmpty(titleData.subtitle)) {
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(titleData.subtitle)) {
                            // The touch is recorded under the fragment name rather than the page
                            // name, passing titleData.link where item clicks pass the item's mIid.
                            XmPluginHostApi.instance().addTouchRecord(adapter.getPage().getFragmentName(), titleData.subtitle, "list", titleData.link);
                            XmPluginHostApi.instance().openUrl(titleData.subtitle);
                        }
                    }
                });
            } else {
                moreView.setOnClickListener(null);
            }
        }
    }
}
