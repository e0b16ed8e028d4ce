/*
 * Extends the venue card with four extra images loaded from the data's picUrls. bindHolderViews
 * runs the parent lookup, then finds the four image views and stores them in the imageViews list
 * on this instance. bindItem lets the parent bind the shared venue fields first and then calls
 * bindImages, which loads each URL into the matching list entry with rounded corners.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.InfoFlowGridData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowVenueMultiViewHolder extends InfoFlowVenueViewHolder {
    /**
     * Rebuilt on every bindHolderViews call; bindImages loads into this list rather than into the
     * Holder passed to bindItem.
     */
    private List<SimpleDraweeView> imageViews;


    @Override
    protected BaseViewHolder createHolder() {
        return new InfoFlowVenueMultiViewHolder();
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View view) {
        super.bindHolderViews(holder,view);
        if(holder instanceof Holder){
            InfoFlowVenueMultiViewHolder.Holder holder1 = (InfoFlowVenueMultiViewHolder.Holder) holder;
            holder1.firstImage = (SimpleDraweeView) view.findViewById(R.id.cell_4_3_first_image);
            holder1.secondImage = (SimpleDraweeView) view.findViewById(R.id.cell_4_3_second_image);
            holder1.thirdImage = (SimpleDraweeView) view.findViewById(R.id.cell_4_3_third_image);
            holder1.fourthImage = (SimpleDraweeView) view.findViewById(R.id.cell_4_3_fourth_image);
            imageViews = new ArrayList<>();
            imageViews.add(holder1.firstImage);
            imageViews.add(holder1.secondImage);
            imageViews.add(holder1.thirdImage);
            imageViews.add(holder1.fourthImage);
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData vd, int index, int row, GridViewHolder.Holder holder, GridData gridData) {
        super.bindItem(adapter,vd,index,row,holder,gridData);
        if(gridData instanceof InfoFlowGridData && holder instanceof Holder){
            InfoFlowGridData data = (InfoFlowGridData)gridData;
            bindImages(data);
        }
    }



    private void bindImages(InfoFlowGridData gridData) {
        // The radius is a plugin dimension resource in pixels and is shared by all four images.
        float cornerRadius = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968637);
        if (gridData.picUrls == null) {
            return;
        }
        // Needs at least one URL per view: with three URLs nothing is loaded, and with five the
        // fifth is ignored.
        if(imageViews == null || gridData.picUrls.size() < imageViews.size()){
            return;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            SimpleDraweeView sdv = imageViews.get(i);
            String url = gridData.picUrls.get(i);
            if(sdv != null){
                // The background and the placeholder use the same resource, so the slot looks the
                // same before the image arrives.
                sdv.setBackgroundResource(2131034616);
                new FrescoImageLoader.Builder()
                        .setView(sdv)
                        .setImageUrl(url)
                        .setPlaceholderImageResId(2131034616)
                        .setCornerRadius(cornerRadius)
                        .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .build()
                        .load();
            }
        }
    }

    /**
     * Adds the four image slots to the venue holder's views.
     */
    public static class Holder extends InfoFlowVenueViewHolder.Holder{
        private SimpleDraweeView firstImage;
        private SimpleDraweeView secondImage;
        private SimpleDraweeView thirdImage;
        private SimpleDraweeView fourthImage;
    }
}
