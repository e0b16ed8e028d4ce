/*
 * Base binding for crowdfunding goods slots, one slot here, with subclasses changing the slot ids
 * and the state, amount and animation steps. bindHolderViews looks up the amount, goal, percent,
 * status and progress views into a Holder; bindItem then, after the base item binding, sets the
 * bar's corner radii, writes the static funding state and may start a count-up animation. The
 * animation starts only while mCouldStartAnimation is set and mAnimationValue is 0, and its
 * listener sets mAnimationValue to 1, so it plays once per ViewData.
 */
package com.bridedor.main.viewholder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.CrowdFundingData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.widget.ProgressLine;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class CrowdFundingViewHolder extends GridViewHolder {

    @Override
    protected BaseViewHolder createHolder() {
        return new CrowdFundingViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.goods_view_1};
    }

    /**
     * Must return this class's Holder; bindHolderViews and bindItem skip the crowdfunding views
     * for any other holder type.
     */
    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View container) {
        super.bindHolderViews(holder, container);
        if (holder instanceof Holder) {
            Holder timeHolder = (Holder) holder;
            timeHolder.container = container;
            timeHolder.amountText = (TextView) container.findViewById(R.id.amount);
            if (timeHolder.amountText != null) {
                XmPluginHostApi.instance().setTextViewFont(4, timeHolder.amountText);
            }
            timeHolder.goalText = (TextView) container.findViewById(R.id.goal);
            if (timeHolder.goalText != null) {
                XmPluginHostApi.instance().setTextViewFont(1, timeHolder.goalText);
            }
            timeHolder.percentText = (TextView) container.findViewById(R.id.percent);
            if (timeHolder.percentText != null) {
                XmPluginHostApi.instance().setTextViewFont(4, timeHolder.percentText);
            }
            timeHolder.statusText = (TextView) container.findViewById(R.id.status);
            if (timeHolder.statusText != null) {
                XmPluginHostApi.instance().setTextViewFont(4, timeHolder.statusText);
            }
            timeHolder.progressLine = (ProgressLine) container.findViewById(com.xiaomi.common.R.id.progress);
            // Hook called after every view has been looked up; empty here.
            resetHolder(timeHolder);
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData viewData, int position, int column, GridViewHolder.Holder holder, GridData gridData) {

        super.bindItem(adapter, viewData, position, column, holder, gridData);

        if (holder instanceof Holder) {
            Holder timeHolder = (Holder) holder;

            if (timeHolder.progressLine != null) {
                timeHolder.progressLine.setRadii(getCornerRadii(adapter, viewData, position, column));
            }

            // Precondition: every grid item bound here is a CrowdFundingData, otherwise the cast
            // throws ClassCastException.
            CrowdFundingData crowdFundingData = (CrowdFundingData) gridData;
            bindFundingState(timeHolder, crowdFundingData);
            // State is written first; a running animation then overwrites percent, bar and amount
            // on each frame.
            bindAnimation(crowdFundingData, viewData, timeHolder);
        }
    }

    /**
     * When elapsedTime > endTime - startTime: the goal shows "coming soon", the amount is cleared, percent and status are
     * hidden, and the bar is at 0. Otherwise the view shows saledCount and progress, and the bar is
     * at progress.
     */
    protected void bindFundingState(Holder holder, CrowdFundingData crowdFundingData) {
        // Example: startTime 0, endTime 100 and elapsedTime 150 give 150 > 100, so the not-started
        // branch runs.
        if (crowdFundingData.elapsedTime > crowdFundingData.endTime - crowdFundingData.startTime) {
            holder.goalText.setText(R.string.str_coming_soon);
            holder.amountText.setText("");

            setVisibilityIfChanged(holder.percentText, View.GONE);
            setVisibilityIfChanged(holder.statusText, View.GONE);
            if (holder.progressLine != null) {
                holder.progressLine.setProgress(0);
            }
        } else {
            if (holder.amountText != null) {
                holder.amountText.setText("" + crowdFundingData.saledCount);
            }
            if (holder.goalText != null) {
                // With more than one holder in holders the goal shows a fixed string; with one it
                // shows " / " and targetCount through the join-count format.
                if (holders.size() > 1) {
                    holder.goalText.setText(R.string.str_achieve_the_goal);
                } else {
                    holder.goalText.setText(" / " + String.format(PluginUtils.pluginContext.getString(R.string.str_join_person_count), crowdFundingData.targetCount));
                }
            }

            setVisibilityIfChanged(holder.percentText, View.VISIBLE);
            setVisibilityIfChanged(holder.statusText, View.VISIBLE);
            if (holder.percentText != null) {
                holder.percentText.setText("" + crowdFundingData.progress);
            }
            if (holder.progressLine != null) {
                holder.progressLine.setProgress(crowdFundingData.progress);
            }
        }
    }

    /**
     * Starts nothing when mCouldStartAnimation is false or mAnimationValue is already 1, so
     * rebinding the same ViewData does not replay it.
     */
    protected void bindAnimation(CrowdFundingData crowdFundingData, ViewData viewData, Holder holder) {
        if (viewData.mCouldStartAnimation) {
            if (viewData.mAnimationValue == 0) {
                startProgressAnimation(crowdFundingData, viewData, holder);
            }
        }
    }

    /**
     * Counts percent, bar and amount up from 0 to progress and saledCount over 2000 ms. Both end and cancel leave
     * mAnimationValue at 1 and mAnimating false.
     */
    protected void startProgressAnimation(final CrowdFundingData crowdFundingData, final ViewData viewData, final Holder holder) {
        ValueAnimator animator = new ValueAnimator();
        // The updates read only getAnimatedFraction, 0 to 1 over the duration.
        animator.setFloatValues(1f);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Hidden items skip frame updates, but the animator runs on to its end.
                if (!viewData.mVisible) {
                    return;
                }
                // With progress 80, fraction 0.25 gives 20 for both bar and percent.
                int progress = (int) (animation.getAnimatedFraction() * crowdFundingData.progress);
                if (holder.percentText != null) {
                    holder.percentText.setText(progress + "");
                }
                if (holder.progressLine != null) {
                    holder.progressLine.setProgress(progress);
                }
                if (holder.percentText != null) {
                    holder.percentText.setText("" + (int) (crowdFundingData.progress * animation.getAnimatedFraction()));
                }
                if (holder.amountText != null) {
                    // Truncated: with saledCount = 999, fraction 0.5 shows 499.
                    holder.amountText.setText("" + (int) (crowdFundingData.saledCount * animation.getAnimatedFraction()));
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Marked at start so a rebind while running does not start a second animator.
                viewData.mAnimationValue = 1;
                viewData.mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewData.mAnimationValue = 1;
                viewData.mAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                viewData.mAnimationValue = 1;
                viewData.mAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Hook for subclasses; this base animation writes amountText itself, while
     * CrowdFunding3ViewHolder's animation calls this.
     */
    protected void bindAmountText(Holder holder, CrowdFundingData crowdFundingData, int amount) {
        if (holder.amountText != null) {
            holder.amountText.setText(String.valueOf(amount));
        }
    }

    protected void resetHolder(Holder holder) {
    }

    /**
     * Starts each corner at getPadding() and flattens corners by adapter view types 9 (toRegular)
     * and 10 (toEdge). A preceding item of either type flattens both top corners, and for a toEdge
     * item also rb in column 0 or lb in column 1; a following toEdge item flattens both bottom
     * corners; a toEdge item flattens column 0's right and column 1's left corners. Example: a
     * toEdge item in column 0 after a toRegular item, with no toEdge after it, keeps only lb.
     */
    @Override
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData viewData, int position, int column) {
        int lt = getPadding();
        int rt = getPadding();
        int rb = getPadding();
        int lb = getPadding();

        int toRegular = 9;
        int toEdge = 10;

        int prePos = position - 1;
        if (prePos >= 0) {
            int type = adapter.getItemViewType(prePos);
            if (type == toRegular || type == toEdge) {
                if (viewData.mViewType == toEdge) {
                    if (column == 0) {
                        lt = 0;
                        rt = 0;
                        rb = 0;
                    } else if (column == 1) {
                        lt = 0;
                        rt = 0;
                        lb = 0;
                    } else {
                        lt = 0;
                        rt = 0;
                    }
                } else {
                    lt = 0;
                    rt = 0;
                }
            }
        }

        int nextPos = position + 1;
        if (nextPos < adapter.getItemCount()) {
            int type = adapter.getItemViewType(nextPos);
            if (type == toEdge) {
                rb = 0;
                lb = 0;
            }
        }

        if (viewData.mViewType == toEdge) {
            if (column == 0) {
                rt = 0;
                rb = 0;
            } else if (column == 1) {
                lt = 0;
                lb = 0;
            }
        }

        return cornerRadii(lt, rt, rb, lb);
    }

    /**
     * Keeps entries 4 to 6 of the computed radii, sets the first four to 0 and repeats entry 6 as
     * the last entry; bindItem passes the result to the progress bar.
     */
    protected float[] getCornerRadii(MainRecyclerViewAdapter adapter, ViewData viewData, int position, int column) {

        float[] radii = computeCornerRadii(adapter, viewData, position, column);
        return new float[]{0, 0, 0, 0, radii[4], radii[5], radii[6], radii[6]};
    }

    /**
     * View references looked up once in bindHolderViews; any may be null when the slot layout
     * lacks that id.
     */
    public static class Holder extends GridViewHolder.Holder {
        public View container;
        public TextView amountText;
        public TextView goalText;
        public TextView percentText;
        public TextView statusText;
        public ProgressLine progressLine;
    }
}
