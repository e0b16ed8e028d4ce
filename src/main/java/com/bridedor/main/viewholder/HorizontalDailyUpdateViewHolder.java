/*
 * Horizontal list card with its own item decoration, a title strip and a background image. bind
 * runs the parent binding first, then fills the title and loads mCardBgImage into the daily update
 * image view.
 */
package com.bridedor.main.viewholder;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.decorator.DailyUpdateDecorator;
import com.bridedor.main.widget.TitleView;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class HorizontalDailyUpdateViewHolder extends HorizontalViewHolder {
    private SimpleDraweeView imageView;
    private TitleView titleView;

    @Override
    protected BaseViewHolder createHolder() {
        return new HorizontalDailyUpdateViewHolder();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DailyUpdateDecorator();
    }

    @Override
    public void initViews() {
        super.initViews();

        imageView = (SimpleDraweeView) itemView.findViewById(R.id.daily_update_image);
        titleView = (TitleView) itemView.findViewById(R.id.title_view);
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, final int position) {
        super.bind(adapter, data, position);

        final XmPluginBaseFragment xmPluginBaseFragment = adapter.getFragment();
        bindTitle(data.mTitleData, xmPluginBaseFragment);
        loadBackgroundImage(imageView, data.mCardBgImage, null);
    }

    /**
     * Skips both exposure tracking and the title when the card has no title data or the layout has
     * no title view. Otherwise exposure is recorded before the title shows the data.
     */
    private void bindTitle(GridData gridData, XmPluginBaseFragment xmPluginBaseFragment) {
        if (gridData == null || titleView == null) {
            return;
        }

        trackExposure(gridData, xmPluginBaseFragment);
        titleView.setGridData(gridData);
    }

}
