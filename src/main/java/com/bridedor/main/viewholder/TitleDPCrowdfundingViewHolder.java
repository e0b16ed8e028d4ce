/*
 * Extends the title and discount-price cell with crowdfunding progress: raised amount, goal,
 * percentage, a progress line, a status label and a tag that steps up with progress. initViews
 * finds these views and rescales the content area to the screen width. bindData first lets the
 * parent bind, then picks an ended or an active state from the item's times. The active state
 * plays a one-time, two-second count-up. Its start and finish are tracked through animationState
 * and animating on the shared ViewData. A rebound holder therefore shows the final values, shows
 * zeros before the animation starts, or leaves the text to a running animator.
 */
package com.bridedor.main.viewholder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.RecyclerViewAdapter;
import com.bridedor.main.data.CrowdFundingData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.widget.ProgressLine;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * 标题，折扣价，众筹
 */
public class TitleDPCrowdfundingViewHolder extends TitleDPViewHolder {

    private TextView amountView;
    private TextView goalView;
    private TextView progressTextView;
    private ProgressLine progressLine;
    private TextView statusView;
    private TextView tagView;

    public TitleDPCrowdfundingViewHolder(View view) {
        super(view);
    }

    @Override
    public void initViews() {
        // The parent's views are set up first, then the extra crowdfunding views of this layout
        // are found.
        super.initViews();
        amountView = (TextView) itemView.findViewById(R.id.amount);
        if (amountView != null) {
            XmPluginHostApi.instance().setTextViewFont(4, amountView);
        }

        goalView = (TextView) itemView.findViewById(R.id.goal);
        if (goalView != null) {
            XmPluginHostApi.instance().setTextViewFont(1, goalView);
        }

        progressTextView = (TextView) itemView.findViewById(R.id.progress_text);
        if (progressTextView != null) {
            XmPluginHostApi.instance().setTextViewFont(4, progressTextView);
        }

        progressLine = (ProgressLine) itemView.findViewById(R.id.progress);
        statusView = (TextView) itemView.findViewById(R.id.status);
        if (statusView != null) {
            XmPluginHostApi.instance().setTextViewFont(4, statusView);
        }

        tagView = (TextView) itemView.findViewById(R.id.discount_tag);
        // 按屏幕宽度等比例调整内容高度
        int originWith = PluginUtils.appContext.getResources().getDimensionPixelSize(2131230889);
        int screenWidth = getScreenWidth();
        // The content height is scaled by the ratio of screen width to a width read from
        // resources; for example, a width of 1000, a height of 500 and a 720-pixel screen give 720
        // * 500 / 1000 = 360. When the two widths match, the layout height is left as inflated.
        if (originWith != screenWidth) {
            View contentView = itemView.findViewById(R.id.content);
            if (contentView != null) {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                int originHeight = PluginUtils.appContext.getResources().getDimensionPixelSize(2131231015);
                layoutParams.height = screenWidth * originHeight / originWith;
                contentView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected int getTitleHeight() {
        return PluginUtils.appContext.getResources().getDimensionPixelSize(2131231016);
    }

    /**
     * 第一项与其余项使用不同的高度
     */
    @Override
    protected int getItemHeight(int gridIndex) {
        // Index 0 takes one dimension; every other index takes the same dimension that initViews
        // uses as the content height it rescales.
        return gridIndex == 0 ? PluginUtils.appContext.getResources().getDimensionPixelSize(2131231014)
                : PluginUtils.appContext.getResources().getDimensionPixelSize(2131231015);
    }

    @Override
    public void bindData(final RecyclerViewAdapter adapter, ViewData data, int position) {
        super.bindData(adapter, data, position);

        // With no items, the crowdfunding views keep whatever they showed from this holder's
        // previous bind.
        if (data.items.isEmpty()) {
            return;
        }

        final GridData gridData = data.items.get(0);

        // Items that are not CrowdFundingData get only the parent's binding.
        if (gridData instanceof CrowdFundingData) {
            final CrowdFundingData crowdFundingData = (CrowdFundingData) gridData;

            // The campaign counts as ended once currentTime passes endTime minus offsetTime; with
            // endTime 1000 and offsetTime 60, it is still active at 940 and ended from 941.
            if (crowdFundingData.currentTime > crowdFundingData.endTime - crowdFundingData.offsetTime) {
                if (amountView != null) {
                    amountView.setText("");
                }
                setViewVisibility(progressTextView, View.GONE);
                setViewVisibility(statusView, View.GONE);
                if (goalView != null) {
                    goalView.setText(2131427364);
                }
                // In the ended state the amount is cleared, the percentage and status are hidden,
                // the goal text is swapped for a fixed string, and the line is reset to 0.
                progressLine.setProgress(0);
            } else {
                setViewVisibility(amountView, View.VISIBLE);
                // While the animator runs, this bind leaves the amount, percentage and line alone,
                // so the animator's in-between values are not overwritten.
                if (!data.animating) {
                    if (data.animationState != 0) {
                        // 动画已执行过，直接显示最终值
                        if (amountView != null) {
                            amountView.setText("" + crowdFundingData.raisedAmount);
                        }
                        if (progressTextView != null) {
                            progressTextView.setText("" + crowdFundingData.progress);
                        }
                        if (progressLine != null) {
                            progressLine.setProgress(crowdFundingData.progress);
                        }
                    } else {
                        // animationState 0 means the count-up has not started yet, so the values
                        // begin at zero for maybeAnimate below to count up from.
                        if (amountView != null) {
                            amountView.setText("0");
                        }
                        if (progressTextView != null) {
                            progressTextView.setText("0");
                        }
                        if (progressLine != null) {
                            progressLine.setProgress(0);
                        }
                    }
                }
                if (goalView != null) {
                    // The goal shows after a slash, formatted from a string resource with
                    // targetAmount.
                    goalView.setText(" / " + String.format(PluginUtils.appContext.getString(2131427357),
                            crowdFundingData.targetAmount));
                }
                setViewVisibility(progressTextView, View.VISIBLE);
                setViewVisibility(statusView, View.VISIBLE);
            }

            if (tagView != null) {
                boolean hasTag = true;
                // Thresholds are checked from the highest down, so each value falls into exactly
                // one tier; 350 gets the middle tier, and 100 or below hides the tag.
                if (crowdFundingData.progress > 500) {
                    tagView.setBackgroundResource(2130837643);
                    tagView.setText(2131427361);
                } else if (crowdFundingData.progress > 300) {
                    tagView.setBackgroundResource(2130837642);
                    tagView.setText(2131427360);
                } else if (crowdFundingData.progress > 100) {
                    tagView.setBackgroundResource(2130837641);
                    tagView.setText(2131427359);
                } else {
                    hasTag = false;
                }
                setViewVisibility(tagView, hasTag ? View.VISIBLE : View.GONE);
            }

            // Called for both ended and active campaigns; the animation only starts when it is
            // enabled and animationState is still 0.
            maybeAnimate(adapter.getPage().getContext(), crowdFundingData, data);
        }
    }

    /**
     * Starts the count-up at most once per ViewData: animationState becomes 1 when the animator
     * starts and no shown code resets it, so later binds skip it.
     */
    protected void maybeAnimate(Context context, final CrowdFundingData
            crowdFundingData, final ViewData viewData) {
        if (viewData.animationEnabled) {
            if (viewData.animationState == 0) {
                // 动画尚未执行
                animateProgress(context, crowdFundingData, viewData);
            }
        }
    }

    /**
     * 播放进度的效果
     */
    protected void animateProgress(Context context, final CrowdFundingData
            crowdFundingData, final ViewData viewData) {
        // Animates the fraction from 0 to 1 over 2000 ms. Each frame scales progress and
        // raisedAmount by the fraction and truncates, so progress 250 at fraction 0.5 shows 125.
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(1.0f);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // While the ViewData is not visible, frames are skipped, but the animator still
                // runs to its end and sets the final state.
                if (!viewData.visible) {
                    return;
                }

                int progress = (int) (animation.getAnimatedFraction() * crowdFundingData.progress);
                if (progressTextView != null) {
                    progressTextView.setText("" + progress);
                }
                if (progressLine != null) {
                    progressLine.setProgress(progress);
                }

                if (progressTextView != null) {
                    progressTextView.setText("" + (int) (crowdFundingData.progress * animation
                            .getAnimatedFraction()));
                }
                if (amountView != null) {
                    amountView.setText("" + (int) (crowdFundingData.raisedAmount * animation
                            .getAnimatedFraction()));
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Setting animating at start makes bindData stop writing the values that these
                // frames update.
                viewData.animationState = 1;
                viewData.animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel both leave animationState 1 with animating false, so later binds
                // show the final values directly.
                viewData.animationState = 1;
                viewData.animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                viewData.animationState = 1;
                viewData.animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.start();
    }

}
