/*
 * Shows a two-slot crowdfunding grid whose funding state is only the participant count.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.data.CrowdFundingData;

public class CrowdFundingFinished2ViewHolder extends CrowdFundingViewHolder {

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.goods_view_1, R.id.goods_view_2};
    }

    /**
     * Replaces the base state logic: amountText is made visible and filled with saledCount through
     * the join-count format, while goal, percent, status and bar are not touched here.
     */
    @Override
    protected void bindFundingState(Holder timeHolder, CrowdFundingData crowdFundingData) {
        if (timeHolder.amountText != null) {
            if (timeHolder.amountText.getVisibility() != View.VISIBLE) {
                timeHolder.amountText.setVisibility(View.VISIBLE);
            }
            timeHolder.amountText.setText(String.format(PluginUtils.pluginContext.getString(R.string.str_join_person_count), crowdFundingData.saledCount));
        }
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new CrowdFundingFinished2ViewHolder();
    }

}
