/*
 * Binds an operation-guide card in the info flow: after the base card binding, it fills an icon
 * image from the background URL, the button's color and text, a description, a thumbnail and an
 * optional banner. Holders come from createGuideHolder, which createHolder2 calls, so a subclass
 * can supply its own GuideHolder; bindHolderViews then looks up the five views and bindItem fills
 * them. Every view is null-checked before use, so a layout lacking one of the ids skips that part.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.InfoFlowGridData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class InfoFlowOperationGuide extends InfoFlowBaseViewHolder {

    @Override
    protected Holder createHolder2() {
        // Must yield a GuideHolder, since bindHolderViews casts the holder to that type.
        return createGuideHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.goods_view1};
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new InfoFlowOperationGuide();
    }

    protected GuideHolder createGuideHolder() {
        return new GuideHolder();
    }

    @Override
    protected void bindHolderViews(Holder h, View view) {
        super.bindHolderViews(h, view);
        if(h instanceof Holder) {
            GuideHolder holder = (GuideHolder) h;
            // Any id missing from the layout leaves its field null; bindItem checks each field
            // before use.
            holder.bannerView = (SimpleDraweeView) view.findViewById(R.id.goods_icon6);
            holder.buttonView = (TextView) view.findViewById(R.id.button1);
            holder.thumbView = (SimpleDraweeView) view.findViewById(R.id.thumbnail);
            holder.iconView = (SimpleDraweeView) view.findViewById(R.id.goods_icon);
            holder.descView = (TextView) view.findViewById(R.id.goods_title);
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData viewData, int position, int position2, Holder holder, GridData gridData) {
        super.bindItem(adapter, viewData, position, position2, holder, gridData);
        if (gridData instanceof InfoFlowGridData) {
            InfoFlowGridData flowData = (InfoFlowGridData) gridData;
            // Only a GuideHolder has the extra views, so other holders get just the base binding.
            if(holder instanceof GuideHolder) {
                GuideHolder h = (GuideHolder) holder;
                if(h.iconView != null) {
                    FrescoImageLoader.Builder builder = new FrescoImageLoader.Builder();
                    // The icon always reloads from bgImageUrl, with a white placeholder while it
                    // loads and center cropping.
                    builder.setView(h.iconView).
                            setImageUrl(flowData.bgImageUrl).
                            setPlaceholderImageResId(R.color.yp_common_white).
                            setCornerRadii(0, 0, 20,20).
                            setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP).
                            build().load();
                }

                if(h.buttonView != null) {
                    // A null color keeps the button's current text color.
                    if(flowData.buttonTextColor != null) {
                        h.buttonView.setTextColor(flowData.buttonTextColor);
                    }
                    // Button text and description change only when the new value is non-empty, so
                    // an empty value keeps the text already shown.
                    if(!TextUtils.isEmpty(flowData.buttonText)) {
                        h.buttonView.setText(flowData.buttonText);
                    }
                }

                if(h.descView != null && !TextUtils.isEmpty(flowData.mDescribe)) {
                    h.descView.setText(flowData.mDescribe);
                }

                // The thumbnail image comes from logoUrl and is loaded only when that is
                // non-empty.
                if(h.thumbView != null && !TextUtils.isEmpty(flowData.logoUrl)) {
                    new FrescoImageLoader.Builder().setView(h.thumbView)
                            .setImageUrl(flowData.logoUrl)
                            .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .build().load();
                }

                if(h.bannerView != null) {
                    // The banner is shown and loaded only when buttonImageUrl is non-empty and hidden
                    // otherwise, so a recycled view does not show a previous banner.
                    if(TextUtils.isEmpty(flowData.buttonImageUrl)) {
                        h.bannerView.setVisibility(View.GONE);
                    } else {
                        h.bannerView.setVisibility(View.VISIBLE);
                        FrescoImageLoader.Builder builder = new FrescoImageLoader.Builder();
                        builder.setView(h.bannerView).
                                setImageUrl(flowData.buttonImageUrl).
                                        setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP).
                                        build().load();
                    }
                }
            }
        }
    }

    /**
     * The fields are private but still reachable from the enclosing class, since this class is
     * nested in it.
     */
    public static class GuideHolder extends GridViewHolder.Holder {
        private SimpleDraweeView iconView;
        private SimpleDraweeView bannerView;
        private SimpleDraweeView thumbView;
        private TextView descView;
        private TextView buttonView;
    }
}
