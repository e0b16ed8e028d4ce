/*
 * Binds a single image cell in the recycler list. It takes the first grid item of the bound
 * ViewData and scales the cell to that item's image size relative to a 1080-pixel-wide reference
 * screen. It then loads the image with Fresco, stretched to fill the view, and on tap opens the
 * item's link and reports the click to the host. initViews must run before bindData so that the
 * image view has been looked up.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.R;
import com.bridedor.main.adapter.RecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoUtils;

/**
 * 图片
 */
public class ImageViewHolder extends BaseViewHolder {

    SimpleDraweeView imageView;

    public ImageViewHolder(View view) {
        super(view);
    }

    @Override
    public void initViews() {
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
    }

    @Override
    public void bindData(final RecyclerViewAdapter adapter, ViewData data, int position) {
        if (data.items == null || data.items.isEmpty()) {
            return;
        }

        // Only the first grid item is used; any further items in the list are ignored.
        final GridData gridData = data.items.get(0);

        // 宽高都不为0时才调整尺寸
        if (gridData.mImageWidth != 0 && gridData.mImageHeight != 0) {
            // Skipped when either dimension is 0, so an item without a size leaves the cell's
            // existing layout params untouched.
            setImageSize(gridData.mImageWidth, gridData.mImageHeight);
        }
        String url = gridData.mImageUrl;
        if (imageView != null && !TextUtils.isEmpty(url)) {
            FrescoUtils.displayImage(imageView, url, ScalingUtils.ScaleType.FIT_XY, null);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(gridData.mUrl)) {
                    XmPluginHostApi.instance().openUrl(gridData.mUrl);

                    // 记录点击
                    XmPluginHostApi.instance().addTouchRecord(adapter.getPage().getPageName(),
                            gridData.mUrl, "list", gridData.mIid);
                }
            }
        });

    }

    /**
     * 按照屏幕宽度与1080的比例缩放尺寸
     * @param width 宽度
     * @param height 高度
     */
    @Override
    protected void setImageSize(int width, int height) {
        int screenWidth = getScreenWidth();
        if (screenWidth != 1080) {
            // 按照比例缩放宽高
            width = screenWidth * width / 1080;
            height = screenWidth * height / 1080;
        }

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

        // The params are reassigned only when the size changed, which avoids requesting a new
        // layout each time a holder is rebound to the same size.
        if (layoutParams.width != width || layoutParams.height != height) {
            layoutParams.width = width;
            layoutParams.height = height;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
