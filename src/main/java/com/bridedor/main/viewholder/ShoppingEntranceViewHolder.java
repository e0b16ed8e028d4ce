/*
 * A four-cell grid row that adds an image and a second subtitle to each cell. createHolder2
 * supplies the extended Holder, bindHolderViews looks up the two extra views, and bindItem fills
 * them after the base binding has run.
 */
package com.bridedor.main.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ShoppingEntranceGridData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class ShoppingEntranceViewHolder extends GridViewHolder {

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.grid_view2, R.id.grid_view4, R.id.grid_view5, R.id.grid_view6};
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View holderView) {
        super.bindHolderViews(holder, holderView);
        // Only holders made by createHolder2 get the extra views; other holder types keep only the
        // base fields.
        if (holder instanceof Holder) {
            ((Holder) holder).imageView = (SimpleDraweeView) holderView.findViewById(R.id.image0_0);
            ((Holder) holder).secondSubtitleView = (TextView) holderView.findViewById(R.id.subtitle_0_2);
        }
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new ShoppingEntranceViewHolder();
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData viewData, int position) {
        super.bind(adapter, viewData, position);
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int pos, GridViewHolder.Holder holder, GridData gridData) {
        super.bindItem(adapter, data, position, pos, holder, gridData);
        if (holder instanceof Holder) {
            final Holder entranceHolder = (Holder) holder;
            if (entranceHolder.imageView != null) {
                // The cast is unchecked, so each cell's data must be a ShoppingEntranceGridData or
                // a ClassCastException is thrown.
                entranceHolder.imageView.setImageURI(((ShoppingEntranceGridData) gridData).imageUrl);
            }

            if (entranceHolder.secondSubtitleView != null) {
                entranceHolder.secondSubtitleView.setText(gridData.mSubtitle);
                // Only view type 116 centres the title and second subtitle; other types leave the
                // gravity unchanged. titleView comes from the base holder and must be non-null
                // here.
                if (data.mViewType == 116) {
                    entranceHolder.titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    entranceHolder.secondSubtitleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
            }
        }
    }

    /**
     * The extra fields are null when the layout lacks those ids, and bindItem then skips them.
     */
    public static class Holder extends GridViewHolder.Holder {
        SimpleDraweeView imageView;
        TextView secondSubtitleView;
    }
}
