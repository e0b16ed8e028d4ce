/*
 * Two-cell grid card variant whose cells also show an icon and a gradient title. It supplies two
 * cell ids and a Holder subclass with the extra views, and it binds the icon and gradient after
 * the base cell binding. Each cell's background is rounded on two diagonal corners, which are
 * flattened when the neighbouring rows have certain view types.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.YardGridData;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;
import com.xiaomi.smarthome.common.ui.widget.GradientTextView;

public class GridYardBigViewHolder extends GridViewHolder {
    /**
     * Created through createHolder2 so the instanceof checks in bindHolderViews and bindItem
     * succeed.
     */
    public static class Holder extends GridViewHolder.Holder {
        public GradientTextView textView;
        public SimpleDraweeView imageView;
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new GridYardBigViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[] {R.id.grid_page1, R.id.grid_page3};
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View gridView) {
        super.bindHolderViews(holder, gridView);

        if (holder instanceof Holder) {
            Holder yardBigHolder = (Holder) holder;
            yardBigHolder.imageView = (SimpleDraweeView) gridView.findViewById(R.id.homemarket_layout_group_icon);
            // Uses the same child id as the base titleView, so both fields hold one view, cast
            // here to GradientTextView.
            yardBigHolder.textView = (GradientTextView) gridView.findViewById(R.id.title);
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int index, GridViewHolder.Holder holder, GridData gridData) {
        super.bindItem(adapter, data, position, index, holder, gridData);

        // The icon and gradient apply only when the data is a YardGridData; an empty iconUrl
        // leaves the previous icon in place.
        if (holder instanceof Holder && gridData instanceof YardGridData) {
            YardGridData yardGridData = (YardGridData) gridData;
            Holder yardBigHolder = (Holder) holder;

            if (yardBigHolder.imageView != null && !TextUtils.isEmpty(yardGridData.iconUrl)) {
                new FrescoImageLoader.Builder().setView(yardBigHolder.imageView)
                        .setPlaceholderImageResId(R.drawable.transparent)
                        .setImageUrl(yardGridData.iconUrl).build().load();
            }
            yardBigHolder.textView.setGradient(yardGridData.gradientStartColor, yardGridData.gradientEndColor);
        }
    }

    @Override
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData data, int dataPosition, int dataIndex) {
        // Cell 0 rounds top-left and bottom-right, and any other cell rounds top-right and
        // bottom-left, all with getPadding() as the radius.
        int topLeft = 0, topRight = 0, bottomLeft = 0, bottomRight = 0;
        topLeft = dataIndex == 0 ? getPadding() : 0;
        topRight = dataIndex == 0 ? 0 : getPadding();

        bottomLeft = dataIndex == 0 ? 0 : getPadding();
        bottomRight = dataIndex == 0 ? getPadding() : 0;

        // A following row of type 62 or 63 flattens the bottom corners, and a preceding row of
        // type 62 flattens the top ones. For example, cell 1 below a type 62 row keeps only
        // bottom-left.
        if (dataPosition + 1 < adapter.getItemCount()) {
            int type2 = adapter.getItemViewType(dataPosition + 1);
            if (type2 == 63 || type2 == 62) {
                bottomRight = bottomLeft = 0;
            }
        }

        if (dataPosition - 1 >= 0) {
            int type1 = adapter.getItemViewType(dataPosition - 1);
            if (type1 == 62) {
                topRight = topLeft = 0;
            }
        }

        // Passed in top-left, top-right, bottom-left, bottom-right order.
        return cornerRadii(topLeft, topRight, bottomLeft, bottomRight);
    }
}
