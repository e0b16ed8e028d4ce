/*
 * Binds a single image cell whose row height follows the image's aspect ratio, scaled to
 * getScreenSize() as the width. If the data carries both dimensions, the height is set before
 * loading; otherwise a controller listener sets it once the final image arrives. The image is
 * fitted rather than cropped, and clicks record the touch and open the entry's URL.
 */
package com.bridedor.main.viewholder;

import android.graphics.drawable.Animatable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

/**
 * 一个自适应的viewholder
 */
public class Grid1ViewHolder extends BaseViewHolder {

    private SimpleDraweeView imageView;

    @Override
    protected BaseViewHolder createHolder() {
        return new Grid1ViewHolder();
    }

    @Override
    public void initViews() {
        super.initViews();
        this.imageView = (SimpleDraweeView) itemView.findViewById(2131099773);
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        final GridData gridData = data.mGridDataList.get(0);
        BaseControllerListener listener = null;
        // use the image size
        if (gridData.mImageWidth > 0 && gridData.mImageHeight > 0) {
            // The integer arithmetic multiplies before dividing, so precision is kept until the
            // end: getScreenSize() 1080 with a 750 x 375 image gives 1080 * 375 / 750 = 540.
            int height = getScreenSize() *  gridData.mImageHeight / gridData.mImageWidth;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)itemView.getLayoutParams();
            if (params.height != height) {
                params.height = height;
                itemView.setLayoutParams(params);
            }
        } else {
            // not support and use listener
            listener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    if (imageInfo != null && imageInfo instanceof ImageInfo) {
                        ImageInfo info = (ImageInfo) imageInfo;
                        int width = info.getWidth();
                        int height = info.getHeight();
                        if (height > 0 && width > 0) {
                            int newHeight = getScreenSize() *  height / width;
                            // The item's layout params are cast to RecyclerView.LayoutParams, so
                            // the holder's view must sit directly in a RecyclerView.
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)itemView.getLayoutParams();
                            if (params.height != newHeight) {
                                params.height = newHeight;
                                itemView.setLayoutParams(params);
                            }
                        }
                    }
                }
            };
        }

        // With known dimensions the listener stays null.
        if (this.imageView != null) {
            FrescoImageLoader.Builder builder = new FrescoImageLoader.Builder()
                    .setView(this.imageView)
                    .setControllerListener(listener)
                    .setActualScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            // A URL wins over a resource id; with neither, no image is set.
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
                // Unlike the fixed-size holder, the record area here is always "list".
                if (!TextUtils.isEmpty(gridData.mUrl)) {
                    // track
                    XmPluginHostApi.instance().addTouchRecord(adapter.getFragment().getPageName(), gridData.mUrl, "list", gridData.mIid);
                    XmPluginHostApi.instance().openUrl(gridData.mUrl);
                }
            }
        });

    }

}
