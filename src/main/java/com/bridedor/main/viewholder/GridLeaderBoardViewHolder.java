/*
 * Binds a two-cell leaderboard row in which each cell gets the parent class's grid binding plus a
 * label from LeaderBoardGridData. The label view lives in a Holder subclass that createHolder2
 * supplies and bindHolderViews fills. All four corner values use the padding, whereas the header
 * row sets two of them to zero.
 */
package com.bridedor.main.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.LeaderBoardGridData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class GridLeaderBoardViewHolder extends GridViewHolder {

    @Override
    protected BaseViewHolder createHolder() {
        return new GridLeaderBoardViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[] {R.id.goods_view, R.id.goods_view3};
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
            holder2.text = (TextView) view.findViewById(R.id.text_layout2);
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int index, GridViewHolder.Holder holder, GridData gridData) {
        super.bindItem(adapter, data, position, index, holder, gridData);
        // Other holder types or plain GridData keep only the parent's binding, and the label text
        // is then left unchanged.
        if (!(holder instanceof Holder) || !(gridData instanceof LeaderBoardGridData)) {
            return;
        }
        Holder holder2 = (Holder) holder;
        LeaderBoardGridData gridData2 = (LeaderBoardGridData) gridData;
        // The layout may lack text_layout2, so the label is set only when the view was found.
        if (holder2.text != null) {
            holder2.text.setText(gridData2.label);
        }
    }

    @Override
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData data, int lineCount, int position) {
        // All four corners get the same padding radius.
        return cornerRadii(getPadding(), getPadding(), getPadding(), getPadding());
    }

    /**
     * Cell holder adding the label view found in bindHolderViews.
     */
    public static class Holder extends GridViewHolder.Holder {
        public TextView text;
    }
}
