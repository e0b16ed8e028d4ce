/*
 * Binds one goods cell in a list whose cells are sized so that about three and a half fit across
 * the screen after a 42 dp margin. On top of the parent's binding it shows a feature logo or a
 * large product image where the data allows, and it hides the tag when the prices are long. Cell
 * views are looked up once in bindHolderViews into a Holder subclass. The size is applied only on
 * the first bindItem call for each view holder, tracked by sizeApplied. countDigits is overridden
 * so that zero cent digits do not add to a price's length.
 */
package com.bridedor.main.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.FeatureGridData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.data.pojo.LTPGridData;
import com.xiaomi.smarthome.common.goods.widget.GoodsView;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class GridSlidViewHolder extends GridViewHolder {

    /**
     * Set after the first sizing. The size depends only on the screen, so later binds skip the
     * layout work.
     */
    private boolean sizeApplied = false;

    @Override
    protected BaseViewHolder createHolder() {
        return new GridSlidViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.goods_view};
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View view) {
        super.bindHolderViews(holder, view);
        if (holder instanceof Holder) {
            Holder holder2 = (Holder) holder;
            holder2.tagView = (TextView) view.findViewById(R.id.video_review_type_flag);
            // This is the same goods_view id. Its params are later cast to
            // RecyclerView.LayoutParams, so the view must be a direct RecyclerView child.
            holder2.goodsView2 = (GoodsView) view.findViewById(R.id.goods_view);
            holder2.container = (FrameLayout) view.findViewById(R.id.container);
            holder2.imageView = (SimpleDraweeView) view.findViewById(R.id.imageView);
            holder2.ltpImage = (SimpleDraweeView) view.findViewById(R.id.ltp_img);
            holder2.ltpPlaceholder = (SimpleDraweeView) view.findViewById(R.id.ltp_placeholder);
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int i, GridViewHolder.Holder holder, GridData gridData) {
        super.bindItem(adapter, data, position, i, holder, gridData);
        if (!(holder instanceof Holder)) {
            return;
        }
        Holder holder2 = (Holder) holder;
        int priceDigits = countDigits(gridData.mPrice);
        int marketPriceDigits = countDigits(gridData.mMarketPrice);
        float density = adapter.getFragment().getResources().getDisplayMetrics().density;
        // Example: prices of 1299900 and 1599900 cents count five digits each, 10 in total, which
        // is above nine, so the tag is hidden.
        if (priceDigits + marketPriceDigits > 9) {
            setVisibilityIfChanged(holder2.tagView, View.GONE);
        }
        if (!sizeApplied) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder2.goodsView2.getLayoutParams();
            // The side is (screen width - 42 dp) / 3.5. Example: 1080 px at density 3 gives (1080
            // - 126) / 3.5 = 272.57, which truncates to 272.
            int containerSize = (int) ((DisplayUtils.getScreenSize(adapter.getFragment().getActivity()).x - density * 42.0F) / 3.5);
            layoutParams.width = containerSize;
            layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT;
            holder2.goodsView2.setLayoutParams(layoutParams);
            // The image container is made a square with the same side. Its params must be
            // LinearLayout params for the cast.
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder2.container.getLayoutParams();
            imageParams.width = containerSize;
            imageParams.height = containerSize;
            holder2.container.setLayoutParams(imageParams);
            sizeApplied = true;
        }
        // For FeatureGridData, the image is the logo.
        if (gridData instanceof FeatureGridData) {
            // If the layout has no imageView, the logo is skipped. Data that is not
            // FeatureGridData leaves this view as it was.
            if (holder2.imageView != null) {
                new FrescoImageLoader.Builder()
                        .setView(holder2.imageView)
                        .setImageUrl(((FeatureGridData) gridData).logoUrl)
                        .setActualScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                        .setPlaceholderImageResId(R.drawable.default_image)
                        .build()
                        .load();
            }
        }
        // Only mImgType "img_800" shows ltpImage and hides the placeholder. Other items hide
        // ltpImage and show the placeholder again.
        if (gridData instanceof LTPGridData && "img_800".equals(((LTPGridData) gridData).mImgType)) {
            // When ltpImage is absent, the placeholder's visibility is also left untouched.
            if (holder2.ltpImage != null){
                holder2.ltpImage.setVisibility(View.VISIBLE);
                if (holder2.ltpPlaceholder != null) {
                    holder2.ltpPlaceholder.setVisibility(View.GONE);
                }
                new FrescoImageLoader.Builder()
                        .setView(holder2.ltpImage)
                        .setImageUrl(gridData.mImageUrl)
                        .setActualScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                        .setPlaceholderImageResId(R.drawable.default_image)
                        .build()
                        .load();
            }
        } else {
            if (holder2.ltpImage != null) {
                holder2.ltpImage.setVisibility(View.GONE);
            }
            if (holder2.ltpPlaceholder != null) {
                holder2.ltpPlaceholder.setVisibility(View.VISIBLE);
            }
        }
    }

    // Counts the integer digits of a price in cents plus its non-zero cent digits.
    @Override
    protected int countDigits(int price) {
        int count = 0;
        // Cent digits count only when the price is not a whole unit. For example, 1250 counts only
        // the 5 and 1205 only the 5, each giving 1 + 2 = 3, while 1200 gives 2.
        if (price % 100 != 0) {
            if (price%10 != 0) {
                count++;
            }
            if ((price/10%10) != 0) {
                count++;
            }
        }
        // Adds one per integer digit of price / 100, so 123 gives 3 and zero gives none.
        for (price/=100; price > 0;price/=10) {
            count++;
        }
        return count;
    }

    /**
     * Cell holder with the container, image, large-image, placeholder, goods and tag views looked
     * up in bindHolderViews.
     */
    public static class Holder extends GridViewHolder.Holder {
        FrameLayout container;
        SimpleDraweeView imageView;
        SimpleDraweeView ltpImage;
        SimpleDraweeView ltpPlaceholder;
        GoodsView goodsView2;
        TextView tagView;
    }
}
