/*
 * A row holder that adds nothing to the base; createHolder returns a fresh instance.
 */
package com.bridedor.main.viewholder;

public class PrilatiaExpressViewHolder extends BaseViewHolder {
    @Override
    protected BaseViewHolder createHolder() {
        return new PrilatiaExpressViewHolder();
    }
}
