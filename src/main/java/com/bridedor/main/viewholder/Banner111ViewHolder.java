/*
 * Binds a ProducthotData item to a grid cell that shows one clickable image. initViews looks up
 * the image view after the base class has set up its views. bindData first lets the base class
 * bind, then stops unless the image view exists and the item has GridData. It then sizes the image
 * from the holder width and the data's image width and height, and loads the image URL through
 * Fresco. Finally it installs a click handler that records the touch with the host and opens the
 * item's URL.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.RecyclerViewAdapter;
import com.bridedor.main.data.ProducthotData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class Banner111ViewHolder extends GridViewHolder {
    SimpleDraweeView imageView;

    @Override
    protected int[] getResourceIds() {
        return new int[]{R.id.root_ll_main_banner_ll_body, R.id.gl_main_banner_gl_body, R.id.rl_main_12_12_item_rl_body};
    }

    @Override
    protected BaseViewHolder createViewHolder() {
        return new Banner111ViewHolder();
    }

    @Override
    public void initViews() {
        super.initViews();
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.goods_bg_image);
    }

    @Override
    public void bindData(final RecyclerViewAdapter adapter, ViewData view, int position) {
        super.bindData(adapter, view, position);
        // With no image view in the layout there is nothing more to bind, so only the base class's
        // binding takes effect.
        if (imageView == null) {
            return;
        }
        if (view instanceof ProducthotData) {
            if (((ProducthotData) view).gridData == null) {
                return;
            }
            // Kept final so the click listener can reach the item; the listener reads gridData
            // when the click happens, not when binding happens.
            final ProducthotData producthotData = (ProducthotData) view;
            bindGridData(((ProducthotData) view).gridData);
            // Sizes the image view from the holder width and the image's own width and height as
            // given by the data.
            fitImageSize(imageView, getWidth(), ((ProducthotData) view).gridData.mImageWidth, ((ProducthotData) view).gridData.mImageHeight);

            new FrescoImageLoader.Builder().setDraweeView(imageView).setUrl(((ProducthotData) view).gridData.mImageUrl).build().load();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank URL makes the click do nothing, so no touch is recorded either. The
                    // record area falls back to "list" when the data leaves it empty.
                    if(!TextUtils.isEmpty(producthotData.gridData.mUrl)) {
                        XmPluginHostApi.instance().addTouchRecord(adapter.getPage().getPageName(), producthotData.gridData.mUrl, TextUtils.isEmpty(producthotData.gridData.mRecordArea) ? "list" : producthotData.gridData.mRecordArea, producthotData.gridData.mIid);
                        XmPluginHostApi.instance().openUrl(producthotData.gridData.mUrl);
                    }
                }
            });
        }
    }
}
