/*
 * Card hosting a horizontal RecyclerView of nested ViewData rows, driven by its own
 * MainRecyclerViewAdapter. The first bind creates that adapter and the horizontal layout, and adds
 * page snapping for view type 105. Every bind then hands the HorizontalData items to the adapter,
 * rebuilds the page indicator, and styles the background image and corners as GridViewHolder does.
 * Subclasses reach the list through recyclerView.
 */
package com.bridedor.main.viewholder;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.decorator.LineIndicatorDecoration;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class HorizontalPageViewHolder extends BaseViewHolder {
    protected RecyclerView recyclerView;
    /**
     * Nested adapter, created on the first bind and reused by every later bind of this holder, so
     * it keeps the fragment from that first bind.
     */
    private MainRecyclerViewAdapter adapter;
    private SimpleDraweeView cardBgView;
    FrameLayout cornerLayout;

    @Override
    protected BaseViewHolder createHolder() {
        return new HorizontalPageViewHolder();
    }

    /**
     * Kept so the next bind can remove the old indicator before it may add a new one.
     */
    LineIndicatorDecoration indicatorDecoration = null;

    @Override
    public void initViews() {
        super.initViews();

        cardBgView = (SimpleDraweeView) itemView.findViewById(R.id.home_card_bg);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.horizontal_recycler_view);
        cornerLayout = (FrameLayout) itemView.findViewById(R.id.main_ll_corner);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void bind(MainRecyclerViewAdapter mainAdapter, ViewData data, final int position) {
        // One-time setup. The snap helper is attached only if the first bound data has view type
        // 105; later binds with other types keep or lack it as it was set then.
        if (adapter == null) {
            adapter = new MainRecyclerViewAdapter(mainAdapter.getFragment());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainAdapter.getFragment().getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(false);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                //指定页面滚动
                if(data.mViewType== 105){
                    PagerSnapHelper helper = new PagerSnapHelper();
                    helper.attachToRecyclerView(recyclerView);
                }
            }
        }

        // Data that is not HorizontalData leaves the nested list showing its previous items.
        if (data instanceof HorizontalData) {
            HorizontalData vData = (HorizontalData) data;
            adapter.setData(vData.items);

            // Density comes from the system resources, while the corner radius below uses the
            // fragment's resources.
            float density = Resources.getSystem().getDisplayMetrics().density;
            // Removing the old indicator first keeps decorations from stacking across binds; a
            // card that no longer qualifies ends up with no indicator.
            if (indicatorDecoration != null) {
                recyclerView.removeItemDecoration(indicatorDecoration);
            }
            // The indicator appears only with at least two items and view type 105. Its sizes are
            // 10, 18, 5, 3 and 2 dp in pixels, for example 30, 54, 15, 9 and 6 at density 3, and
            // the two colors are passed as raw ints.
            if (recyclerView.getAdapter().getItemCount() > 1&&data.mViewType== 105) {
                indicatorDecoration = new LineIndicatorDecoration(
                        density * 10,
                        density * 18,
                        density * 5,
                        density * 3,
                        density * 2,
                        605558808, -936102);
                recyclerView.addItemDecoration(indicatorDecoration);
            }
        }

        //圆角
        float cornerRadius = mainAdapter.getFragment().getContext().getResources().getDisplayMetrics().density * 6;
        // Same rule as GridViewHolder: a 6 dp radius for corner styles 0 and 2, and 0 for any
        // other style.
        if (data.mCornerStyle != 0 && data.mCornerStyle != 2) {
            cornerRadius = 0;
        }

        // A null or empty image string hides the view, clearing a background left from an earlier
        // bind.
        if (cardBgView != null && data.mCardBgImage != null && !"".equals(data.mCardBgImage)) {
            cardBgView.setTag(cardTagKey(cardBgView), "clear");
            setVisibilityIfChanged(cardBgView, View.VISIBLE);

            new FrescoImageLoader.Builder().setView(cardBgView)
                    .setActualScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setImageUrl(data.mCardBgImage).setCornerRadii(cornerRadius, cornerRadius, 0, 0)
                    .setPlaceholderImageResId(R.drawable.yp_common_view_bg)
                    .build().load();
        } else {
            setVisibilityIfChanged(cardBgView, View.GONE);

        }

        // Styles outside 0 to 3 leave the current background in place.
        if (cornerLayout != null) {
            switch (data.mCornerStyle) {
                case 0:
                    cornerLayout.setBackground(mainAdapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg));
                    break;
                case 1:
                    cornerLayout.setBackground(mainAdapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_top_radius));
                    break;
                case 2:
                    cornerLayout.setBackground(mainAdapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_bottom_radius));
                    break;
                case 3:
                    cornerLayout.setBackground(mainAdapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_radius));
                    break;
            }
        }
    }


    /**
     * The key is the hash of "url" followed by the view id, so it is the same for the same view on
     * every bind.
     */
    private int cardTagKey(View view) {
        return ("url" + view.getId()).hashCode();
    }
}
