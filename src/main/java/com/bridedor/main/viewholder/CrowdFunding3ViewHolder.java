/*
 * Binds a crowdfunding card with up to three goods slots: the number of grid items decides which
 * slots and whether the divider are shown, and the card also gets a section title, a background
 * image and a tag row on the first slot. bind runs layoutGridItems before super.bind, and
 * layoutGridItems swaps the inherited holders list for just the chosen slots, while holders2 keeps
 * the full set from initViews. Amounts of ten thousand or more are written as ten-thousands with a
 * "W" suffix, both in the static state and in the count-up animation.
 */
package com.bridedor.main.viewholder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.CrowdFundingData;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.widget.TitleView;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.widget.TagsView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CrowdFunding3ViewHolder extends CrowdFundingViewHolder {
    private TitleView titleView;
    private SimpleDraweeView cardImage;
    private View divider;

    /**
     * Boundary between plain digits and the "W" form in bindAmountText and formatAmount; 9999
     * prints as is, 10000 prints "1W".
     */
    private final int wanThreshold = 10000;
    /**
     * Full list of slot holders, pointed at the inherited list in initViews; layoutGridItems later
     * assigns a new list to holders instead of editing this one, so every bind still chooses from
     * all slots.
     */
    protected ArrayList<GridViewHolder.Holder> holders2 = new ArrayList<>();

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.goods_view_1, R.id.goods_view_2, R.id.goods_view_3};
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new CrowdFunding3ViewHolder();
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    public void initViews() {
        super.initViews();

        titleView = (TitleView) itemView.findViewById(R.id.goods_title_view);
        cardImage = (SimpleDraweeView) itemView.findViewById(R.id.card_image);
        divider = itemView.findViewById(R.id.divider_light);

        holders2 = holders;
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View container) {
        super.bindHolderViews(holder, container);
        // Only holders of this class's Holder type get title, subtitle and tag views; the amount,
        // goal, percent, status and bar views come from the base bindHolderViews.
        if (holder instanceof Holder) {
            Holder holder2 = (Holder) holder;
            holder2.titleText = (TextView) container.findViewById(2131099699);
            holder2.subtitleText = (TextView) container.findViewById(R.id.sub_title);
            holder2.tagsView = (TagsView) container.findViewById(R.id.tags_view);

            if (holder2.titleText != null) {
                XmPluginHostApi.instance().setTextViewFont(1, holder2.titleText);
            }
            if (holder2.subtitleText != null) {
                XmPluginHostApi.instance().setTextViewFont(1, holder2.subtitleText);
            }
        }
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData viewData, int position) {
        // layoutGridItems narrows holders before super.bind runs, so the base binding runs with
        // the narrowed list in place; bindTags also checks membership in it.
        layoutGridItems(viewData);
        super.bind(adapter, viewData, position);
        bindTitle(viewData.mTitleData, adapter.getFragment());
        loadBackgroundImage(cardImage, viewData.mCardBgImage, null);
        bindTags(viewData.mGridDataList);
    }

    @Override
    protected float[] getCornerRadii(MainRecyclerViewAdapter adapter, ViewData viewData, int position, int column) {
        // Unlike the base class, the progress bar gets the same radius on all four corners (an x
        // and a y value per corner), whatever the position or column.
        int cornerPadding = PluginUtils.pluginContext.getResources().getDimensionPixelOffset(2130968635);
        return new float[]{
                cornerPadding, cornerPadding, cornerPadding, cornerPadding,
                cornerPadding, cornerPadding, cornerPadding, cornerPadding
        };
    }

    /**
     * Leaves holders unchanged when the data is not a GridLayoutData, has no grid items, or there
     * are no slots. Otherwise all slots and the divider are hidden and holders becomes a new list
     * of the shown slots: an even count starts at slot 1, an odd count at slot 0. With three
     * slots, 1 item shows slot 0 alone without divider, 2 items show slots 1 and 2, 3 items show
     * slots 0 to 2.
     */
    private void layoutGridItems(ViewData viewData) {
        if (!(viewData instanceof GridLayoutData)) {
            return;
        }

        GridLayoutData data = (GridLayoutData) viewData;
        if (data.mGridDataList == null || data.mGridDataList.size() <= 0 || holders2.isEmpty()) {
            return;
        }

        for (GridViewHolder.Holder holder : holders2) {
            setVisibilityIfChanged(holder.goodsView, View.GONE);
            setVisibilityIfChanged(divider, View.GONE);
        }

        ArrayList<GridViewHolder.Holder> holders = new ArrayList<>();

        int num = data.mGridDataList.size();
        // With more grid items than slots nothing is collected, so holders ends up empty and every
        // slot stays hidden.
        if (holders2.size() > 0 && holders2.size() >= num) {
            // An even count starts from the second holder, an odd count from the first one
            if (num % 2 == 0) {
                for (int i = 1; i < num + 1; i++) {
                    collectHolder(holders, i);
                }
                setVisibilityIfChanged(divider, View.VISIBLE);
            } else {
                GridViewHolder.Holder holder = collectHolder(holders, 0);
                applyBottomMargin(holder, num);

                if (num > 1) {
                    for (int i = 1; i < num; i++) {
                        collectHolder(holders, i);
                    }
                    setVisibilityIfChanged(divider, View.VISIBLE);
                }
            }
        }

        this.holders = holders;
    }

    /**
     * Shows the slot at index and appends it to holders only when it has a goodsView; the slot is
     * returned even if not appended, and null only when index is out of range.
     */
    private GridViewHolder.Holder collectHolder(ArrayList<GridViewHolder.Holder> holders, int index) {
        GridViewHolder.Holder holder = null;
        if (holders2.size() > index) {
            holder = holders2.get(index);
            if (holder != null && holder.goodsView != null) {
                setVisibilityIfChanged(holder.goodsView, View.VISIBLE);
                holders.add(holder);
            }
        }

        return holder;
    }

    /**
     * Like the base animation, but the amount goes through bindAmountText, and onAnimationStart
     * leaves mAnimationValue and mAnimating unchanged; only end and cancel set them to 1 and
     * false.
     */
    @Override
    protected void startProgressAnimation(final CrowdFundingData crowdFundingData, final ViewData viewData,
            final CrowdFundingViewHolder.Holder holder) {
        ValueAnimator animator = new ValueAnimator();
        // The update listener reads getAnimatedFraction, which runs from 0 to 1 over the 2000 ms,
        // not the animated float value.
        animator.setFloatValues(1f);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // While the item is not visible, frames are skipped, but the animator keeps
                // running and still reaches onAnimationEnd.
                if (!viewData.mVisible) {
                    return;
                }
                // Truncated to an int: with progress 80 and fraction 0.5 the bar and percent show
                // 40.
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
                // With saledCount 30000, fraction 0.3 gives 9000 shown as digits; from 10000 on
                // the text is "3W".
                bindAmountText(holder, crowdFundingData, (int) (crowdFundingData.saledCount * animation.getAnimatedFraction()));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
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
     * Sets the bottom margin of the slot's progress bar: one dimension when num is 1, dp_20
     * otherwise. Nothing changes for num of 0 or less, for non-crowdfunding holders, or when the
     * bar is missing or its params are not LinearLayout.LayoutParams.
     */
    private void applyBottomMargin(GridViewHolder.Holder holder, int num) {
        if (num <= 0) {
            return;
        }

        if (!(holder instanceof CrowdFundingViewHolder.Holder)) {
            return;
        }
        CrowdFundingViewHolder.Holder crowdFundingHolder = (CrowdFundingViewHolder.Holder) holder;
        if (crowdFundingHolder.progressLine != null && crowdFundingHolder.progressLine.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) crowdFundingHolder.progressLine.getLayoutParams();
            if (num == 1){
                lp.bottomMargin = PluginUtils.pluginContext.getResources().getDimensionPixelOffset(2130968628);
            } else {
                lp.bottomMargin = PluginUtils.pluginContext.getResources().getDimensionPixelOffset(R.dimen.dp_20);
            }
            crowdFundingHolder.progressLine.setLayoutParams(lp);
        }
    }

    /**
     * Calls trackExposure for the title data before setting it on the TitleView; nothing is
     * tracked without title data or a title view.
     */
    private void bindTitle(GridData gridData, XmPluginBaseFragment fragment) {
        if (gridData == null || titleView == null) {
            return;
        }
        trackExposure(gridData, fragment);
        titleView.setGridData(gridData);
    }

    public static class Holder extends CrowdFundingViewHolder.Holder {
        public TextView titleText;
        public TextView subtitleText;
        public TagsView tagsView;
    }

    /**
     * Only slot 0 gets tags, from the first grid item, and only while slot 0 is among the shown
     * holders, which after layoutGridItems means an odd item count. The tag view hides when the
     * item's tag list is null or empty.
     */
    private void bindTags(List<GridData> dataList) {
        if (holders2.size() <= 0) {
            return;
        }

        GridViewHolder.Holder holder = holders2.get(0);
        // With an even count slot 0 is hidden and not in holders, so its tag view is left as it
        // was.
        if (!holders.contains(holder)) {
            return;
        }

        if (dataList== null || dataList.size() <= 0) {
            return;
        }

        GridData gridData = dataList.get(0);
        if (holder instanceof Holder && gridData instanceof CrowdFundingData) {
            Holder holder2 = (Holder) holder;
            CrowdFundingData crowdFundingData = (CrowdFundingData) gridData;

            if (holder2.tagsView != null) {
                if (crowdFundingData.tagDataList == null || crowdFundingData.tagDataList.isEmpty()) {
                    setVisibilityIfChanged(holder2.tagsView, View.GONE);
                } else {
                    setVisibilityIfChanged(holder2.tagsView, View.VISIBLE);
                    holder2.tagsView.setTagsData(crowdFundingData.tagDataList);
                }
            }
        }
    }

    /**
     * Same not-started test as the base class (elapsedTime > endTime - startTime), but title and subtitle are also hidden
     * or shown.
     */
    @Override
    protected void bindFundingState(CrowdFundingViewHolder.Holder holder, CrowdFundingData crowdFundingData) {
        if (!(holder instanceof Holder)) {
            return;
        }
        Holder timeHolder = (Holder) holder;
        if (crowdFundingData.elapsedTime > crowdFundingData.endTime - crowdFundingData.startTime) {
            timeHolder.goalText.setText(R.string.str_coming_soon);
            timeHolder.amountText.setText("");

            setVisibilityIfChanged(timeHolder.subtitleText, View.GONE);
            setVisibilityIfChanged(timeHolder.titleText, View.GONE);
            setVisibilityIfChanged(timeHolder.percentText, View.GONE);
            setVisibilityIfChanged(timeHolder.statusText, View.GONE);
            if (timeHolder.progressLine != null) {
                timeHolder.progressLine.setProgress(0);
            }
        } else {
            if (timeHolder.amountText != null) {
                // Uses the W form at once, e.g. saledCount 12345 shows "1.23W".
                timeHolder.amountText.setText(formatAmount(crowdFundingData.saledCount));
            }
            if (timeHolder.goalText != null) {
                timeHolder.goalText.setText(R.string.str_total_progress);
            }

            setVisibilityIfChanged(timeHolder.subtitleText, View.VISIBLE);
            setVisibilityIfChanged(timeHolder.titleText, View.VISIBLE);
            setVisibilityIfChanged(timeHolder.percentText, View.VISIBLE);
            setVisibilityIfChanged(timeHolder.statusText, View.VISIBLE);
            if (timeHolder.percentText != null) {
                timeHolder.percentText.setText("" + crowdFundingData.progress);
            }
            if (timeHolder.progressLine != null) {
                timeHolder.progressLine.setProgress(crowdFundingData.progress);
            }
        }
    }

    /**
     * Below ten thousand the animated value is shown as counted. From there on, the final amount saledCount
     * is shown formatted. With saledCount = 50000 the text counts 0..9999 and then jumps to "5W".
     */
    @Override
    protected void bindAmountText(CrowdFundingViewHolder.Holder holder, CrowdFundingData crowdFundingData, int amount) {
        if (holder.amountText != null && crowdFundingData != null) {
            if (amount < wanThreshold) {
                holder.amountText.setText(String.valueOf(amount));
            } else {
                holder.amountText.setText(formatAmount(crowdFundingData.saledCount));
            }
        }
    }

    /**
     * Below 10000 the number prints as is. Otherwise it is divided by 10000 to two decimals
     * rounded toward zero, trailing zeros are stripped and "W" is added: 19999 gives "1.99W",
     * 50000 gives "5W". toPlainString matters for round values: 100000 strips to 1E+1, which
     * prints as "10", giving "10W".
     */
    private String formatAmount(long amount) {
        if (amount < wanThreshold) {
            return amount + "";
        } else {
            return new BigDecimal(amount).divide(new BigDecimal(wanThreshold), 2 ,BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "W";
        }
    }
}
