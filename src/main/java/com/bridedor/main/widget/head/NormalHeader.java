/*
 * A pull-to-refresh header built on SmartHomePtrHeader that shows a looping Lottie animation. When
 * it sits in a PrilatiaPtrFrameLayout, it pushes its own pixel offset to that frame each time a
 * refresh is prepared. Construction inflates the layout, loads two animation compositions from
 * assets and reads that offset once.
 */
package com.bridedor.main.widget.head;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.widget.PrilatiaPtrFrameLayout;
import com.bridedor.main.widget.PrilatiaPtrIndicator;
import com.bridedor.main.widget.head.api.RefreshHeader;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.smarthome.common.ui.widget.SmartHomePtrHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NormalHeader extends SmartHomePtrHeader implements RefreshHeader {

    /**
     * Used by onUIRefreshPrepare both as the refresh trigger and as the height kept while loading.
     * It stays 0 until initView reads the attribute or the fallback dimension.
     */
    private int refreshOffset = 0;

    public NormalHeader(Context context) {
        super(context);
        // skipInit is cleared first so the early return at the top of initView does not skip this
        // header's setup. The other two constructors do the same.
        skipInit = false;
        initView(context, null);
    }

    public NormalHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        skipInit = false;
        initView(context, attrs);
    }

    public NormalHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        skipInit = false;
        initView(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        if (skipInit) {
            return;
        }


        // Inflated with a null root, so addView below gives the content default layout parameters.
        contentView = LayoutInflaterManager.getInstance().getLayoutInflater(context).inflate(R.layout.layout_prilatia_pull_to_refresh_header_lollipop, null);
        animationView = (LottieAnimationView) contentView.findViewById(R.id.pull_to_refresh_headback_leaves);
        animationView.loop(true);
        animationView.setImageAssetsFolder("ptr_images_dark");
        addView(contentView);
        // Both compositions load synchronously on the calling thread. Only the pull composition is
        // shown at first, and if it comes back null no composition is set.
        refreshComposition = LottieComposition.Factory.fromFileSync(getContext(), "ptr_refresh_2.json");
        pullComposition = LottieComposition.Factory.fromFileSync(getContext(), "ptr_refresh_1.json");
        if (pullComposition != null) {
            animationView.setComposition(pullComposition);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrilatiaPtrHeader);

        // A refresh_offset attribute in XML wins. Without one, or with null attrs, the plugin's
        // default dimension is used. The array is recycled right after reading, as TypedArray
        // requires.
        refreshOffset = typedArray.getDimensionPixelSize(R.styleable.PrilatiaPtrHeader_refresh_offset, PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.prilatia_pull_header_refresh_offset));
        typedArray.recycle();
        resetView();

    }

    /**
     * For a PrilatiaPtrFrameLayout, refreshOffset is both the trigger and the height kept while
     * loading, so the header stays where the refresh began. The threshold goes back to the shared
     * default. Other frames are left as super configured them.
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        super.onUIRefreshPrepare(frame);

        if (frame instanceof PrilatiaPtrFrameLayout) {
            PrilatiaPtrFrameLayout younipinFrame = (PrilatiaPtrFrameLayout) frame;
            PrilatiaPtrIndicator prilatiaPtrIndicator = younipinFrame.getPrilatiaPtrIndicator();
            younipinFrame.setOffsetToRefresh(refreshOffset);
            younipinFrame.setOffsetToKeepHeaderWhileLoading(refreshOffset);

            if (prilatiaPtrIndicator != null) {
                prilatiaPtrIndicator.setRefreshThreshold(PrilatiaPtrIndicator.defaultThreshold);
            }
        }

    }

    @Override
    public View getView() {
        return this;
    }
}
