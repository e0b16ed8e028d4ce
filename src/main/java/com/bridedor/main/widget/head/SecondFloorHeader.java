/*
 * A pull-to-refresh header with a background image and a status line that knows three pull
 * distances: refresh, second floor and hovering. When attached, it registers itself as a UI
 * handler on its PtrFrameLayout parent, and the frame then drives it through prepare, position
 * change, begin, complete and reset callbacks. Position changes map the current offset to a
 * RefreshState, setState turns that state into text and mirrors it back into the frame, and the
 * frame's own state is read back to catch released transitions. The hovering and reset flags are
 * shared by all these callbacks: enableFirstHovering turns hovering mode on, and resetPtrLayout or
 * removeHovering turn it off. A loaded image can grow the header's height to match the image's
 * aspect ratio.
 */
package com.bridedor.main.widget.head;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.widget.PrilatiaPtrFrameLayout;
import com.bridedor.main.widget.PrilatiaPtrIndicator;
import com.bridedor.main.widget.head.api.RefreshHeader;
import com.bridedor.main.widget.head.api.RefreshState;
import com.bridedor.main.widget.head.listener.OnSecondFloorListener;
import com.xiaomi.common.R;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;
import com.xiaomi.smarthome.common.plug.utils.ImageCacheUtil;
import com.xiaomi.youpin.log.LogUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandlerHook;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class SecondFloorHeader extends FrameLayout implements RefreshHeader {


    /**
     * 正常下拉刷新状态下文字
     */
    protected String pullDownText;

    /**
     * 准备松手刷新的文字
     */
    protected String releaseToRefreshText;

    /**
     * 正在刷新的文字
     */
    protected String refreshingText;

    /**
     * 加载失败的文字
     */
    protected String failText;

    /**
     * 正在加载中的文字
     */
    protected String loadingText;

    /**
     * 加载完成的文字
     */
    protected String completeText;

    /**
     * 准备吸二楼的文字
     */
    protected String releaseToTwoLevelText;

    /**
     * 正吸二楼的文字
     */
    protected String hoveringText;

    /**
     * 整个头部视图
     */
    private View contentView;

    /**
     * 背景图
     */
    private SimpleDraweeView imageView;

    /**
     * 文字提示，可能是"下拉刷新"、"正在刷新"、"准备二楼"
     */
    private TextView textView;

    /**
     * 触发刷新的 offset
     */
    private int refreshOffset;

    /**
     * 触发二楼的 offset
     */
    private int openSecondFloorOffset;

    /**
     * 触发吸顶的 offset
     */
    private int hoveringOffset;

    /**
     * 父View
     */
    private PrilatiaPtrFrameLayout ptrLayout;

    /**
     * LOG 标签
     */
    private String logTag = "SecondFloorHeader";

    /**
     * 是否开启 log
     */
    private boolean logEnabled = false;

    // 二楼监听类对象
    private OnSecondFloorListener listener;

    // 当前状态
    private RefreshState state = RefreshState.None;

    // 是否正在吸顶
    private boolean hovering = false;

    // 短关闭头部的时间
    private int closeDurationShort = 200;

    // 长关闭头部的时间
    private int closeDurationLong = 1500;

    // 是否恢复过，可能是在二楼或者从二楼状态被重置过，需要做相关的重置
    private boolean reset = true;

    public SecondFloorHeader(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * attrs is never read. textView must be found here, because setState does nothing while it is
     * null.
     */
    protected void initView(Context context, AttributeSet attrs) {
        contentView = LayoutInflaterManager.getInstance().getLayoutInflater(context).inflate(R.layout.layout_prilatia_second_floor_header, null);
        imageView = (SimpleDraweeView) contentView.findViewById(R.id.prilatia_second_floor_header_image_view);
        textView = (TextView) contentView.findViewById(R.id.prilatia_second_floor_header_text_view);
        addView(contentView);
        loadResources();
    }

    /**
     * 获取本地资源
     */
    private void loadResources() {
        pullDownText = PluginUtils.pluginContext.getResources().getString(R.string.prilatia_pull_to_refresh_pull_down_to_refresh);
        loadingText = PluginUtils.pluginContext.getResources().getString(R.string.prilatia_pull_to_refresh_loading);
        releaseToRefreshText = PluginUtils.pluginContext.getResources().getString(R.string.prilatia_pull_to_refresh_release_to_refresh);
        completeText = PluginUtils.pluginContext.getResources().getString(R.string.prilatia_pull_to_refresh_complete);
        failText = PluginUtils.pluginContext.getResources().getString(R.string.prilatia_pull_to_refresh_fail);
        releaseToTwoLevelText = PluginUtils.pluginContext.getResources().getString(R.string.prilatia_pull_to_refresh_release_to_second_floor);
        refreshingText = PluginUtils.pluginContext.getResources().getString(R.string.prilatia_pull_to_refresh_refreshing);
        hoveringText = PluginUtils.pluginContext.getResources().getString(R.string.prilatia_pull_to_refresh_hovering);

        // Pixel offsets from plugin dimensions. The two setters below can replace the first two,
        // while hoveringOffset keeps this value.
        refreshOffset = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.sf_offset_refresh);
        openSecondFloorOffset = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.sf_offset_open_sf);
        hoveringOffset = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.sf_offset_hovering);

    }


    /**
     * 通知视图一切参数恢复初始设置.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        log(logTag, "onUIReset");
        resetPtrLayout(frame);
    }

    /**
     * Restores normal mode: a refresh starts and is held at refreshOffset, and the indicator's
     * threshold becomes openSecondFloorOffset, past which a pull counts as second floor.
     */
    public void resetPtrLayout(PtrFrameLayout frame) {
        if (frame != null && frame instanceof PrilatiaPtrFrameLayout) {
            PrilatiaPtrFrameLayout younipinFrame = (PrilatiaPtrFrameLayout) frame;
            younipinFrame.setOffsetToRefresh(refreshOffset);
            younipinFrame.setOffsetToKeepHeaderWhileLoading(refreshOffset);
            PrilatiaPtrIndicator prilatiaPtrIndicator = younipinFrame.getPrilatiaPtrIndicator();

            if (prilatiaPtrIndicator != null) {
                prilatiaPtrIndicator.setRefreshThreshold(openSecondFloorOffset);
            }
        }

        // Clearing hovering mode comes before setState, so later labels use the normal texts. If
        // state is already None, setState returns early and the frame's state is not rewritten.
        reset = true;
        setState(RefreshState.None);
    }

    /**
     * 准备刷新时，根据是否吸顶设置偏移量.
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        log(logTag, "onUIRefreshPrepare");

        if (frame instanceof PrilatiaPtrFrameLayout) {
            // ptrLayout is set only here, so setState mirrors states to the frame and
            // onDetachedFromWindow resets it only after the first prepare on a Prilatia frame.
            this.ptrLayout = (PrilatiaPtrFrameLayout) frame;

            PrilatiaPtrIndicator prilatiaPtrIndicator = ptrLayout.getPrilatiaPtrIndicator();

            // Without an indicator the method returns before the text and state are reset below.
            if (prilatiaPtrIndicator == null) {
                return;
            }

            // In hovering mode every distance becomes hoveringOffset (trigger, held height,
            // pull-floor offset, threshold), and the hook and listener are handed to the frame.
            if (hovering) {
                ptrLayout.setOffsetToRefresh(hoveringOffset);
                ptrLayout.setOffsetToKeepHeaderWhileLoading(hoveringOffset);
                ptrLayout.setHoveringHook(hoveringHook, listener);
                prilatiaPtrIndicator.setPullfloorOffset(hoveringOffset);
                prilatiaPtrIndicator.setRefreshThreshold(hoveringOffset);
            } else {
                resetPtrLayout(frame);
            }
        }

        // Set directly as well, because setState skips the text when the state is already None.
        setText(pullDownText);
        setState(RefreshState.None);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        log(logTag, "onUIRefreshComplete,no matter success or fail data");
        // Acts only in hovering mode (reset false). It restores normal offsets, drops hovering and
        // finishes the frame's refresh. In normal mode nothing happens.
        if (isNotReset()) {
            resetPtrLayout(frame);
            removeHovering(frame);
            frame.refreshComplete();
        }
    }

    /**
     * 附加到 PtrFrameLayout 时与其关联
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        log(logTag, "onAttachedToWindow");
        ViewParent viewParent = getParent();

        // Only a PtrFrameLayout parent is wired up. Its refresh is completed before this header is
        // added as a UI handler.
        if(viewParent == null || !(viewParent instanceof PtrFrameLayout)) {
            return;
        }
        PtrFrameLayout frameLayout = (PtrFrameLayout) viewParent;
        frameLayout.refreshComplete();
        frameLayout.addPtrUIHandler(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        log(logTag, "onDetachedFromWindow");
        // Pushes None to the known frame, then asks it to reset with no delay.
        setState(RefreshState.None);
        if (ptrLayout != null) {
            ptrLayout.resetAfterDelay(0);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        log(logTag, "onUIRefreshBegin");
        setState(RefreshState.Refreshing);
    }

    /**
     *
     * @param isUnderTouch 下拉中
     * @param status 当前状态
     * @param ptrIndicator 上下拉刷新 头部高度
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        log(logTag, "onUIPositionChange " + status);

        // State tracking needs both Prilatia types. The listener below is still notified for any
        // non-null indicator.
        if (ptrIndicator instanceof PrilatiaPtrIndicator && frame instanceof PrilatiaPtrFrameLayout) {
            PrilatiaPtrIndicator prilatiaPtrIndicator = (PrilatiaPtrIndicator) ptrIndicator;
            PrilatiaPtrFrameLayout younipinFrame = (PrilatiaPtrFrameLayout) frame;
            int currentOffset = prilatiaPtrIndicator.getCurrentPosY();

            // 判断松手动画时长
            if (isUnderTouch) {
                // Sets how fast the header closes after release. Example: with
                // openSecondFloorOffset 300 and reset true, a finger at 320 gives 1500 ms and one
                // at 250 gives 200 ms. In hovering mode it is always 200 ms.
                if (reset && currentOffset >= openSecondFloorOffset) {
                    younipinFrame.setDurationToCloseHeader(closeDurationLong);
                } else {
                    younipinFrame.setDurationToCloseHeader(closeDurationShort);
                }

                // Touching again ends hovering and restores the frame's refresh offsets. reset
                // stays false, so the labels keep showing hoveringText until removeHovering or
                // resetPtrLayout.
                if (hovering) {
                    hovering = false;
                    frame.setOffsetToRefresh(refreshOffset);
                    frame.setOffsetToKeepHeaderWhileLoading(refreshOffset);
                }
            }

            // 设置状态
            if (currentOffset < refreshOffset) {
                setState(RefreshState.PullDownToRefresh);
            } else if (prilatiaPtrIndicator.isOverOffsetToRefresh()) {
                // A pull during an ongoing refresh keeps Refreshing instead of falling back to
                // ReleaseToRefresh.
                if (state != RefreshState.Refreshing) {
                    setState(RefreshState.ReleaseToRefresh);
                } else {
                    setState(RefreshState.Refreshing);
                    log(logTag, "refreshing");
                }
            } else if (prilatiaPtrIndicator.isOverRefreshThreshold()) {
                setState(RefreshState.ReleaseToTwoLevel);
            }

            // The frame's state is read back here. The state checks make each released state get
            // adopted only once per transition, and only the second-floor release tells the
            // listener canEnterSecondFloor(false).
            if (state != RefreshState.TwoLevelReleased && younipinFrame.getRefreshState() == RefreshState.TwoLevelReleased) {
                log(logTag, "open second floor");
                setState(RefreshState.TwoLevelReleased);
                if (listener != null) {
                    listener.canEnterSecondFloor(false);
                }
            } else if (state != RefreshState.RefreshReleased && younipinFrame.getRefreshState() == RefreshState.RefreshReleased) {
                setState(RefreshState.RefreshReleased);
                log(logTag, "RefreshReleased+refreshing ");
            }
        }

        // Runs for any non-null indicator, even when the frame or indicator is not a Prilatia type
        // and the state logic above was skipped.
        if (listener != null) {
            if (ptrIndicator != null) {
                listener.onSecondFloorPull(frame, isUnderTouch, ptrIndicator.getCurrentPosY(), ptrIndicator);
            }
        }

    }

    /**
     * 根据 state 设置当前的状态和视图
     */
    private void setState(@NonNull RefreshState state) {
        // Returning on an unchanged state keeps the frame from being told the same state again.
        if (textView == null || this.state == state) {
            return;
        }
        this.state = state;

        // 设置文字显示
        switch (state) {
            case None:
            case PullDownToRefresh:
                setText(pullDownText);
                break;
            case ReleaseToRefresh:
                if (isNotReset()) {
                    setText(hoveringText);
                } else {
                    setText(releaseToRefreshText);
                }
                break;
            case Refreshing:
            case RefreshReleased:
                if (isNotReset()) {
                    setText(hoveringText);
                } else {
                    setText(refreshingText);
                }
                break;
            case ReleaseToTwoLevel:
                if (isNotReset()) {
                    setText(hoveringText);
                } else {
                    setText(releaseToTwoLevelText);
                }
                break;
            case Loading:
                setText(loadingText);
                break;
        }

        if (ptrLayout != null) {
            ptrLayout.setRefreshState(state);
        }
    }

    /**
     * True only in hovering mode, from enableFirstHovering until removeHovering or resetPtrLayout.
     */
    private boolean isNotReset() {
        return !reset;
    }


    private void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }


    private void log(String tag, String message) {
        // logEnabled starts false, so messages are dropped unless it is switched on.
        if (logEnabled) {
            LogUtils.d(tag, message);
        }
    }



    public void setOffsetStartRefresh(int offset) {
        // Only the field changes. The frame receives the value at the next resetPtrLayout, or at
        // the next touch while hovering.
        refreshOffset = offset;
    }

    public void setOffsetStartSecondFloor(int offset) {
        // Takes effect as the indicator threshold at the next resetPtrLayout, and at once for the
        // close-duration choice in onUIPositionChange.
        openSecondFloorOffset = offset;
    }

    public void enableFirstHovering() {
        // Turns on hovering mode. The hovering offsets reach the frame only at the next
        // onUIRefreshPrepare.
        log(logTag, "enableFirstHovering");
        hovering = true;
        reset = false;
        setText(hoveringText);
    }

    public boolean isHovering() {
        return this.hovering;
    }

    public void removeHovering(PtrFrameLayout frame) {
        // Only a PrilatiaPtrFrameLayout clears the flags. For other frames hovering and reset stay
        // as they were.
        if (frame instanceof PrilatiaPtrFrameLayout) {
            PrilatiaPtrFrameLayout younipinFrame = (PrilatiaPtrFrameLayout) frame;
            log(logTag, "removeHovering");
            hovering = false;
            reset = true;
            younipinFrame.removeHoveringHookAfter(0);
        }
    }

    /**
     * hooks
     */

    private PtrUIHandlerHook hoveringHook = new PtrUIHandlerHook() {
        @Override
        public void run() {
            log(logTag, "hovering hook");
        }
    };

    public void setImage(String url) {
        // The URL goes to ImageCacheUtil before the empty check. Loading happens only for a
        // non-empty URL and an existing image view, and resizeListener receives the final size.
        ImageCacheUtil.cache(url);
        if(!TextUtils.isEmpty(url) && imageView != null) {
            new FrescoImageLoader.Builder()
                    .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setControllerListener(resizeListener).setView(imageView)
                    .setImageUrl(url)
                    .build().load();
        }


    }

    /**
     * One listener serves every load and holds at most one size waiting to be applied.
     */
    private ResizeViewControllerListener resizeListener = new ResizeViewControllerListener();


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An image may arrive before layout, so a pending size is applied once a positive width is
        // known.
        if (getMeasuredWidth() > 0) {
            resizeListener.resizeHeader();
        }
    }

    /**
     * 按图片比例调整视图的高度
     */
    private class ResizeViewControllerListener extends BaseControllerListener<ImageInfo> {
        private Pair<Integer, Integer> imageSize;

        public ResizeViewControllerListener() {
        }

        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            updateSize(id, imageInfo, anim);
        }

        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            onIntermediateInfo(id, imageInfo);
        }

        public void onIntermediateInfo(String id, ImageInfo imageInfo) {}

        public void onFailure(String id, Throwable error) {}

        public void updateSize(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            if(imageInfo != null) {
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                // A size that is still pending is kept, and later sizes are dropped until it has
                // been applied.
                if(imageSize == null) {
                    imageSize = new Pair<>(height, width);
                }

                if (hasMeasuredWidth()) {
                    resizeHeader();
                }
            }
        }

        private boolean hasMeasuredWidth() {
            return getMeasuredWidth() > 0;
        }

        void resizeHeader() {
            if(imageSize == null) {
                return;
            }

            int height = imageSize.first;
            int width = imageSize.second;
            // Cleared before use, so each stored size is applied at most once, even if the resize
            // below returns early.
            imageSize = null;

            int oldHeight = getMeasuredHeight();

            // Height follows the image ratio: a measured width of 1080 and a 750×300 image
            // (width×height) give 1080 × 300 / 750 = 432.
            int newHeight = (int) (getMeasuredWidth() * height * 1.0F / width);
            int dHeight = newHeight - oldHeight;
            // The header only grows. An image that would make it the same height or shorter leaves
            // the layout unchanged.
            if(dHeight <= 0) {
                return;
            }
            // Needs layout params from a parent; setLayoutParams asks for a new layout with the
            // new height.
            getLayoutParams().height = newHeight;
            setLayoutParams(getLayoutParams());
        }
    }

    public SecondFloorHeader setListener(OnSecondFloorListener listener) {
        // Returns this so calls can be chained. The listener gets pull updates and the
        // second-floor release notice.
        this.listener = listener;
        return this;
    }

    public SecondFloorHeader removeListener() {
        this.listener = null;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
