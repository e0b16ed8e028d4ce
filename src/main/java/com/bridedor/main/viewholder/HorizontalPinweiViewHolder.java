/*
 * Horizontal list card that differs from its parent only by supplying a new PinweiDecorator as its
 * item decoration.
 */
package com.bridedor.main.viewholder;

import android.support.v7.widget.RecyclerView;

import com.bridedor.main.decorator.PinweiDecorator;

public class HorizontalPinweiViewHolder extends HorizontalViewHolder {
    @Override
    protected BaseViewHolder createHolder() {
        return new HorizontalPinweiViewHolder();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new PinweiDecorator();
    }
}
