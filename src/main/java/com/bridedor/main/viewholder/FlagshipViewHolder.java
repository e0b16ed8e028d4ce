/*
 * Binds one flagship entry to a list row: a banner image, an icon, a title and a subtitle, plus a
 * click that records the touch and then opens the entry's URL. Every view found in initViews is
 * null-checked in bind, so a layout lacking any of them still binds the rest.
 */
package com.bridedor.main.viewholder;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.FlagshipData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;
import com.xiaomi.smarthome.common.plug.utils.FrescoUtils;

/**
 * The viewholder for flagship
 */
public class FlagshipViewHolder extends BaseViewHolder {
    
    SimpleDraweeView bannerImage;
    TextView titleView;
    TextView subtitleView;
    
    View badgeView;
    SimpleDraweeView iconImage;
    @Override
    protected BaseViewHolder createHolder() {
        return new FlagshipViewHolder();
    }
    
    @Override
    public void initViews() {
        super.initViews();
        bannerImage = (SimpleDraweeView) itemView.findViewById(2131099773);
        iconImage = (SimpleDraweeView) itemView.findViewById(R.id.icon);
        titleView = (TextView) itemView.findViewById(2131099969);
        subtitleView = (TextView) itemView.findViewById(2131099957);
        badgeView = itemView.findViewById(2131099782);
    }
    
    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        // Only the first element of the list is used, so the list must be non-empty. A
        // non-FlagshipData entry makes bind return with the row's earlier content and click
        // listener untouched.
        GridData gridData = data.mGridDataList.get(0);
        if ( !(gridData instanceof FlagshipData)) {
            return;
        }
        final FlagshipData flagship = (FlagshipData) gridData;
        if (bannerImage != null) {
            // The banner is centre-cropped, and animated images are not auto-played.
            new FrescoImageLoader.Builder().setView( bannerImage).setImageUrl(flagship.mImageUrl).setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP).setAutoPlayAnimations(false).build().load();
        }
        if (iconImage != null) {
            // The icon loads from iconUrl.
            FrescoUtils.loadImage(iconImage, flagship.iconUrl, null);
        }
        if (titleView != null) {
            titleView.setText(flagship.mTitle);
        }
        if (subtitleView != null) {
            subtitleView.setText(flagship.mSubtitle);
        }
        
       
        // A new listener is set on every bind, so it captures this position's flagship rather than
        // one from an earlier use of the row.
        itemView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                XmPluginHostApi.instance().addTouchRecord1("list", flagship.mIid, flagship.mSpm);
                XmPluginHostApi.instance().openUrl(flagship.mUrl);
            }
        });

    }

}
