/*
 * Binds a single image cell at the size the layout gives it, centre-cropping the picture, and
 * makes the whole row open the entry's URL on click after recording the touch.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

/**
 * 一个固定尺寸的viewholder
 */
public class Grid1FixedViewHolder extends BaseViewHolder {

    private SimpleDraweeView imageView;

    @Override
    protected BaseViewHolder createHolder() {
        return new Grid1FixedViewHolder();
    }

    @Override
    public void initViews() {
        super.initViews();
        this.imageView = (SimpleDraweeView) itemView.findViewById(2131099773);
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        // Only the first grid entry is used, so the list must be non-empty.
        final GridData gridData = data.mGridDataList.get(0);
        if (this.imageView != null) {
            FrescoImageLoader.Builder builder = new FrescoImageLoader.Builder()
                    .setView(this.imageView)
                    .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // A URL wins over a resource id; with neither, the loader is built with no image set.
            if (TextUtils.isEmpty(gridData.mImageUrl)) {
                if (gridData.mImageResId != 0) {
                    builder.setDefaultImageResId(gridData.mImageResId);
                }
            } else {
                builder.setImageUrl(gridData.mImageUrl);
            }
            builder.build().load();
        }
       
        itemView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Clicks do nothing when the entry has no URL. The record area falls back to
                // "list" when mRecordArea is empty, and the page name comes from the adapter's
                // fragment.
                if (!TextUtils.isEmpty(gridData.mUrl)) {
                    // track
                    String area = TextUtils.isEmpty(gridData.mRecordArea) ? "list" : gridData.mRecordArea;
                    XmPluginHostApi.instance().addTouchRecord(adapter.getFragment().getPageName(), gridData.mUrl, area, gridData.mIid);
                    XmPluginHostApi.instance().openUrl(gridData.mUrl);
                }
            }
        });

    }

}
