/*
 * Binds a row of images from NewUserData into a MultiImageView; each cell loads its item's image
 * and opens that item's URL when tapped. initViews builds, once per holder, a map from layout keys
 * to per-cell LinearLayout.LayoutParams sized from the display width, and hands it to the grid as
 * its parameter cache. bind passes the data's text to setType, then pairs each grid cell with the
 * item at the same index. For each pair it loads the image, calls trackExposure and sets the click
 * handler.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.NewUserData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.widget.MultiImageView;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewUserViewHolder extends BaseViewHolder {

    private MultiImageView imageGrid;
    /**
     * Each key holds one LayoutParams per cell, in cell order; the map is built once in initViews
     * and shared with imageGrid.
     */
    private HashMap<String, ArrayList<LinearLayout.LayoutParams>> layoutParamsMap;

    @Override
    protected BaseViewHolder createHolder() {
        return new NewUserViewHolder();
    }

    @Override
    public void initViews() {
        imageGrid = (MultiImageView)rootView.findViewById(R.id.multi_image_view);

        // The map must exist and be filled before setParamsCacheMap hands it to the grid.
        layoutParamsMap = new HashMap<>();
        initLayoutParams();

        imageGrid.setUseDefaultWeight(false);
        imageGrid.setParamsCacheMap(layoutParamsMap);
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        if (data instanceof NewUserData && imageGrid != null) {
            NewUserData newUserData = (NewUserData)data;
            imageGrid.setType(newUserData.text);
            bindItems(imageGrid.getChildren(), newUserData, adapter);
        }
    }

    private void bindItems(List<View> children, NewUserData data, MainRecyclerViewAdapter adapter) {
        // Cells and items are paired by index, so if their counts differ, nothing in the row is
        // bound.
        if (children != null && data != null && data.mGridDataList != null && children.size() == data.mGridDataList.size()) {
            for (int i = 0; i < children.size(); i++) {
                View cell = children.get(i);
                GridData gridData = data.mGridDataList.get(i);
                loadItemImage(cell, gridData);
                trackExposure(gridData, adapter.getFragment());
                bindItemClick(cell, gridData);
            }
        }
    }


    private void bindItemClick(View cell, final GridData gridData) {
        // Items without a URL get no click listener from this bind.
        if (cell != null && gridData != null && !TextUtils.isEmpty(gridData.mUrl)) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is checked again at tap time, because the listener reads the
                    // GridData fields only when clicked.
                    if (!TextUtils.isEmpty(gridData.mUrl)) {
                        // The touch record uses the item's record area, or "list" when that is
                        // empty, and is sent before the URL opens.
                        XmPluginHostApi.instance().addTouchRecord2(TextUtils.isEmpty(gridData.mRecordArea) ? "list" : gridData.mRecordArea,
                                gridData.mIid, gridData.mSpm, gridData.mScm);
                        XmPluginHostApi.instance().openUrl(gridData.mUrl);
                    }
                }
            });
        }
    }

    private void loadItemImage(View cell, GridData gridData) {
        // Only SimpleDraweeView cells can receive an image; other views, and items without an
        // image URL, are skipped.
        if (gridData != null && !TextUtils.isEmpty(gridData.mImageUrl) && cell instanceof SimpleDraweeView) {
            FrescoImageLoader.Builder builder = new FrescoImageLoader.Builder();
            builder
                    .setView((SimpleDraweeView) cell)
                    .setImageUrl(gridData.mImageUrl)
                    .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setCornerRadius((float) PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.main_round_radius));
            builder.build()
                    .load();
        }
    }

    private void initLayoutParams() {
        // Widths are in pixels. The screen width, less 12dp of padding on each side, is the space
        // the margins divide among the cells.
        int parentWidth = PluginUtils.pluginContext.getResources().getDisplayMetrics().widthPixels;
        int space = dpToPx(12);
        parentWidth = parentWidth - 2 * space;
        int height = dpToPx(108);

        // L
        layoutParamsMap.put("L", new ArrayList<LinearLayout.LayoutParams>() {{
            add(new LinearLayout.LayoutParams(dpToPx(336), dpToPx(99)));
        }});

        // MM
        final LinearLayout.LayoutParams MM1 = new LinearLayout.LayoutParams(dpToPx(166), height);
        final LinearLayout.LayoutParams MM2 = new LinearLayout.LayoutParams(dpToPx(166), height);
        // Only the first cell carries a right margin, which takes whatever width the two 166dp
        // cells leave.
        MM1.rightMargin = parentWidth - dpToPx(166) * 2;
        layoutParamsMap.put("MM", new ArrayList<LinearLayout.LayoutParams>() {{
            add(MM1);
            add(MM2);
        }});

        // MSS
        final LinearLayout.LayoutParams MSS1 = new LinearLayout.LayoutParams(dpToPx(166), height);
        final LinearLayout.LayoutParams MSS2 = new LinearLayout.LayoutParams(dpToPx(82), height);
        final LinearLayout.LayoutParams MSS3 = new LinearLayout.LayoutParams(dpToPx(82), height);
        // Each three-cell layout splits the leftover width into two equal gaps, placed after the
        // first and second cells. For example, a 1080px screen at 3px per dp leaves 1008px; 1008 −
        // 498 − 2 × 246 = 18, so each gap is 9px.
        int marginEnd = (parentWidth - dpToPx(166) - dpToPx(82) * 2) / 2;
        MSS1.rightMargin = marginEnd;
        MSS2.rightMargin = marginEnd;
        layoutParamsMap.put("MSS", new ArrayList<LinearLayout.LayoutParams>() {{
            add(MSS1);
            add(MSS2);
            add(MSS3);
        }});

        // SMS
        final LinearLayout.LayoutParams SMS1 = new LinearLayout.LayoutParams(dpToPx(82), height);
        final LinearLayout.LayoutParams SMS2 = new LinearLayout.LayoutParams(dpToPx(166), height);
        final LinearLayout.LayoutParams SMS3 = new LinearLayout.LayoutParams(dpToPx(82), height);
        SMS1.rightMargin = marginEnd;
        SMS2.rightMargin = marginEnd;
        layoutParamsMap.put("SMS", new ArrayList<LinearLayout.LayoutParams>() {{
            add(SMS1);
            add(SMS2);
            add(SMS3);
        }});

        // SSM
        final LinearLayout.LayoutParams SSM1 = new LinearLayout.LayoutParams(dpToPx(82), height);
        final LinearLayout.LayoutParams SSM2 = new LinearLayout.LayoutParams(dpToPx(82), height);
        final LinearLayout.LayoutParams SSM3 = new LinearLayout.LayoutParams(dpToPx(166), height);
        SSM1.rightMargin = marginEnd;
        SSM2.rightMargin = marginEnd;
        layoutParamsMap.put("SSM", new ArrayList<LinearLayout.LayoutParams>() {{
            add(SSM1);
            add(SSM2);
            add(SSM3);
        }});

        // SSSS
        final LinearLayout.LayoutParams SSSS1 = new LinearLayout.LayoutParams(dpToPx(82), height);
        // The last cell is 1dp narrower and has no margin. The first params object is added three
        // times, so those cells share one instance and one margin. On the same 1008px width, 1008
        // − 738 − 243 = 27, which gives three 9px gaps.
        final LinearLayout.LayoutParams SSSS4 = new LinearLayout.LayoutParams(dpToPx(81), height);
        int sssMarginEnd = (parentWidth - dpToPx(82) * 3 - dpToPx(81)) / 3;
        SSSS1.rightMargin = sssMarginEnd;
        layoutParamsMap.put("SSSS", new ArrayList<LinearLayout.LayoutParams>() {{
            add(SSSS1);
            add(SSSS1);
            add(SSSS1);
            add(SSSS4);
        }});
    }

    private int dpToPx(int dp) {
        return DisplayUtils.dpToPx(PluginUtils.pluginContext, dp);
    }
}
