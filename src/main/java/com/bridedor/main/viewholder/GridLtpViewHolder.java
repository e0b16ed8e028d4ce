/*
 * Binds a single-cell grid row and hides a cell's tag view when its price and market price
 * together are too long to fit beside it. The tag view is looked up once per cell in
 * bindHolderViews and kept in a Holder subclass.
 */
package com.bridedor.main.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class GridLtpViewHolder extends GridViewHolder {

    @Override
    protected BaseViewHolder createHolder() {
        return new GridLtpViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[] {R.id.goods_view};
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View view) {
        super.bindHolderViews(holder, view);
        if (holder instanceof Holder) {
            Holder holder2 = (Holder) holder;
            holder2.tagView = (TextView) view.findViewById(R.id.video_review_type_flag);
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int i, GridViewHolder.Holder holder, GridData gridData) {
        super.bindItem(adapter, data, position, i, holder, gridData);
        // Uses the inherited countDigits for both prices. A combined count above nine, for example
        // five plus five digits, hides the tag. Nine or fewer leaves the tag's visibility as it
        // was.
        int priceDigits = countDigits(gridData.mPrice) +countDigits(gridData.mMarketPrice);
        if (priceDigits > 9 && holder instanceof Holder) {
            Holder holder2 = (Holder) holder;
            setVisibilityIfChanged(holder2.tagView, View.GONE);
        }
    }
    /**
     * Cell holder that keeps the video_review_type_flag view as the tag.
     */
    public static class Holder extends GridViewHolder.Holder{
        TextView tagView;
    }
}
