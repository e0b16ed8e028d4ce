/*
 * Shows a horizontal goods list with a section title and fixed spacing between items. bind lets
 * the base class bind the list, then calls trackExposure for the title data and sets it on the
 * TitleView; FeatureDecorator supplies the item gaps.
 */
package com.bridedor.main.viewholder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.widget.TitleView;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class FeatureViewHolder extends HorizontalViewHolder {
    private TitleView titleView;

    @Override
    public void initViews() {
        super.initViews();

        titleView = (TitleView) itemView.findViewById(R.id.goods_title_view);
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData viewData, int position) {
        super.bind(adapter, viewData, position);

        bindTitle(viewData.mTitleData, adapter.getFragment());
    }

    private void bindTitle(GridData gridData, XmPluginBaseFragment fragment) {
        if (gridData == null || titleView == null) {
            return;
        }
        trackExposure(gridData, fragment);
        titleView.setGridData(gridData);
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new FeatureViewHolder();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new FeatureDecorator();
    }

    /**
     * Every item gets a dp_20 gap on its right; the first item also gets dp_32 on its left, and
     * the last gets dp_32 on its right in place of dp_20. With a single item only the first-item
     * branch runs, so it gets dp_32 left and dp_20 right.
     */
    class FeatureDecorator extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Layout position, compared with innerAdapter's item count to find the last item.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            outRect.set(0,0, PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
            if (position == 0) {
                outRect.left = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.dp_32);
            } else if (position == innerAdapter.getItemCount() - 1 ){
                outRect.right = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.dp_32);
            }
        }
    }

}
