/*
 * Builds a banner by inflating a child layout into itself and routing the BaseBanner hooks to
 * child views found by id. The constructor takes the layout from styleable index 0, or a default
 * layout when that is unset. onFinishInflate caches the drawee with id yp_qrcode, and setTitle,
 * setMode and setOnClickListener act on that cached view. setExtraImage and setSubImage load into
 * the yp_mi_image and yp_qrcode_image children. setSubtitle plays a Lottie animation only while
 * the current activity has one exact class name.
 */
package com.bridedor.main.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.R;
import com.bridedor.main.helper.AnimateHelper;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

/**
 * Banner whose children come from the layout named by PrilaTiaBanner styleable index 0, or
 * shsdk_new_banner_child_view_prilatia when that is unset.
 */
public class PrilaTiaBanner extends BaseBanner {
    /**
     * Cached in onFinishInflate and null before that, which is why setMode and setOnClickListener
     * check it before use.
     */
    private SimpleDraweeView imageView;

    public PrilaTiaBanner(Context context) {
        this(context, null);
    }

    public PrilaTiaBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrilaTiaBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrilaTiaBanner);
        // A resource id of 0 means the attribute is unset, so the fallback layout below is used.
        int layoutId = typedArray.getResourceId(0, 0);
        if (layoutId == 0) {
            layoutId = R.layout.shsdk_new_banner_child_view_prilatia;
        }
        LayoutInflater li = LayoutInflaterManager.getInstance().getLayoutInflater(getContext());
        // attachToRoot true adds the inflated children directly under this banner, so the later
        // findViewById lookups find them.
        li.inflate(layoutId, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (SimpleDraweeView) findViewById(R.id.yp_qrcode);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The same listener goes on the banner, three fixed children and the cached drawee, so a
        // tap on any of them reaches it. The inflated layout must contain all three ids, because
        // their lookups are used without a null check.
        super.setOnClickListener(l);
        findViewById(R.id.yp_qrcode_image).setOnClickListener(l);
        findViewById(R.id.yp_mi_image).setOnClickListener(l);
        findViewById(R.id.yp_root_view_cart_part).setOnClickListener(l);
        if (imageView != null) {
            imageView.setOnClickListener(l);
        }
    }

    @Override
    public void reset() {
        // Hands the inherited titleView to the host's red point manager, with 1 as the first
        // argument.
        XmPluginHostApi.instance().getRedpointManager().setRedPointView(1, titleView);
    }

    @Override
    public void setExtraImage(String url, Drawable errorDrawable) {
        setImage((ImageView) findViewById(R.id.yp_mi_image), url, errorDrawable);
    }

    @Override
    public void setSubImage(String url, Drawable errorDrawable) {
        setImage((ImageView) findViewById(R.id.yp_qrcode_image), url, errorDrawable);
    }

    @Override
    public void setTitle(String url) {
        // Despite its name, the argument is an image URL, loaded center-cropped into the cached
        // drawee over a transparent placeholder. A null or empty URL leaves the view untouched.
        if (!TextUtils.isEmpty(url)) {
            new FrescoImageLoader.Builder().setImageUrl(url).setPlaceholderImageResId(com.xiaomi.common.R.drawable.transparent).setView(imageView).setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP).build().load();
        }

    }

    @Override
    public void setMode(int mode) {
        // mode is used directly as a View visibility constant and is applied only when it differs
        // from the current visibility.
        if (imageView != null && imageView.getVisibility() != mode) {
            imageView.setVisibility(mode);
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        LottieAnimationView view = (LottieAnimationView) findViewById(R.id.cart_fail_lottie_view);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.yp_root_view_cart_part);

        Activity activity = AnimateHelper.getCurrentActivity();
        // The animation plays only when the current activity's class name matches this string
        // exactly. With any other activity, or no current activity, the call does nothing.
        if (activity != null && activity.getClass().getName().equals("com.xiaomi.youpin.activity.PrilaTiaMainTabActivity"))
            AnimateHelper.playLottieAnimation(view, layout, subtitle);
    }

    public void setTitleListener(OnClickListener l) {
        // The order layout gets its own listener here because setOnClickListener does not cover
        // it.
        findViewById(R.id.yp_order_layout).setOnClickListener(l);

    }


}
