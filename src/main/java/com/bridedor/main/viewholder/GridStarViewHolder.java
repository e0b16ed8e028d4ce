/*
 * Binds a single-cell star goods row. For StarGridData it hides the price group, shows the review
 * group and writes the sold count into the count text. Cell views are looked up once per cell in
 * bindHolderViews into a Holder subclass.
 */
package com.bridedor.main.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.StarGridData;
import com.bridedor.main.data.StringUtils;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class GridStarViewHolder extends GridViewHolder {

    @Override
    protected BaseViewHolder createHolder() {
        return new GridStarViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[] {R.id.goods_view};
    }

    @Override
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData data, int lineCount, int position) {
        // No corner radii are returned for this row, unlike the leaderboard rows, which compute
        // them from the padding.
        return null;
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
            holder2.priceGroup = view.findViewById(R.id.star_price_group);
            holder2.nameText = (TextView) view.findViewById(R.id.star_name);
            holder2.descText = (TextView) view.findViewById(R.id.star_desc);
            holder2.priceText = (TextView) view.findViewById(R.id.star_price);
            holder2.statusText = (TextView) view.findViewById(R.id.star_tag);
            holder2.reviewGroup = view.findViewById(R.id.star_review_group);
            holder2.countText = (TextView) view.findViewById(R.id.star_evaluation_count);
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int i, GridViewHolder.Holder holder, GridData gridData) {
        super.bindItem(adapter, data, position, i, holder, gridData);
        // Cells of another holder type, or data that is not StarGridData, get only the parent's
        // binding.
        if (!(holder instanceof Holder) || !(gridData instanceof StarGridData)) {
            return;
        }
        Holder holder2 = (Holder) holder;
        StarGridData starGridData = (StarGridData) gridData;
        // Both visibilities are set on every bind, so a recycled cell is put back into the star
        // layout whatever it showed before.
        setVisibilityIfChanged(holder2.priceGroup, View.GONE);
        setVisibilityIfChanged(holder2.reviewGroup, View.VISIBLE);
        // A count of zero or less shows the literal "0", and a positive count goes through
        // StringUtils.formatNumber. countText is not null-checked, so the layout must contain
        // star_evaluation_count.
        holder2.countText.setText(starGridData.soldCount > 0L ? StringUtils.formatNumber(starGridData.soldCount) : "0");
    }

    /**
     * Cell holder for the star views, all looked up in bindHolderViews.
     */
    public static class Holder extends GridViewHolder.Holder {
        TextView countText;
        View priceGroup;
        TextView nameText;
        TextView descText;
        TextView priceText;
        TextView statusText;
        View reviewGroup;
    }
}
