/*
 * Card view holder built on InfoFlowBaseViewHolder's hooks: it names one grid cell, supplies new
 * instances of itself and of T1Holder, finds its five extra views once in bindHolderViews, and
 * fills them per item in bindItem. bindItem reads only the views that bindHolderViews stored, so a
 * holder whose lookup never ran simply skips every view. Images load through FrescoImageLoader,
 * and text goes straight onto the TextViews.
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

/**
 * Grid card with a single cell view. It fills an icon, an action button, a description, a
 * background image and a top image from InfoFlowGridData fields.
 */
public class InfoFlowOperationT1ViewHolder extends InfoFlowBaseViewHolder {
    @Override
    protected int[] getGridViewIds() {
        // Returns a fresh array on each call, holding the one view id of the single cell this card
        // fills.
        return new int[]{R.id.cell_5_4_3_ones};
    }

    @Override
    protected BaseViewHolder createHolder() {
        // Returns a new, unbound instance of this same class, not this one.
        return new InfoFlowOperationT1ViewHolder();
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return createT1Holder();
    }

    /**
     * This is a separate hook so a subclass can return its own T1Holder subtype; createHolder2
     * always goes through it.
     */
    protected T1Holder createT1Holder(){
        return new T1Holder();
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View view) {
        // Super runs first, so the base holder's views are found in the same view before the T1
        // views are looked up.
        super.bindHolderViews(holder,view);
        if (holder instanceof  GridViewHolder.Holder) {
            T1Holder holder1 = (T1Holder) holder;
            // These lookups store into T1Holder's private fields, which bindItem later reads. The
            // enclosing class may touch them because T1Holder is nested in it.
            holder1.topImage = (SimpleDraweeView) view.findViewById(R.id.cell_1_main);
            holder1.bgImage = (SimpleDraweeView) view.findViewById(R.id.cell_6_3_4_bg);
            holder1.actionButton = (TextView) view.findViewById(R.id.button1);
            holder1.iconImage = (SimpleDraweeView) view.findViewById(R.id.cell_1_3_left_icon);
            holder1.descriptionText = (TextView) view.findViewById(R.id.reward_name_text);
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData vd, int index, int row, GridViewHolder.Holder holder, GridData gridData) {
        // The base binding runs first. Everything below is applied after it.
        super.bindItem(adapter, vd, index, row, holder, gridData);
        // Both checks must pass. For any other grid data or holder type, only the base binding
        // applies.
        if (gridData instanceof InfoFlowGridData && holder instanceof  T1Holder) {
            final InfoFlowGridData data = (InfoFlowGridData) gridData;
            T1Holder holder1 = (T1Holder) holder;
            // Each view is null-checked because findViewById returns null when the inflated layout
            // lacks that id.
            if (holder1.iconImage != null) {
                // Unlike the other images, this load has no empty-URL check, so it runs even when
                // the URL is empty.
                new FrescoImageLoader.Builder()
                        .setView(holder1.iconImage)
                        .setImageUrl(data.bgImageUrl)
                        .setPlaceholderImageResId(2130903272)
                        .setCornerRadii(0, 0, 20, 20)
                        .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .build()
                        .load();
            }

            if (holder1.actionButton != null) {
                // count is used as a text color. When it is null, the button keeps whatever color
                // it already has.
                if (data.buttonTextColor != null) {
                    holder1.actionButton.setTextColor(data.buttonTextColor);
                }
                // An empty label leaves the existing button text unchanged rather than clearing
                // it.
                if (!TextUtils.isEmpty(data.buttonText)) {
                    holder1.actionButton.setText(data.buttonText);
                }
            }

            if(holder1.descriptionText != null){
                // When this holder is bound again for another item, an empty mDescribe keeps the
                // earlier item's text in the view.
                if(!TextUtils.isEmpty(gridData.mDescribe)){
                    holder1.descriptionText.setText(gridData.mDescribe);
                }
            }

            // The background loads only when logoUrl is non-empty. Otherwise the view is left as
            // it was.
            if (holder1.bgImage != null && !TextUtils.isEmpty(data.logoUrl)) {
                new FrescoImageLoader.Builder()
                        .setView(holder1.bgImage)
                        .setImageUrl(data.logoUrl)
                        .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .build()
                        .load();
            }

            if (holder1.topImage != null) {
                // With no buttonImageUrl the top image is GONE, so it takes no layout space.
                if (TextUtils.isEmpty(data.buttonImageUrl)) {
                    holder1.topImage.setVisibility(View.GONE);
                } else {
                    // Set back to VISIBLE on every bind because an earlier bind of this holder may
                    // have hidden it.
                    holder1.topImage.setVisibility(View.VISIBLE);
                    new FrescoImageLoader.Builder()
                            .setView(holder1.topImage)
                            .setImageUrl(data.buttonImageUrl)
                            .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .build()
                            .load();
                }
            }
        }
    }

    /**
     * Its fields are private, so outside this file only bindHolderViews here fills them, even for
     * a subtype returned by createT1Holder.
     */
    public static class T1Holder extends GridViewHolder.Holder{
        private SimpleDraweeView topImage;
        private SimpleDraweeView bgImage;
        private TextView actionButton;
        private SimpleDraweeView iconImage;
        private TextView descriptionText;
    }
}
