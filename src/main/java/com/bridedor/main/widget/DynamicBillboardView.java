/*
 * Lays out a fixed set of billboard slot views over a full-size background image and plays a
 * looping sequence of entrance and exit animations on them. Construction takes the slot views from
 * a DynamicBillboardItemFinder and creates one DynamicHelper. onMeasure derives the view's height
 * from its width, then sizes each slot as a fraction of a 1080-wide design. updateSize rebuilds
 * the helper's timeline only when the width or height changes, and otherwise resumes playback.
 * Window visibility changes and detaching pause and continue the helper, and larger width and
 * height values append more slot groups to the timeline.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xiaomi.smarthome.common.plug.utils.EasingsConstants;

public class DynamicBillboardView extends RelativeLayout {
    //region view badge 宽高比

    private final float imageAspectRatio = 0.22868218F;

    /**
     * Each aspect ratio here is height divided by width for one lead slot: layoutViews computes
     * the slot's width first and multiplies it by the ratio, so at width 1080 the caption is 796
     * wide and (int)(796 × 0.25868726) = 205 high.
     */
    private final float captionAspectRatio = 0.25868726F;

    private final float badgeAspectRatio = 0.34441087F;

    private final float priceAspectRatio = 0.9957983F;

    /**
     * normalScale (thumb slots) and focusScale (the others) are both 1.0, so layoutItemWithMargin
     * gives every slot a height equal to its width, e.g. 222 × 1.0 = 222 at a measured width of
     * 1080.
     */
    private final float normalScale = 1.0F;

    private final float focusScale = 1.0F;

    /**
     * Supplies every slot view in initViews and is returned unchanged by getDynamicBillboardItem.
     */
    private DynamicBillboardItem billboardItem;
    /**
     * Owns the animation timeline and its play state; it is assigned last in initViews, and the
     * lifecycle callbacks check it for null before use.
     */
    private DynamicHelper animationHelper;

    public DynamicBillboardItem getDynamicBillboardItem() {
        return billboardItem;
    }

    /**
     * Full-size image child added in initViews; measureHeight reads getBackground(), the view's
     * own background drawable, not this child's image.
     */
    private SimpleDraweeView backgroundView;

    /**
     * Size last passed to updateSize; both start at 0, so a first call of updateSize(0, 0) only
     * resumes the helper, which in its initial state just logs.
     */
    private int lastWidth;
    private int lastHeight;

    // 主推Item 1
    private View leadImage, leadCaption, leadBadge, leadPrice;

    // 辅推Item 3
    private View secondImage, secondCaption, secondBadge;
    private View thirdImage, thirdCaption, thirdBadge;
    private View fourthImage, fourthCaption, fourthBadge;
    private View fifthImage, fifthCaption, fifthBadge;

    // 侧推大图Item
    private View sideImage, sideCaption, sideBadge;
    /**
     * The side and bottom slot views are sized in layoutViews but never given animations, so
     * DynamicHelper never changes their visibility.
     */
    private View sideTitle, sideSubtitle, sidePrice;
    private View sideLogo;

    // 辅推小图Item
    private View bottomImage, bottomCaption;
    private View bottomLogo, bottomTitle, bottomSubtitle;

    public DynamicBillboardView(Context context) {
        this(context, null);
    }

    public DynamicBillboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so every instance has its slot views and helper before it
     * is first measured.
     */
    public DynamicBillboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The role fields below are assigned only here, so this block is the one place that ties a
     * slot view to a role.
     */
    private void initViews() {
        // attachTo receives this view before any slot getter runs, and the background image is
        // added only after that call.
        billboardItem = new DynamicBillboardItemFinder();
        billboardItem.attachTo(this);
        backgroundView = new SimpleDraweeView(getContext());
        // MATCH_PARENT makes the image fill the whole layout, whatever height measureHeight
        // chooses.
        addView(backgroundView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The lead slot's image, caption, badge and price are the only views animated in every
        // timeline and the only ones sized with their own ratios and margins.
        leadImage = billboardItem.getHeaderImage();
        leadCaption = billboardItem.getSubHeaderImage();
        leadBadge = billboardItem.getTopRightImage();
        leadPrice = billboardItem.getBottomRightImage();

        // Slots two to five each map the item's outer, center and side views to image, caption and
        // badge; playEntranceAnimations adds one of these groups for each width or height
        // threshold that passes.
        secondImage = billboardItem.getFirstOuter();
        secondCaption = billboardItem.getFirstCenter();
        secondBadge = billboardItem.getFirstSide();

        thirdImage = billboardItem.getSecondOuter();
        thirdCaption = billboardItem.getSecondCenter();
        thirdBadge = billboardItem.getSecondSide();

        fourthImage = billboardItem.getThirdOuter();
        fourthCaption = billboardItem.getThirdCenter();
        fourthBadge = billboardItem.getThirdSide();

        fifthImage = billboardItem.getFourthOuter();
        fifthCaption = billboardItem.getFourthCenter();
        fifthBadge = billboardItem.getFourthSide();

        // The image-suffixed getters fill the side slot; the third side image becomes sideLogo,
        // but layoutViews sizes it as a thumb together with the bottom views.
        sideImage = billboardItem.getFirstOuterImage();
        sideCaption = billboardItem.getFirstCenterImage();
        sideBadge = billboardItem.getFirstSideImage();
        sideTitle = billboardItem.getSecondOuterImage();
        sideSubtitle = billboardItem.getSecondCenterImage();
        sidePrice = billboardItem.getSecondSideImage();

        bottomImage = billboardItem.getThirdOuterImage();
        bottomCaption = billboardItem.getThirdCenterImage();
        sideLogo = billboardItem.getThirdSideImage();
        bottomLogo = billboardItem.getFourthOuterImage();
        bottomTitle = billboardItem.getFourthCenterImage();
        bottomSubtitle = billboardItem.getFourthSideImage();

        // Created last; a lifecycle callback that arrives before this assignment sees null and
        // returns.
        animationHelper = DynamicHelper.create();
    }

    public SimpleDraweeView getBackgroundView() {
        return backgroundView;
    }

    /**
     * Entry point for a new billboard size: a changed width or height rebuilds and restarts the
     * whole timeline, while an unchanged one only continues playback.
     */
    public void updateSize(int width, int height) {
        if (lastWidth == width && lastHeight == height) {
            // reentry 不需要更新view之间的位置关系，只需要继续播放上次没播完的动画即可
            animationHelper.resume();
            return;
        }
        // Stored before the rebuild, so an immediate repeat call with the same values takes the
        // resume path.
        lastWidth = width;
        lastHeight = height;

        playEntranceAnimations(width, height);
    }

    /**
     * Builds the timeline as a run of parts, each starting when the longest bundle (start delay
     * plus duration) of the previous part ends. The two lead parts always run and take 2400 + 850
     * = 3250 ms. Each threshold that passes appends an appear part and a disappear part, 2400 +
     * 1300 = 3700 ms, so width 6 and height 6 give 3250 + 4 × 3700 = 18050 ms. The checks run in a
     * fixed order, so slots always appear second, third, fourth, fifth.
     */
    private void playEntranceAnimations(int width, int height) {
        // Clears the old sets, any pending restart and the running time offset; without it, new
        // parts would be appended after the previous timeline and reuse its sets.
        animationHelper.reset();
        // Lead entrance: image and caption fade in while growing, the badge slides in from 80% of
        // the parent width to the left, and the price slides in from 36% to the right; the longest
        // bundle is 2400 ms.
        animationHelper
                .beginPart()
                .newBundle()
                .setTarget(leadImage)
                .setDuration(2200)
                .setInterpolator(EasingsConstants.z)
                .setAlpha(0f, 1f)
                .setScale(1f, 1.2f, 1f, 1.2f)
                .commit()

                .newBundle()
                .setTarget(leadCaption)
                .setDuration(2400)
                .setInterpolator(EasingsConstants.z)
                .setAlpha(0f, 1f)
                .setScale(0.7f, 1.3f, 0.7f, 1.3f)
                .commit()

                .newBundle()
                .setTarget(leadBadge)
                .setDuration(2000)
                .setInterpolator(new DecelerateInterpolator(3))
                .setTranslate(-0.8f, 0)
                .commit()

                .newBundle()
                .setTarget(leadPrice)
                .setDuration(2000)
                .setInterpolator(new DecelerateInterpolator(3))
                .setTranslate(0.36f, 0)
                .commit()

                .advance();

        // Lead exit, starting at 2400 ms. Each view keeps one AnimationSet whose finished children
        // hold their end values, and the set composes its children, so values multiply: the image
        // scale returns to 1.2 × (1 / 1.2) = 1, the caption to 1.3 × (0.7 / 1.3) = 0.7, and alpha
        // drops to 1 × 0.01 = 0.01. The longest bundle is 850 ms.
        animationHelper
                .beginPart()
                .newBundle()
                .setTarget(leadImage)
                .setDuration(400)
                .setStartDelay(0)
                .setInterpolator(EasingsConstants.j)
                .setAlpha(1f, 0.01f)
                .setScale(1f, 1 / 1.2f, 1f, 1 / 1.2f)
                .commit()

                .newBundle()
                .setTarget(leadCaption)
                .setDuration(400)
                .setStartDelay(0)
                .setInterpolator(EasingsConstants.j)
                .setAlpha(1f, 0.01f)
                .setScale(1f, 0.7f / 1.3f, 1f, 0.7f / 1.3f)
                .commit()

                .newBundle()
                .setTarget(leadBadge)
                .setDuration(850)
                .setStartDelay(0)
                .setInterpolator(EasingsConstants.j)
                .setTranslate(0f, -0.8f)
                .commit()

                .newBundle()
                .setTarget(leadPrice)
                .setDuration(850)
                .setStartDelay(0)
                .setInterpolator(EasingsConstants.j)
                .setTranslate(0f, 0.36f)
                .commit()

                .advance();

        // Second-slot group, only when width is at least 3. Alpha 1 → 100 multiplies the lead
        // views' held 0.01 back to 0.01 × 100 = 1, and caption scale 1 → 1.3 / 0.7 takes its held
        // 0.7 back to 1.3. The slot's image, caption and badge grow from 0.1 with delays of 200, 0
        // and 400 ms; the longest bundle is 2400 ms.
        if (width >= 3) {
            animationHelper
                    .beginPart()
                    .newBundle()
                    .setTarget(leadImage)
                    .setDuration(2200)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(1f, 100f)
                    .setScale(1f, 1.2f, 1f, 1.2f)
                    .commit()

                    .newBundle()
                    .setTarget(leadCaption)
                    .setDuration(2400)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(1f, 100f)
                    .setScale(1f, 1.3f / 0.7f, 1f, 1.3f / 0.7f)
                    .commit()

                    .newBundle()
                    .setTarget(secondImage)
                    .setDuration(2000)
                    .setStartDelay(200)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .newBundle()
                    .setTarget(secondCaption)
                    .setDuration(2000)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .newBundle()
                    .setTarget(secondBadge)
                    .setDuration(2000)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .advance();

            // Exit for this group: the lead views fade to 0.01 again after 400 ms, and the slot
            // views shrink and fade on an anticipate curve, caption at 400, image at 600 and badge
            // at 800 ms; the longest bundle is 800 + 500 = 1300 ms.
            animationHelper
                    .beginPart()
                    .newBundle()
                    .setTarget(leadImage)
                    .setDuration(600)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.j)
                    .setAlpha(1f, 0.01f)
                    .setScale(1f, 1 / 1.2f, 1f, 1 / 1.2f)
                    .commit()
                    .newBundle()

                    .setTarget(leadCaption)
                    .setDuration(800)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.j)
                    .setAlpha(1f, 0.01f)
                    .setScale(1f, 0.7f / 1.3f, 1f, 0.7f / 1.3f)
                    .commit()
                    .newBundle()

                    .setTarget(secondImage)
                    .setDuration(500)
                    .setStartDelay(600)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()
                    .newBundle()

                    .setTarget(secondCaption)
                    .setDuration(500)
                    .setStartDelay(400)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()
                    .newBundle()

                    .setTarget(secondBadge)
                    .setDuration(500)
                    .setStartDelay(800)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()

                    .advance();
        }
        // The same appear and exit pair for the third slot when width is at least 6; it comes
        // after the second-slot pair because timeOffset already includes that pair.
        if (width >= 6) {
            animationHelper
                    .beginPart()
                    .newBundle()
                    .setTarget(leadImage)
                    .setDuration(2200)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(1f, 100f)
                    .setScale(1f, 1.2f, 1f, 1.2f)
                    .commit()

                    .newBundle()
                    .setTarget(leadCaption)
                    .setDuration(2400)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(1f, 100f)
                    .setScale(1f, 1.3f / 0.7f, 1f, 1.3f / 0.7f)
                    .commit()

                    .newBundle()
                    .setTarget(thirdImage)
                    .setDuration(2000)
                    .setStartDelay(200)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .newBundle()
                    .setTarget(thirdCaption)
                    .setDuration(2000)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .newBundle()
                    .setTarget(thirdBadge)
                    .setDuration(2000)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .advance();

            animationHelper
                    .beginPart()
                    .newBundle()
                    .setTarget(leadImage)
                    .setDuration(600)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.j)
                    .setAlpha(1f, 0.01f)
                    .setScale(1f, 1 / 1.2f, 1f, 1 / 1.2f)
                    .commit()
                    .newBundle()

                    .setTarget(leadCaption)
                    .setDuration(800)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.j)
                    .setAlpha(1f, 0.01f)
                    .setScale(1f, 0.7f / 1.3f, 1f, 0.7f / 1.3f)
                    .commit()
                    .newBundle()

                    .setTarget(thirdImage)
                    .setDuration(500)
                    .setStartDelay(600)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()
                    .newBundle()

                    .setTarget(thirdCaption)
                    .setDuration(500)
                    .setStartDelay(400)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()
                    .newBundle()

                    .setTarget(thirdBadge)
                    .setDuration(500)
                    .setStartDelay(800)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()

                    .advance();
        }
        // The same pair for the fourth slot when height is at least 3, placed after every width
        // group that passed.
        if (height >= 3) {
            animationHelper
                    .beginPart()
                    .newBundle()
                    .setTarget(leadImage)
                    .setDuration(2200)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(1f, 100f)
                    .setScale(1f, 1.2f, 1f, 1.2f)
                    .commit()

                    .newBundle()
                    .setTarget(leadCaption)
                    .setDuration(2400)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(1f, 100f)
                    .setScale(1f, 1.3f / 0.7f, 1f, 1.3f / 0.7f)
                    .commit()

                    .newBundle()
                    .setTarget(fourthImage)
                    .setDuration(2000)
                    .setStartDelay(200)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .newBundle()
                    .setTarget(fourthCaption)
                    .setDuration(2000)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .newBundle()
                    .setTarget(fourthBadge)
                    .setDuration(2000)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .advance();

            animationHelper
                    .beginPart()
                    .newBundle()
                    .setTarget(leadImage)
                    .setDuration(600)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.j)
                    .setAlpha(1f, 0.01f)
                    .setScale(1f, 1 / 1.2f, 1f, 1 / 1.2f)
                    .commit()
                    .newBundle()

                    .setTarget(leadCaption)
                    .setDuration(800)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.j)
                    .setAlpha(1f, 0.01f)
                    .setScale(1f, 0.7f / 1.3f, 1f, 0.7f / 1.3f)
                    .commit()
                    .newBundle()

                    .setTarget(fourthImage)
                    .setDuration(500)
                    .setStartDelay(600)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()
                    .newBundle()

                    .setTarget(fourthCaption)
                    .setDuration(500)
                    .setStartDelay(400)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()
                    .newBundle()

                    .setTarget(fourthBadge)
                    .setDuration(500)
                    .setStartDelay(800)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()

                    .advance();
        }
        // Fifth slot when height is at least 6, the last group in the timeline.
        if (height >= 6) {
            animationHelper
                    .beginPart()
                    .newBundle()
                    .setTarget(leadImage)
                    .setDuration(2200)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(1f, 100f)
                    .setScale(1f, 1.2f, 1f, 1.2f)
                    .commit()

                    .newBundle()
                    .setTarget(leadCaption)
                    .setDuration(2400)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(1f, 100f)
                    .setScale(1f, 1.3f / 0.7f, 1f, 1.3f / 0.7f)
                    .commit()

                    .newBundle()
                    .setTarget(fifthImage)
                    .setDuration(2000)
                    .setStartDelay(200)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .newBundle()
                    .setTarget(fifthCaption)
                    .setDuration(2000)
                    .setStartDelay(0)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .newBundle()
                    .setTarget(fifthBadge)
                    .setDuration(2000)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.z)
                    .setAlpha(0f, 1f)
                    .setScale(0.1f, 1f, 0.1f, 1f)
                    .commit()

                    .advance();

            animationHelper
                    .beginPart()
                    .newBundle()
                    .setTarget(leadImage)
                    .setDuration(600)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.j)
                    .setAlpha(1f, 0.01f)
                    .setScale(1f, 1 / 1.2f, 1f, 1 / 1.2f)
                    .commit()
                    .newBundle()

                    .setTarget(leadCaption)
                    .setDuration(800)
                    .setStartDelay(400)
                    .setInterpolator(EasingsConstants.j)
                    .setAlpha(1f, 0.01f)
                    .setScale(1f, 0.7f / 1.3f, 1f, 0.7f / 1.3f)
                    .commit()
                    .newBundle()

                    .setTarget(fifthImage)
                    .setDuration(500)
                    .setStartDelay(600)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()
                    .newBundle()

                    .setTarget(fifthCaption)
                    .setDuration(500)
                    .setStartDelay(400)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()
                    .newBundle()

                    .setTarget(fifthBadge)
                    .setDuration(500)
                    .setStartDelay(800)
                    .setInterpolator(new AnticipateInterpolator(3f))
                    .setAlpha(1f, 0f)
                    .setScale(1f, 0.1f, 1f, 0.1f)
                    .commit()

                    .advance();
        }

        // Moves the freshly reset helper from its initial state to playing, starting every
        // collected set now.
        animationHelper.start();
    }

    /**
     * Pauses rather than discards: while playing, the helper hides the animated views and keeps
     * the elapsed play time for the next show.
     */
    private void stopAnimations() {
        if (animationHelper == null) {
            return;
        }

        animationHelper.hide();
    }

    /**
     * A hidden window pauses the timeline and a visible one continues it from the paused point;
     * the helper ignores a show while it is already playing.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (animationHelper == null) {
            return;
        }
        if (visibility != View.VISIBLE) {
            stopAnimations();
        } else {
            animationHelper.show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching pauses the same way, so a window that later becomes visible continues from the
        // saved time.
        stopAnimations();
    }

    /**
     * Width comes straight from the spec and height from measureHeight; the slot sizes are written
     * afterwards.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getSpecSize(widthMeasureSpec);
        int h = measureHeight(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        // Replaces whatever size super.onMeasure recorded, so getMeasuredWidth equals the spec
        // width in the slot sizing below.
        setMeasuredDimension(w, h);

        // Must follow setMeasuredDimension, because layoutItemWithMargin reads getMeasuredWidth.
        layoutViews(widthMeasureSpec);
    }

    /**
     * Every number is a fraction of a 1080-pixel design width, so each slot scales linearly with
     * the real width; at 720 the caption is (int)(720 × 796.9 / 1080) = 531 wide and (int)(531 ×
     * 0.25868726) = 137 high.
     */
    private void layoutViews(int widthMeasureSpec) {
        int w = getSpecSize(widthMeasureSpec);

        // The lead image's height follows its own measured width from super.onMeasure, not the
        // spec width.
        leadImage.getLayoutParams().height = (int) (leadImage.getMeasuredWidth() * imageAspectRatio);

        leadCaption.getLayoutParams().width = (int) (w * 796.9f / 1080);
        leadCaption.getLayoutParams().height = (int) (leadCaption.getLayoutParams().width * captionAspectRatio);

        // At width 720 the badge is 441 wide, with a top margin of 80 and a left margin of 105,
        // each value truncated by the int cast.
        leadBadge.getLayoutParams().width = (int) (w * 662f / 1080);
        leadBadge.getLayoutParams().height = (int) (leadBadge.getLayoutParams().width * badgeAspectRatio);
        ((LayoutParams) leadBadge.getLayoutParams()).topMargin = (int) (w * 121f / 1080);
        ((LayoutParams) leadBadge.getLayoutParams()).leftMargin = (int) (w * 158f / 1080);

        leadPrice.getLayoutParams().width = (int) (w * 238f / 1080);
        leadPrice.getLayoutParams().height = (int) (leadPrice.getLayoutParams().width * priceAspectRatio);
        ((LayoutParams) leadPrice.getLayoutParams()).topMargin = (int) (w * 127f / 1080);
        ((LayoutParams) leadPrice.getLayoutParams()).rightMargin = (int) (w * 133f / 1080);

        // The captions of slots two to five also get margins; slots two and three and the side
        // views pass isThumb false and the rest pass true, but both scales are 1.0, so the sizes
        // match.
        layoutItem(false, secondImage);
        layoutItemWithMargin(false, secondCaption, true);
        layoutItem(false, secondBadge);

        layoutItem(false, thirdImage);
        layoutItemWithMargin(false, thirdCaption, true);
        layoutItem(false, thirdBadge);

        layoutItem(false, sideImage);
        layoutItem(false, sideCaption);
        layoutItem(false, sideBadge);
        layoutItem(false, sideTitle);
        layoutItem(false, sideSubtitle);
        layoutItem(false, sidePrice);

        layoutItem(true, fourthImage);
        layoutItemWithMargin(true, fourthCaption, true);
        layoutItem(true, fourthBadge);

        layoutItem(true, fifthImage);
        layoutItemWithMargin(true, fifthCaption, true);
        layoutItem(true, fifthBadge);

        layoutItem(true, bottomImage);
        layoutItem(true, bottomCaption);

        layoutItem(true, sideLogo);

        layoutItem(true, bottomLogo);
        layoutItem(true, bottomTitle);
        layoutItem(true, bottomSubtitle);
    }

    /**
     * Sizes a slot without touching its margins.
     */
    private void layoutItem(boolean isThumb, View view) {
        layoutItemWithMargin(isThumb, view, false);
    }

    /**
     * Gives the view a square box 222/1080 of the measured width (222 × 222 at width 1080); with
     * needTopMargin it also sets a top margin of 100/1080 of the width and 10 dp on each side.
     */
    private void layoutItemWithMargin(boolean isThumb, View view, boolean needTopMargin) {
        int w = getMeasuredWidth();
        float scale = isThumb ? normalScale : focusScale;

        if (isThumb && view instanceof SimpleDraweeView) {
        }

        view.getLayoutParams().width = (int) (w * 222f / 1080);
        view.getLayoutParams().height = (int) (view.getLayoutParams().width * scale);

        if (needTopMargin) {
            ((LayoutParams) view.getLayoutParams()).topMargin = (int) (w * 100f / 1080);
            ((LayoutParams) view.getLayoutParams()).leftMargin = dpToPx(10);
            ((LayoutParams) view.getLayoutParams()).rightMargin = dpToPx(10);
        }
    }

    /**
     * Converts density-independent pixels using the display density and truncates: 10 dp at
     * density 2.75 is 27.5, which becomes 27.
     */
    private int dpToPx(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    /**
     * EXACTLY returns the requested height. AT_MOST and UNSPECIFIED both derive the height from
     * the width alone: from the background drawable's intrinsic aspect when there is one,
     * otherwise from the 568/1080 design ratio.
     */
    private int measureHeight(int widthMeasureSpec, int heightMeasureSpec) {
        int explicitHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int explicitSize = MeasureSpec.getSize(heightMeasureSpec);
        if (explicitHeightMode != MeasureSpec.AT_MOST
                && explicitHeightMode != MeasureSpec.UNSPECIFIED) {
            // 显示高度，按照显示高度计算
            return explicitSize;
        } else {
            Drawable backgroundDrawable = getBackground();
            // Without a background drawable, the default branch gives 568 at width 1080 and
            // (int)(720 × 568 / 1080) = 378 at width 720.
            if (backgroundDrawable != null) {
                int w = backgroundDrawable.getIntrinsicWidth();
                int h = backgroundDrawable.getIntrinsicHeight();
                // Keeps the drawable's shape at the spec width: a 1080 × 600 drawable at width 720
                // gives 600 / 1080 × 720 = 400.
                return (int) (1.f * h / w * getSpecSize(widthMeasureSpec));
            } else {
                // 默认
                return (int) (getSpecSize(widthMeasureSpec) * 568f / 1080);
            }
        }
    }

    private int getSpecSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }
}
