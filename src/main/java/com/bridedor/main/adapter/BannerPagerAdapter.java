/*
 * Pages a list of GridData banners as images loaded through Fresco, and a tap opens the item's
 * URL. Page views are cached by cache position and are never evicted, so in looping mode one view
 * serves many pager positions. A reused view is detached and then re-added. Subclasses change the
 * layout, image setup, corner radii, scale type and decode size through protected hooks.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all visible pages.
 */
package com.bridedor.main.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.data.api.API;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

import java.util.List;

public class BannerPagerAdapter extends BaseBannerPagerAdapter {

    /**
     * Keyed by getCachePosition; entries are only ever added, so each view lives as long as the
     * adapter.
     */
    private SparseArray<View> viewCache = new SparseArray<>();

    private List<GridData> gridDataList;

    /**
     * Replaces the list and forces a rebuild; cached views are kept and rebound to the new data.
     */
    public void setGridDataList(List<GridData> gridDataList) {
        this.gridDataList = gridDataList;
        notifyDataSetChanged();
    }

    public BannerPagerAdapter(List<GridData> gridDataList) {

        this.gridDataList = gridDataList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When looping, both values are position % count, e.g. 3 items and position 7 give 1;
        // with 2 items the cache position is position % 4. Otherwise both equal position.
        final int cachePosition = getCachePosition(position);
        final int dataPosition = getDataPosition(position);


        View itemView = viewCache.get(cachePosition);
        if (itemView == null) {
            itemView = PluginUtils.layoutInflater.inflate(getLayoutResId(), container, false);
            viewCache.put(cachePosition, itemView);
        } else {
            //必须先移除，否则 view 仍然依附在旧的 container中
            container.removeView(itemView);
        }

        // getCount is zero for a null list, so the pager only reaches this line when the list
        // exists.
        final GridData gridData = gridDataList.get(dataPosition);

        SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
        // Runs for cached views too, so subclass setup is reapplied on every bind.
        configureImageView(itemView, imageView);
        FrescoImageLoader.Builder builder = new FrescoImageLoader.Builder().setView(imageView).setImageUrl(gridData.mImageUrl).setActualScaleType(getScaleType()).setPlaceholderImageResId(gridData.mDefaultPlaceHolder).setResizeOptions(getResizeOptions());

        // Radii are applied only when exactly four values come back; the base class returns four
        // zeros.
        if (getCornerRadii() != null && getCornerRadii().length == 4) {
            builder.setCornerRadii(getCornerRadii()[0], getCornerRadii()[1], getCornerRadii()[2], getCornerRadii()[3]);
        }
        builder.build().load();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an item without a URL does nothing. Otherwise it records the touch,
                // opens the URL, and reports an ad click when the item carries ad data.
                if (!TextUtils.isEmpty(gridData.mUrl)) {
                    XmPluginHostApi.instance().addTouchRecord1("list", gridData.mIid, gridData.mSpm);
                    XmPluginHostApi.instance().openUrl(gridData.mUrl);

                    if (gridData.mAdData != null) {
                        API.reportAdClick(gridData.mAdData.mAdId, gridData.mAdData.mSlotId);
                    }
                }
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        try {
            // Removes the view only when the child at index position is this very object;
            // otherwise it stays attached until instantiateItem detaches it when its cache slot is
            // reused.
            if (container != null && container.getChildCount() > position) {
                View view = container.getChildAt(position);
                if(view == object) {
                    container.removeView((View) object);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getRealCount() {
        // A null list counts as zero pages.
        return gridDataList == null ? 0 : gridDataList.size();
    }

    protected int getLayoutResId() {
        return 2131230856;
    }

    /**
     * Hook for subclasses, called on each instantiation before the image loads; the base class
     * leaves the view untouched.
     */
    protected void configureImageView(View itemView, SimpleDraweeView imageView) {

    }

    protected float[] getCornerRadii() {
        return new float[]{0, 0, 0, 0};
    }

    protected ScalingUtils.ScaleType getScaleType() {
        return ScalingUtils.ScaleType.CENTER_CROP;
    }

    protected ResizeOptions getResizeOptions() {
        return new ResizeOptions(PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968827), PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968593));
    }

    // 强制刷新
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
