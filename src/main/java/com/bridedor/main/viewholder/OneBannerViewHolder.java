/*
 * Binds a single-cell banner and, after the base binding, resizes the whole row to an aspect ratio
 * chosen by the data's view type.
 */
package com.bridedor.main.viewholder;

import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class OneBannerViewHolder extends GridViewHolder {
    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.grid_view_1};
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, final int itemPos, final Holder holder, GridData gridData) {
        super.bindItem(adapter, data, position, itemPos, holder, gridData);
        // Type 43 spans the screen minus two item spacings at 1020:234; type 54 spans the full
        // screen at 1080:234.
        if (data.mViewType == 43) {
            applyAspectRatio(rootView, getScreenSize() - getItemSpacing() * 2, 1020, 234);
        } else if (data.mViewType == 54) {
            applyAspectRatio(rootView, getScreenSize(), 1080, 234);
        } else if (data.mViewType == 51) {
            // Types 51 and 112 use the item's own image size when both dimensions are positive,
            // and fall back to 1080:210 otherwise. Any other type is not resized here.
            if (gridData.mImageWidth > 0 && gridData.mImageHeight > 0) {
                applyAspectRatio(rootView, getScreenSize(), gridData.mImageWidth, gridData.mImageHeight);
            } else {
                applyAspectRatio(rootView, getScreenSize(), 1080, 210);
            }
        } else if (data.mViewType == 112) {
            if (gridData.mImageWidth > 0 && gridData.mImageHeight > 0) {
                applyAspectRatio(rootView, getScreenSize(), gridData.mImageWidth, gridData.mImageHeight);
            } else {
                applyAspectRatio(rootView, getScreenSize(), 1080, 210);
            }
        }

    }

    @Override
    protected BaseViewHolder createHolder() {
        return new OneBannerViewHolder();
    }
}
