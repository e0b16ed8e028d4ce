/*
 * Two-image variant of the crowdfunding card: it supplies two grid image ids and keeps the holder
 * unchanged between binds.
 */
package com.bridedor.main.viewholder;

import com.bridedor.main.R;

public class CrowdFunding2ViewHolder extends CrowdFundingViewHolder {
    @Override
    protected BaseViewHolder createHolder() {
        return new CrowdFunding2ViewHolder();
    }



    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[] { R.id.grid_image1, R.id.grid_image2 };
    }

    /**
     * Overridden empty, so the parent's reset step is skipped for this layout.
     */
    @Override
    protected void resetHolder(CrowdFundingViewHolder.Holder holder) {
    }

}
