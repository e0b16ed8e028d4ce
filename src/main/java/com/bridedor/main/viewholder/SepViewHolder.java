/*
 * A separator row with no views; its initViews is empty, so the base initViews is not called.
 */
package com.bridedor.main.viewholder;

public class SepViewHolder extends BaseViewHolder {
    @Override
    protected BaseViewHolder createHolder() {
        return new SepViewHolder();
    }

    @Override
    public void initViews() {
        // no views to initialize
    }

}
