/*
 * Paged horizontal card with a title that records item exposure page by page. bind runs the paging
 * setup from HorizontalPageViewHolder, fills the title and records the first page's items. It then
 * installs a scroll listener that records a page once scrolling reaches past any page seen since
 * the last bind. currentPosition holds that furthest page and is reset on every bind.
 */
package com.bridedor.main.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.widget.TitleView;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class HorizontalLeaderBoard2ViewHolder extends HorizontalPageViewHolder {
    private TitleView titleView;

    @Override
    public void initViews() {
        super.initViews();

        titleView = (TitleView) itemView.findViewById(R.id.title_view);
    }

    @Override
    public void bind(final MainRecyclerViewAdapter adapter, ViewData data, final int position) {
        super.bind(adapter, data, position);

        final XmPluginBaseFragment xmPluginBaseFragment = adapter.getFragment();

        bindTitle(data.mTitleData, xmPluginBaseFragment);

        currentPosition = 0;
        // items is null for data that is not HorizontalData, which skips all exposure tracking,
        // including in the listener.
        final List<ViewData> items = data instanceof HorizontalData ? ((HorizontalData) data).items : null;
        if (items != null) {
            for(GridData gridData : items.get(0).mGridDataList){
                trackExposure(gridData, adapter.getFragment());
            }
        }
        if (recyclerView != null) {
            // setOnScrollListener holds a single listener, so each bind replaces the previous one
            // and its captured items. Listeners added with addOnScrollListener are not affected.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast relies on the LinearLayoutManager installed by the parent bind.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) HorizontalLeaderBoard2ViewHolder.this.recyclerView.getLayoutManager();
                    //获取最后一个可见view的位置
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Only the last visible position is recorded, so jumping from page 0 to page 2
                    // in one scroll event records page 2 but not page 1. Scrolling back records
                    // nothing.
                    if(currentPosition < lastItemPosition){
                        if(items != null){
                            for(GridData gridData : items.get(lastItemPosition).mGridDataList){
                                trackExposure(gridData, adapter.getFragment());
                            }
                        }
                        currentPosition= lastItemPosition;
                    }
                }
            });
        }

    }

    private void bindTitle(GridData gridData, XmPluginBaseFragment xmPluginBaseFragment) {
        if (gridData == null || titleView == null) {
            return;
        }

        trackExposure(gridData, xmPluginBaseFragment);
        titleView.setGridData(gridData);
    }
    @Override
    protected BaseViewHolder createHolder() {
        return new HorizontalLeaderBoard2ViewHolder();
    }

    /**
     * Furthest page whose items have been recorded since the last bind.
     */
    int currentPosition;
}
