/*
 * Shows a store header from the first grid entry: a banner image, a title that opens the entry's
 * URL on tap, and a coupon area that opens a dialog listing the coupons of the FlagshipInfoData.
 * Listeners are set anew on each bind and capture that bind's data.
 */
package com.bridedor.main.viewholder;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.R;
import com.bridedor.main.adapter.CouponAdapter;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.FlagshipInfoData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoUtils;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

public class FlagshipInfoViewHolder extends BaseViewHolder {

    private SimpleDraweeView bannerImage;
    private TextView titleText;
    private View couponView;

    @Override
    protected BaseViewHolder createHolder() {
        return new FlagshipInfoViewHolder();
    }

    @Override
    public void initViews() {
        bannerImage = (SimpleDraweeView) itemView.findViewById(R.id.banner_image);
        titleText = (TextView) itemView.findViewById(2131099969);
        couponView = itemView.findViewById(R.id.coupon_layout);
    }

    @Override
    public void bind(final MainRecyclerViewAdapter adapter, ViewData viewData, int position) {
        // Other ViewData types, or an empty grid list below, return before any view is touched, so
        // the views keep what an earlier bind put there.
        if (!(viewData instanceof FlagshipInfoData)) {
            return;
        }
        final FlagshipInfoData flagshipData = (FlagshipInfoData) viewData;

        if (viewData.mGridDataList == null || viewData.mGridDataList.size() <= 0) {
            return;
        }

        final GridData gridData = viewData.mGridDataList.get(0);
        if (bannerImage != null) {
            // Skipped when the layout has no banner view.
            FrescoUtils.loadImage(bannerImage, gridData.mImageUrl, null);
        }
        if (titleText != null) {
            titleText.setText(gridData.mTitle);
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(gridData.mUrl)) {
                        return;
                    }
                    // The touch record always uses area "list" and an empty id here.
                    XmPluginHostApi.instance().addTouchRecord(adapter.getFragment().getPageName(), gridData.mUrl, "list", "");
                    XmPluginHostApi.instance().openUrl(gridData.mUrl);
                }
            });
        }

        if (couponView != null) {
            couponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog content is inflated fresh on every tap with no parent, so each dialog
                    // gets its own list.
                    View couponListView = adapter.getFragment().getLayoutInflater(null).inflate(R.layout.layout_coupon_list, null);
                    ListView listView = (ListView) couponListView.findViewById(R.id.coupon_list);
                    // The adapter is built from flagshipData.coupons when the tap happens.
                    listView.setAdapter(new CouponAdapter(adapter.getFragment().getActivity(), adapter.getFragment().getLayoutInflater(null), flagshipData.coupons));
                    new MLAlertDialog.Builder(adapter.getFragment().getContext())
                            .setCustomView(couponListView)
                            .setButton(R.string.qr_know, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The only button just closes the dialog.
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            });

            // The click listener is set even when the area is hidden; the area hides when coupons
            // is null or empty.
            couponView.setVisibility(flagshipData.coupons == null || flagshipData.coupons.isEmpty() ? View.GONE : View.VISIBLE);
        }

    }
}
