/*
 * Horizontal list card that differs from its parent only by supplying a new LtpDecorator as its
 * item decoration.
 */
package com.bridedor.main.viewholder;

import android.support.v7.widget.RecyclerView;

import com.bridedor.main.decorator.LtpDecorator;

public class HorizontalLtpViewHolder extends HorizontalViewHolder {

    @Override
    protected BaseViewHolder createHolder() {
        return new HorizontalLtpViewHolder();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LtpDecorator();
    }
}
