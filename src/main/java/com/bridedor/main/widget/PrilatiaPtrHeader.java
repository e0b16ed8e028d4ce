/*
 * Refresh header that shows a Lottie pull animation and, when a PullfloorHandler allows it, a
 * "pull floor" image that fades in as the user drags further. The frame drives it through the
 * PtrUIHandler callbacks. onUIRefreshPrepare sets the offsets on a PrilatiaPtrFrameLayout.
 * onUIPositionChange switches between normal and pull-floor mode by the indicator's refresh
 * threshold and reports headerStatus back to the frame. onUIReset and onUIRefreshComplete return
 * the header to idle. updateAlpha and resetAlpha cross-fade the image and the Lottie view with two
 * reused ObjectAnimators. Heights come from styleable attributes or from setPullfloorHeight.
 */
package com.bridedor.main.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.widget.head.api.RefreshHeader;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;
import com.xiaomi.smarthome.common.ui.widget.SmartHomePtrHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PrilatiaPtrHeader extends SmartHomePtrHeader implements RefreshHeader {
    /**
     * Hidden by resetState and made visible by updateAlpha; clicks on it are forwarded to
     * pullfloorHandler.
     */
    private SimpleDraweeView pullfloorImage;

    private PullfloorHandler pullfloorHandler;

    /**
     * Created lazily and then reused. A new fade starts only when the previous one has finished,
     * so requests made during a fade are dropped.
     */
    private ObjectAnimator imageAlphaAnimator, lottieAlphaAnimator;

    /**
     * Offset kept while loading in pull-floor mode; read from styleable index 0 with a default of
     * 0.
     */
    private int pullfloorHeight = 0;
    /**
     * Normal header height, used as both the refresh offset and the keep-header offset. It is read
     * from styleable index 1, defaulting to the pull_to_refresh_height dimension.
     */
    private int headerHeight = 0;
    /**
     * True after the indicator passes the refresh threshold. While true, onUIRefreshBegin skips
     * the normal refresh animation.
     */
    private boolean inPullfloor = false;
    /**
     * Set when a normal refresh begins. Until the next reset it stops updateAlpha, so the pull
     * floor image stays faded out.
     */
    private boolean refreshStarted = false;

    public PrilatiaPtrHeader(Context context) {
        super(context);
        // initView returns early while skipInit is true, so clearing it first makes the inflate
        // below happen.
        skipInit = false;
        initView(context, null);
    }

    public PrilatiaPtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        skipInit = false;
        initView(context, attrs);
    }

    public PrilatiaPtrHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        skipInit = false;
        initView(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        if(skipInit){
            return;
        }
        // The layout is inflated without a parent, so its root's XML layout params are not
        // applied, and is then added as a child.
        contentView = LayoutInflaterManager.getInstance().getLayoutInflater(context).inflate(R.layout.view_pull_to_refresh, null);
        pullfloorImage = (SimpleDraweeView) contentView.findViewById(R.id.pullfloor_image);
        animationView = (LottieAnimationView) contentView.findViewById(R.id.refresh_lottie);
        animationView.loop(true);
        animationView.setImageAssetsFolder("ptr_images_dark");
        addView(contentView);

        // Both compositions are parsed synchronously from assets on the constructing thread into
        // inherited fields. The pull composition is shown first when it loads.
        refreshComposition = LottieComposition.Factory.fromFileSync(getContext(), "ptr_refresh_2.json");
        pullComposition = LottieComposition.Factory.fromFileSync(getContext(), "ptr_refresh_1.json");

        if (pullComposition != null) {
            animationView.setComposition(pullComposition);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrilatiaPtrHeader);
        // The default height is read from the plugin context's resources rather than from the
        // context passed in.
        int defaultHeight = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_height);
        pullfloorHeight = typedArray.getDimensionPixelSize(0, 0);
        headerHeight = typedArray.getDimensionPixelSize(1, defaultHeight);
        typedArray.recycle();

        resetView();

        pullfloorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pullfloorHandler != null) {
                    pullfloorHandler.onPullfloorClick();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Running fades are cancelled on detach so they stop driving a view that has left the
        // window.
        if (imageAlphaAnimator != null && imageAlphaAnimator.isRunning()) {
            imageAlphaAnimator.cancel();
        }

        if (lottieAlphaAnimator != null && lottieAlphaAnimator.isRunning()) {
            lottieAlphaAnimator.cancel();
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Leaves pull-floor mode, hides the image, marks the frame idle and restores the normal
        // keep-header offset.
        resetState();

        if (frame instanceof PrilatiaPtrFrameLayout) {
            ((PrilatiaPtrFrameLayout) frame).setHeaderStatus(0);
        }

        frame.setOffsetToKeepHeaderWhileLoading(headerHeight);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // In pull-floor mode the refresh animation and the alpha reset are skipped, so the image
        // stays shown.
        if (!inPullfloor) {
            refreshStarted = true;
            resetAlpha();

            super.onUIRefreshBegin(frame);
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        super.onUIRefreshPrepare(frame);

        if (frame instanceof PrilatiaPtrFrameLayout) {
            PrilatiaPtrFrameLayout prilatiaFrame = (PrilatiaPtrFrameLayout) frame;
            PrilatiaPtrIndicator prilatiaPtrIndicator = prilatiaFrame.getPrilatiaPtrIndicator();

            // Both offsets are set to headerHeight on each prepare. The threshold is reset to
            // defaultThreshold (9999), so with that value a pull must pass 9999 px to count as
            // over it.
            prilatiaFrame.setOffsetToRefresh(headerHeight);
            prilatiaFrame.setOffsetToKeepHeaderWhileLoading(headerHeight);

            if (prilatiaPtrIndicator != null) {
                prilatiaPtrIndicator.setRefreshThreshold(PrilatiaPtrIndicator.defaultThreshold);
            }
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        super.onUIRefreshComplete(frame);

        if (frame instanceof PrilatiaPtrFrameLayout) {
            ((PrilatiaPtrFrameLayout) frame).setHeaderStatus(0);
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Without a handler that allows the pull floor, the header behaves exactly like its
        // superclass.
        if (pullfloorHandler == null || !pullfloorHandler.canPullfloor()) {
            super.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            return;
        }

        // The pull-floor logic needs both the custom indicator and the custom frame. With other
        // types this method does nothing, not even the superclass update.
        if (ptrIndicator instanceof PrilatiaPtrIndicator && frame instanceof PrilatiaPtrFrameLayout) {
            PrilatiaPtrIndicator prilatiaPtrIndicator = (PrilatiaPtrIndicator) ptrIndicator;
            PrilatiaPtrFrameLayout prilatiaFrame = (PrilatiaPtrFrameLayout) frame;

            // Crossing the threshold enters pull-floor mode once: the kept offset becomes
            // pullfloorHeight and the frame's status becomes 1. Above the threshold, superclass
            // position updates stop.
            if (prilatiaPtrIndicator.isOverRefreshThreshold()) {
                if (!inPullfloor) {
                    inPullfloor = true;
                    frame.setOffsetToKeepHeaderWhileLoading(pullfloorHeight);
                    prilatiaFrame.setHeaderStatus(1);
                }
            } else {
                // Dropping back below the threshold leaves pull-floor mode only while the frame's
                // statusAction is 0. It then restores headerHeight and sets status 0.
                if (inPullfloor && prilatiaFrame.getStatusAction() == 0) {
                    inPullfloor = false;
                    frame.setOffsetToKeepHeaderWhileLoading(headerHeight);
                    prilatiaFrame.setHeaderStatus(0);
                }

                super.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            }

            // Fades start once the image is visible or the pull passes the pull floor offset, and
            // never after a normal refresh has begun.
            if (!refreshStarted && (pullfloorImage.getVisibility() == View.VISIBLE || prilatiaPtrIndicator.isOverPullfloorOffset())) {
                updateAlpha(prilatiaPtrIndicator.getCurrentPosY());
            }
        }
    }

    private void resetState() {
        inPullfloor = false;
        refreshStarted = false;
        pullfloorImage.setVisibility(View.GONE);
    }

    private void updateAlpha(int offsetY) {
        // Maps position to image alpha. The first headerHeight/2 pixels give 0, and alpha then
        // rises linearly over 2*headerHeight pixels. Example: headerHeight 100 and posY 150 give
        // offset 100 of 200, so image alpha is 0.5 and Lottie alpha is 0.5.
        int total = 2 * headerHeight;
        offsetY = offsetY - headerHeight / 2;
        if (offsetY < 0) {
            offsetY = 0;
        } else if (offsetY > total) {
            offsetY = total;
        }

        float alpha = (float) offsetY / total;
        float diffRatio = alpha;
        // When the image is already visible, only the change from its current alpha counts. On
        // first show, the full target alpha counts.
        if (pullfloorImage.getVisibility() == View.VISIBLE) {
            diffRatio = Math.abs(alpha - pullfloorImage.getAlpha());
        }
        pullfloorImage.setVisibility(View.VISIBLE);

        if (diffRatio > 0.1) {
            // The cast truncates before the multiply. A change below 0.5 gives 0 ms, 0.5 up to
            // below 1 gives 100 ms, and only a full change of 1 gives 200 ms. Example: 0.4 becomes
            // (int)0.8, which is 0, then 0 ms.
            int duration = (int) (diffRatio * 2) * 100;

            if (imageAlphaAnimator == null) {
                imageAlphaAnimator = ObjectAnimator.ofFloat(pullfloorImage, "alpha", pullfloorImage.getAlpha(), alpha);
                imageAlphaAnimator.setDuration(duration);
                imageAlphaAnimator.start();
            } else if (!imageAlphaAnimator.isRunning()) {
                imageAlphaAnimator.setFloatValues(pullfloorImage.getAlpha(), alpha);
                imageAlphaAnimator.setDuration(duration);
                imageAlphaAnimator.start();
            }

            if (lottieAlphaAnimator == null) {
                lottieAlphaAnimator = ObjectAnimator.ofFloat(animationView, "alpha", animationView.getAlpha(), 1 - alpha);
                lottieAlphaAnimator.setDuration(duration);
                lottieAlphaAnimator.start();
            } else if (!lottieAlphaAnimator.isRunning()) {
                lottieAlphaAnimator.setFloatValues(animationView.getAlpha(), 1 - alpha);
                lottieAlphaAnimator.setDuration(duration);
                lottieAlphaAnimator.start();
            }
        } else {
            // Small changes set alpha directly, but only once an animator exists and is idle.
            // Before the first animated fade, these changes are not applied.
            if (imageAlphaAnimator != null && !imageAlphaAnimator.isRunning()) {
                pullfloorImage.setAlpha(alpha);
            }

            if (lottieAlphaAnimator != null && !lottieAlphaAnimator.isRunning()) {
                animationView.setAlpha(1 - alpha);
            }
        }
    }

    private void resetAlpha() {
        // Fades the image to 0 and the Lottie view to 1 over 100 ms. Each view is skipped while
        // its animator is running.
        int duration = 100;

        if (imageAlphaAnimator == null) {
            imageAlphaAnimator = ObjectAnimator.ofFloat(pullfloorImage, "alpha", pullfloorImage.getAlpha(), 0);
            imageAlphaAnimator.setDuration(duration);
            imageAlphaAnimator.start();
        } else if (!imageAlphaAnimator.isRunning()) {
            imageAlphaAnimator.setFloatValues(pullfloorImage.getAlpha(), 0);
            imageAlphaAnimator.setDuration(duration);
            imageAlphaAnimator.start();
        }

        if (lottieAlphaAnimator == null) {
            lottieAlphaAnimator = ObjectAnimator.ofFloat(animationView, "alpha", animationView.getAlpha(), 1);
            lottieAlphaAnimator.setDuration(duration);
            lottieAlphaAnimator.start();
        } else if (!lottieAlphaAnimator.isRunning()) {
            lottieAlphaAnimator.setFloatValues(animationView.getAlpha(), 1);
            lottieAlphaAnimator.setDuration(duration);
            lottieAlphaAnimator.start();
        }
    }

    public void setPullfloorHandler(PullfloorHandler handler) {
        pullfloorHandler = handler;
    }

    /**
     * Resizes the image and then the header itself to height. The header must already have layout
     * params, for example by being added to a parent, since setupHeight uses them without a check.
     */
    public void setPullfloorHeight(int height) {
        pullfloorHeight = height;

        if (pullfloorImage != null) {
            ViewGroup.LayoutParams layoutParams = pullfloorImage.getLayoutParams();

            if (layoutParams.height != height) {
                layoutParams.height = height;
            }

            pullfloorImage.setLayoutParams(layoutParams);
        }

        setupHeight(height);
    }

    private void setupHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }

    public void setPullfloorImage(String url) {
        // Empty URLs are ignored; FIT_XY stretches the image to fill its bounds.
        if (!TextUtils.isEmpty(url) && pullfloorImage != null) {
            new FrescoImageLoader.Builder()
                    .setView(pullfloorImage)
                    .setImageUrl(url)
                    .setActualScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build()
                    .load();
        }
    }

    @Override
    public View getView() {
        // Returning itself is what lets PrilatiaPtrFrameLayout.getRefreshHeader recognise this
        // header.
        return this;
    }

    /**
     * Supplied by the owner. canPullfloor is asked on every position change, and onPullfloorClick
     * runs when the image is tapped.
     */
    public interface PullfloorHandler {
        boolean canPullfloor();
        void onPullfloorClick();
    }
}
