/*
 * Binds a venue card from an InfoFlowGridData: a rounded icon image, a gradient skin behind an
 * action button, the button's text and color, and an optional cover image. bindHolderViews fills
 * the Holder's view references after the base lookup. bindItem runs the base binding first and
 * then sets each view only when it was found in the layout. The gradient's corner radii come from
 * computeCornerRadii, which uses getPadding for all four corners, so changing getPadding also
 * changes those corners.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.InfoFlowGridData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.helper.MainSkin;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class InfoFlowVenueViewHolder extends InfoFlowBaseViewHolder {
    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.cell_5_4_3_ones};
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new InfoFlowVenueViewHolder();
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData vd, int index, int row) {
        // Ignores the position arguments: every corner gets the same getPadding value.
        return cornerRadii(getPadding(),getPadding(),getPadding(),getPadding());
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View view) {
        super.bindHolderViews(holder,view);
        if(holder instanceof Holder){
            Holder holder1 = (Holder)holder;
            holder1.coverImage = (SimpleDraweeView)view.findViewById(R.id.cell_1_main);
            holder1.actionButton = (TextView) view.findViewById(R.id.button1);
            holder1.skinView = view.findViewById(R.id.cell_6_2_1_skin);
            holder1.iconImage = (SimpleDraweeView) view.findViewById(R.id.cell_1_3_left_icon);
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData vd, int index, int row, GridViewHolder.Holder holder, GridData gridData) {
        super.bindItem(adapter, vd, index, row, holder, gridData);
        if( gridData instanceof  InfoFlowGridData && holder instanceof  Holder){
            final InfoFlowGridData data = (InfoFlowGridData)gridData;
            final Holder holder1 = (Holder)holder;
            // Loads bgImageUrl into the icon view, with radius 20 on the last two corner arguments
            // and a placeholder while it loads.
            if(holder1.iconImage != null){
                new FrescoImageLoader.Builder()
                        .setView(holder1.iconImage)
                        .setImageUrl(data.bgImageUrl)
                        .setPlaceholderImageResId(2130903272)
                        .setCornerRadii(0,0,20,20)
                        .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .build()
                        .load();
            }
            // Without a start color the skin keeps its previous background; the end color is
            // passed on as given.
            if(data.buttonStartColor != null && holder1.skinView != null){
                MainSkin.setGradientBackground(holder1.skinView,data.buttonStartColor,data.buttonEndColor,computeCornerRadii(adapter, vd, index,row));
            }
            // Color and text are each set only when present, so a missing value leaves the
            // button's current one in place.
            if (holder1.actionButton != null) {
                if (data.buttonTextColor != null) {
                    holder1.actionButton.setTextColor(data.buttonTextColor);
                }
                if (!TextUtils.isEmpty(data.buttonText)) {
                    holder1.actionButton.setText(data.buttonText);
                }
            }
            if(holder1.coverImage != null){
                // With no buttonImageUrl the cover is GONE and takes no layout space.
                if (TextUtils.isEmpty(data.buttonImageUrl)) {
                    holder1.coverImage.setVisibility(View.GONE);
                } else {
                    holder1.coverImage.setVisibility(View.VISIBLE);
                    new FrescoImageLoader.Builder()
                            .setView(holder1.coverImage)
                            .setImageUrl(data.buttonImageUrl)
                            .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .build()
                            .load();
                }
            }
        }
    }

    @Override
    protected int getPadding(){
        // Pixel size of a plugin dimension resource, looked up on every call; computeCornerRadii
        // uses it as the radius.
        return PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968604);
    }

    /**
     * Private fields are still reachable from the outer class, which fills them in bindHolderViews
     * and reads them in bindItem.
     */
    public static class Holder extends GridViewHolder.Holder{
        private SimpleDraweeView coverImage;
        private TextView actionButton;
        private SimpleDraweeView iconImage;
        private View skinView;
    }
}
