package com.bridedor.main.viewholder;

import android.view.View;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.helper.MainSkin;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * 热销榜单的viewholder
 */
public class GridHotCakesViewHolder extends GridViewHolder {
    
    @Override
    protected BaseViewHolder createHolder() {
        return new GridHotCakesViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[] { 2131099786};
    }
    
    /**
     * create inner holders
     * @return holder
     */
    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    /**
     * Hot cakes inner holder with a background view
     */
    static public class Holder extends GridViewHolder.Holder{
        public View backgroundView;
    }

    /**
     * bind holderview
     * 
     * @param holder inner holder
     * @param itemView view
     */
    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View itemView) {
        super.bindHolderViews(holder,itemView);
        if (holder instanceof Holder) {
            Holder holder2 = (Holder) holder;
            // Stays null when the cell layout has no such view.
            holder2.backgroundView = itemView.findViewById(2131099783);
        }
    }
    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        super.bind(adapter, data, position);
    }

    @Override
    protected float[] computeCornerRadii(MainRecyclerViewAdapter adapter, ViewData data, int position, int index) {
        // Positions count over the whole adapter, so only its first and last rows are rounded,
        // with getPadding() as the radius. A one-item list takes the first branch.
        int count = adapter.getItemCount();
        if (position == 0) {
            return cornerRadii(getPadding(), 0, 0, getPadding());
        } else if (position == count - 1) {
            return cornerRadii(0, getPadding(), getPadding(), 0);
        } else {
            return cornerRadii(0, 0, 0, 0);
        }
    }
    
    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int index, GridViewHolder.Holder holder , GridData gridData) {
        super.bindItem(adapter, data, position, index, holder, gridData);
        // Applies only to holders made by createHolder2.
        if (holder instanceof Holder) {
            int color = PluginUtils.pluginContext.getResources().getColor(2130903130);
            // Passing the same color for both gradient ends gives a flat fill. The radii come from
            // computeBackgroundRadii, not computeCornerRadii.
            MainSkin.setGradientBackground( ((Holder) holder).backgroundView,
                    Integer.valueOf(color), Integer.valueOf(color),computeBackgroundRadii(adapter, data, position, index));
        }
        
    }

    /**
     * corner radii of the background view, rounded only on the top edge
     * @param adapter
     * @param data
     * @param position
     * @param index
     */
    private   float[] computeBackgroundRadii(MainRecyclerViewAdapter adapter, ViewData data, int position, int index) {
        // A one-item list takes the first branch, so only one corner value is rounded.
        int count = adapter.getItemCount();
        if (position == 0) {
            return cornerRadii(getPadding(), 0, 0, 0);
        }  else if (position == count - 1) {
            return cornerRadii(0, getPadding(), 0, 0);
        } else {
            return cornerRadii(0, 0, 0, 0);
        }
    }
    
}
