/*
 * Shows one banner image in a plugin fragment and opens its link when tapped. Image URL, link,
 * item id and page name come from intent extras at construction, and updateData later replaces all
 * but the page name. The view is inflated once and reused, while onViewCreated loads the image and
 * attaches the click handler.
 */
package com.bridedor.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bridedor.main.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoUtils;

public class BannerFragment extends XmPluginBaseFragment {
    private String imageUrl;
    private String linkUrl;
    private String itemId;
    private View rootView;
    private String pageName;

    /**
     * With a null intent every field stays null, so a tap does nothing.
     */
    public BannerFragment(XmPluginBaseFragment hostFragment, Intent intent) {
        super(hostFragment, intent);
        if (intent != null) {
            imageUrl = intent.getStringExtra("img_url");
            linkUrl = intent.getStringExtra("url");
            itemId = intent.getStringExtra("iid");
            pageName = intent.getStringExtra("pageName");
        }
    }

    /**
     * data must not be null; pageName keeps its intent value.
     */
    public void updateData(GridData data) {
        this.imageUrl = data.mImageUrl;
        this.linkUrl = data.mUrl;
        this.itemId = data.mIid;
        if(getView() != null) {
            SimpleDraweeView img = (SimpleDraweeView) getView().findViewById(R.id.banner_fragment_image);
            if(img != null){
                img.invalidate();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The cached view is returned on later calls instead of being inflated again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.banner_fragment, null);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SimpleDraweeView imgView = (SimpleDraweeView) view.findViewById(R.id.banner_fragment_image);
        // The resize hint works out to 1080 by 501 pixels.
        FrescoUtils.displayImage(imgView, imageUrl, new ResizeOptions(720 * 3 / 2, 334 * 3 / 2));
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linkUrl is read at tap time, so a link set by updateData applies.
                if (!TextUtils.isEmpty(linkUrl)) {
                    XmPluginHostApi.instance().addTouchRecord(pageName, linkUrl, "list", itemId);
                    XmPluginHostApi.instance().openUrl(linkUrl);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
