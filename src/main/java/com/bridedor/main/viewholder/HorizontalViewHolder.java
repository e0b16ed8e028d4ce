/*
 * Binds a row that shows a horizontally scrolling list inside the main list, with an optional card
 * background image above it and a frame background picked by corner style. The nested
 * RecyclerView, its adapter and its decoration are set up once, on the first bind, from the outer
 * adapter's fragment; later binds only swap the inner items. cornerRadius keeps the radius of the
 * last image load, so a change of corner style is flagged on the image view before it reloads.
 */
package com.bridedor.main.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.decorator.VerticalDecorator;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class HorizontalViewHolder extends BaseViewHolder {


    /**
     * Radius in dp; bind multiplies it by the display density, so density 3 gives 18 px.
     */
    private static final float CORNER_RADIUS_DP = 6f;
    private RecyclerView recyclerView;
    /**
     * Created lazily on the first bind and reused for the life of this holder; every later bind
     * only hands it new items.
     */
    protected MainRecyclerViewAdapter innerAdapter;
    private SimpleDraweeView cardImageView;
    FrameLayout frameLayout;

    /**
     * Radius of the last image load; -1 never equals a computed radius, which is 0 or positive, so
     * the first load with an image always sets the clear tag.
     */
    private float cornerRadius = -1f;

    @Override
    protected BaseViewHolder createHolder() {
        return new HorizontalViewHolder();
    }

    @Override
    public void initViews() {
        super.initViews();
        cardImageView = (SimpleDraweeView) itemView.findViewById(R.id.horizon_view);
        recyclerView = itemView.findViewById(R.id.item_list);
        frameLayout = itemView.findViewById(R.id.fl_item_bg);
    }

    @Override
    public void bind(final MainRecyclerViewAdapter adapter, ViewData data, final int position) {
        // Grid items may ride along (HorizontalHotCakesViewHolder shows the first one beside the
        // list), so only a missing row returns before touching any view.
        if (data == null) {
            return;
        }

        // Guarded so setup runs once: addItemDecoration stacks decorations, so repeating it on
        // each bind would add another decoration every time the row is rebound.
        if (innerAdapter == null) {
            innerAdapter = new MainRecyclerViewAdapter(adapter.getFragment());
            LinearLayoutManager layoutManager = new LinearLayoutManager(adapter.getFragment().getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(innerAdapter);
                recyclerView.setHasFixedSize(false);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                recyclerView.addItemDecoration(createItemDecoration());
            }
        }

        float nowRadius = CORNER_RADIUS_DP * adapter.getFragment().getContext().getResources().getDisplayMetrics().density;
        // Only styles 0 and 2 keep the image's rounded corners, matching the frame backgrounds
        // below where style 1 drops the top radius and style 3 drops all; any other value also
        // gives a square image.
        if (data.mCornerStyle != 0 && data.mCornerStyle != 2) {
            nowRadius = 0;
        }

        // A null or empty background URL hides the image view instead of loading.
        if (cardImageView != null && (data.mCardBgImage != null && !"".equals(data.mCardBgImage))) {
            if (cornerRadius != nowRadius) {
                cardImageView.setTag(buildTagKey(cardImageView), "clear");
            }
            setVisibilityIfChanged(cardImageView, View.VISIBLE);
            new FrescoImageLoader.Builder()
                    .setView(cardImageView)
                    .setActualScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setImageUrl(data.mCardBgImage)
                    .setCornerRadii(nowRadius, nowRadius, 0, 0)
                    .setPlaceholderImageResId(R.drawable.yp_common_view_bg)
                    .build().load();
            cornerRadius = nowRadius;
        } else {
            setVisibilityIfChanged(cardImageView, View.GONE);
        }

        if (frameLayout != null) {
            // Values outside 0 to 3 leave the frame's current background as it is.
            switch (data.mCornerStyle) {
                case 0:
                    frameLayout.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg));
                    break;
                case 1:
                    frameLayout.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_top_radius));
                    break;
                case 2:
                    frameLayout.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_bottom_radius));
                    break;
                case 3:
                    frameLayout.setBackground(adapter.getFragment().getContext().getResources().getDrawable(R.drawable.yp_common_view_bg_no_radius));
                    break;
            }
        }

        // Only HorizontalData carries items; other row data leaves the inner list holding whatever
        // it had.
        if (data instanceof HorizontalData) {
            HorizontalData horizontalData = (HorizontalData) data;
            innerAdapter.setData(horizontalData.items);
        }


    }

    /**
     * Called once per holder, when the inner list is first set up; subclasses can override it to
     * change the decoration between inner items.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return  new VerticalDecorator(PluginUtils.pluginContext.getResources().getColor(R.color.yp_common_white), 6);
    }

    /**
     * The key is the hash of "url" followed by the view id, e.g. id 5 hashes "url5", so the same
     * view always maps to the same tag key.
     */
    private int buildTagKey(View v) {
        return ("url" + v.getId()).hashCode();
    }
}
