/*
 * Three-cell grid row whose inner holders add a full-scene view and set a host font on the title.
 * bindHolderViews fills the extra view after the base lookups, and bindItem resizes it before
 * handing off to the base binding.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class Grid111ViewHolder extends GridViewHolder {
    
    @Override
    protected BaseViewHolder createHolder() {
        return new Grid111ViewHolder();
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[] {2131099786, 2131099788, 2131099789 };
    }
    
    /**
     * create inner holders
     * @return holder
     */
    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }
    
    static public class Holder extends GridViewHolder.Holder {
        public View fullSceneView;
    }

    /**
     * bind holder views
     * @param holder
     * @param itemView
     */
    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View itemView) {
        super.bindHolderViews(holder,itemView);
        // Only holders whose title view was found get the host font.
        if (holder.titleView != null) {
            XmPluginHostApi.instance().setTextViewFont(2, holder.titleView);
        }
        // The cast is guarded, so a plain GridViewHolder.Holder gets only the base lookups.
        if (holder instanceof Holder) {
            Holder holder2 = (Holder) holder;
            holder2.fullSceneView = itemView.findViewById(2131099784);
        }
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        super.bind(adapter, data, position);
    }
    
    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData data, int position, int index, GridViewHolder.Holder holder , GridData gridData) {
        if (holder instanceof Holder) {
            Holder holder2 = (Holder) holder;
            if(holder2.fullSceneView != null ) {
                if (!TextUtils.isEmpty(gridData.mFullSceneImageUrl)) {
                    // Squares the full-scene view to one third of the width left after subtracting
                    // two dimensions, each twice, from the screen width. Example: a 1080 px screen
                    // and dimensions of 30 and 15 px give 1080 - 60 - 30 = 990, so 330 px per
                    // side.
                    int width = PluginUtils.pluginContext.getResources().getDisplayMetrics().widthPixels - PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968612) * 2
                            - PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968800) * 2;
                    width = (width / 3);
                    ViewGroup.LayoutParams params = holder2.fullSceneView.getLayoutParams();
                    // Layout params are replaced only when the height differs, avoiding a new
                    // layout pass on every bind; items without a full-scene image URL keep
                    // whatever size the view already has.
                    if (params.height != width) {
                        params.width = width;
                        params.height = width;
                        holder2.fullSceneView.setLayoutParams(params);
                    }
                }
            }
        }
        super.bindItem(adapter, data, position, index, holder,gridData);
    }


    
}
