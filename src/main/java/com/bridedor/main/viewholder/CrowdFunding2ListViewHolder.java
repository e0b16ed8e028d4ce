/*
 * List-layout variant of the two-image crowdfunding card. It rewrites the funding state into one
 * combined status line plus a percent label and progress line, and rounds all four corners alike.
 */
package com.bridedor.main.viewholder;

import android.view.View;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.CrowdFundingData;
import com.bridedor.main.data.ViewData;

public class CrowdFunding2ListViewHolder extends CrowdFunding2ViewHolder {
    @Override
    protected BaseViewHolder createHolder() {
        return new CrowdFunding2ListViewHolder();
    }

    /**
     * A campaign counts as finished once elapsed time exceeds the span; for example, start 1000,
     * end 5000 and elapsed 4001. Otherwise the time text is remaining days if any are left. If
     * none are, it is a countdown label while endTime (in seconds) is ahead, else a started label.
     * The sold-count text and the time text are passed in that order to one format string.
     */
    @Override
    protected void bindFundingState(Holder holder, CrowdFundingData data) {
        if (data.elapsedTime > (data.endTime - data.startTime)) {
            if (holder.amountText != null) {
                holder.amountText.setText(R.string.crowd_funding_state_finished);
            }
            setVisibilityIfChanged(holder.percentText, View.GONE);
            if (holder.progressLine != null) {
                holder.progressLine.setProgress(0);
            }
        } else {
            String firstPart = data.remainingDays > 0 ? String.format(PluginUtils.pluginContext.getString(R.string.crowd_funding_starting_to_last_days), data.remainingDays)
                    : data.endTime > System.currentTimeMillis() / 1000 ? PluginUtils.pluginContext.getText(R.string.crowd_funding_state_countdown).toString() : PluginUtils.pluginContext.getText(R.string.crowd_funding_state_started).toString();
            String secondPart = String.format(PluginUtils.pluginContext.getString(R.string.crowd_funding_amount_point), data.saledCount);
            if (holder.amountText != null) {
                holder.amountText.setText(String.format(PluginUtils.pluginContext.getString(R.string.crowd_funding_full_list_status), secondPart, firstPart));
            }
            setVisibilityIfChanged(holder.percentText, View.VISIBLE);
            if (holder.percentText != null) {
                // progress is shown as-is with a percent sign and also drives the progress line.
                holder.percentText.setText(data.progress + "%");
            }
            if (holder.progressLine != null) {
                holder.progressLine.setProgress(data.progress);
            }
        }
    }

    /**
     * Uses the same radius on every corner, whatever the position or count.
     */
    @Override
    protected float[] getCornerRadii(MainRecyclerViewAdapter adapter, ViewData data, int count, int position) {
        return cornerRadii(getCornerRadius(), getCornerRadius(), getCornerRadius(), getCornerRadius());
    }
};
