/*
 * Horizontal list card that also shows one large image built from the card's first GridData. After
 * the parent binding it records exposure for that item, loads its image center-cropped and makes
 * the image open the item's URL.
 */
package com.bridedor.main.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.api.API;
import com.bridedor.main.decorator.HotCakesDecorator;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class HorizontalHotCakesViewHolder extends HorizontalViewHolder {
    private SimpleDraweeView imageView;

    @Override
    protected BaseViewHolder createHolder() {
        return new HorizontalHotCakesViewHolder();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new HotCakesDecorator();
    }

    @Override
    public void initViews() {
        super.initViews();

        imageView = (SimpleDraweeView) itemView.findViewById(R.id.hotcakes_image);
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, final int position) {
        super.bind(adapter, data, position);
        // Returns without touching the image when the view is missing or there is no data, so the
        // image and click listener from an earlier bind stay in place.
        if (imageView == null || data.mGridDataList == null || data.mGridDataList.isEmpty()) {
            return;
        }

        final GridData gridData = data.mGridDataList.get(0);
        trackExposure(gridData, adapter.getFragment());

        // The placeholder is passed as a raw resource id.
        new FrescoImageLoader.Builder().setView(imageView)
                .setImageUrl(gridData.mImageUrl).setPlaceholderImageResId(2131034127)
                .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build().load();

        // The click does nothing when mUrl is empty. Otherwise it records the touch under
        // mRecordArea, or "list" when that is empty, opens the URL, and reports an ad click when
        // ad data is present.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(gridData.mUrl)) {
                    XmPluginHostApi.instance().addTouchRecord1(TextUtils.isEmpty(gridData.mRecordArea) ? "list" : gridData.mRecordArea, gridData.mIid, gridData.mSpm);
                    XmPluginHostApi.instance().openUrl(gridData.mUrl);

                    if (gridData.mAdData != null) {
                        API.reportAdClick(gridData.mAdData.mAdId, gridData.mAdData.mSlotId);
                    }
                }
            }
        });
    }
}
