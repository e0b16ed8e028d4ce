/*
 * Binds a leaderboard card made of a title, an optional background image and three vertical
 * auto-scrolling lists. initViews finds the views once. bind then creates three new
 * LeaderBoard3Adapter instances and attaches each to its list. When the data is a HorizontalData,
 * it fills list n from child n of its items and starts auto-scroll where the slide settings allow.
 * mCornerStyle sets both the background image's corner radius and which container background
 * drawable is used.
 */
package com.bridedor.main.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.LeaderBoard3Adapter;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.widget.AutoRecycleView;
import com.bridedor.main.widget.TitleView;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class LeaderBoard3ViewHolder extends BaseViewHolder {

    private AutoRecycleView mFirstListView;
    private AutoRecycleView mSecondListView;
    private AutoRecycleView mThirdListView;
    private TitleView mTitleView;
    FrameLayout container;
    private LeaderBoard3Adapter mFirstAdapter;
    private LeaderBoard3Adapter mSecondAdapter;
    private LeaderBoard3Adapter mThirdAdapter;
    /**
     * Shown only when mCardBgImage is non-empty; otherwise it is hidden with GONE.
     */
    private SimpleDraweeView bgImage;

    @Override
    protected BaseViewHolder createHolder() {
        return new LeaderBoard3ViewHolder();
    }

    @Override
    public void initViews() {
        super.initViews();
        mTitleView= (TitleView) itemView.findViewById(R.id.cell_n_third_head);
        container = (FrameLayout) itemView.findViewById(R.id.cell_3_1_container);
        bgImage = (SimpleDraweeView) itemView.findViewById(R.id.cell_4_2_bg);
        mFirstListView=(AutoRecycleView) itemView.findViewById(R.id.cell_n_third_list_one);
        mSecondListView=(AutoRecycleView) itemView.findViewById(R.id.cell_n_third_list_two);
        mThirdListView=(AutoRecycleView) itemView.findViewById(R.id.cell_n_third_list_three);
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int index) {
        bindTitle(data.mTitleData,adapter.getFragment());
        // Adapters are replaced on every bind, so no list data carries over from an earlier bind
        // of this holder.
        mFirstAdapter =new LeaderBoard3Adapter(adapter.getFragment());
        mSecondAdapter =new LeaderBoard3Adapter(adapter.getFragment());
        mThirdAdapter =new LeaderBoard3Adapter(adapter.getFragment());
        setupRecyclerView(mFirstListView, mFirstAdapter,adapter.getFragment().getActivity());
        setupRecyclerView(mSecondListView, mSecondAdapter,adapter.getFragment().getActivity());
        setupRecyclerView(mThirdListView, mThirdAdapter,adapter.getFragment().getActivity());
        // For any other data type the three lists keep adapters on which setData is never called.
        if (data instanceof HorizontalData) {
            HorizontalData horizontalData = (HorizontalData) data;
            bindHorizontalList(horizontalData, 0, mFirstAdapter, mFirstListView);
            bindHorizontalList(horizontalData, 1, mSecondAdapter, mSecondListView);
            bindHorizontalList(horizontalData, 2, mThirdAdapter, mThirdListView);
        }
        // The radius is 6dp in pixels, e.g. 18 at density 3; it is kept only for corner styles 0
        // and 2 and set to 0 for every other style.
        float radius = adapter.getFragment().getContext().getResources().getDisplayMetrics().density * 6.0f;
        if(data.mCornerStyle == 0 || data.mCornerStyle == 2) {
        } else {
            radius = 0;
        }
        if (null != bgImage && null != data.mCardBgImage && !"".equals(data.mCardBgImage)) {
            // The tag key comes from getViewTagHash, so each view id maps to its own key.
            bgImage.setTag(getViewTagHash(bgImage), "clear");
            setVisibilityIfChanged(bgImage, View.VISIBLE);
            // The radius goes to the first two corner arguments only; the other two are 0.
            new FrescoImageLoader.Builder()
                    .setView(bgImage)
                    .setActualScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setImageUrl(data.mCardBgImage)
                    .setCornerRadii(radius, radius, 0, 0)
                    .setPlaceholderImageResId(R.drawable.yp_common_view_bg)
                    .build()
                    .load();
        }else{
            setVisibilityIfChanged(bgImage, View.GONE);
        }
        if(null != container){
            // Styles 0 to 3 each pick one of four background drawables; any other value leaves the
            // container's background unchanged.
            switch (data.mCornerStyle){
                case 0:
                    container.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg));
                    break;
                case 1:
                    container.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_top_radius));
                    break;
                case 2:
                    container.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_bottom_radius));
                    break;
                case 3:
                    container.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_radius));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Null lists are skipped, so a layout missing one of them still binds the other two.
     */
    private void setupRecyclerView(AutoRecycleView recyclerView,MainRecyclerViewAdapter adapter,Context context) {
        if(recyclerView!=null)
        {
            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // LinearSnapHelper.attachToRecyclerView throws if the list already has a different
            // fling listener, so on a rebind the snap helper from the first bind is kept and no
            // second one is attached.
            if(recyclerView.getOnFlingListener()==null)
            {
                LinearSnapHelper snapHelper=new LinearSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);
            }
        }
    }
    /**
     * horizontalData.items and slides must each have more than index entries; a child that is not
     * a HorizontalData leaves the adapter without data.
     */
    private void bindHorizontalList(HorizontalData horizontalData, int index, MainRecyclerViewAdapter adapter, AutoRecycleView mListView) {
        if (horizontalData.items.get(index) instanceof HorizontalData) {
            HorizontalData horizontalData1 = (HorizontalData) horizontalData.items.get(index);
            // Auto-scroll starts only when there is more than one row and the slide period is
            // positive, e.g. 5 rows with period 3000 scroll over indexes 0 to 4; otherwise the
            // rows are just set.
            if (horizontalData1.items.size() > 1 && horizontalData.slides.get(index).getSlide_period() > 0) {
                adapter.setData(horizontalData1.items);
                mListView.setDurTime(horizontalData.slides.get(index).getSlide_period());
                mListView.startAutoScroll(0, horizontalData1.items.size() - 1);
            } else {
                adapter.setData(horizontalData1.items);
            }
        }
    }
    /**
     * Sets the title only when both the data and the view exist.
     */
    private void bindTitle(GridData mTitleData, XmPluginBaseFragment fragment) {
        if(mTitleData!=null&&mTitleView!=null){
            mTitleView.setGridData(mTitleData);
        }
    }
    /**
     * Hash of the string url followed by the view id, e.g. id 42 hashes url42.
     */
    private int getViewTagHash(View v) {
        return ("url" + v.getId()).hashCode();
    }
}
