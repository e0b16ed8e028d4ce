/*
 * Shows an image whose rectangular regions each open their own URL. For the hot-spot card type,
 * bind sizes the item to the image's aspect ratio and installs a touch listener: on finger down,
 * findHotSpot stores the URL, iid and spm of the first region containing the point in three
 * fields, and on finger up reportAndOpenHotSpot records the touch and opens that URL. Those fields
 * are the only link between the two events. Exposure logging writes one visible record per region
 * rather than one per item.
 */
package com.bridedor.main.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.ImageHotSpotGridData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.youpin.log.LogUtils;

public class ImageHotSpotViewHolder extends GridViewHolder {

    private String logTag = "ImageHotSpotViewHolder";

    /**
     * An empty hotSpotUrl means the last finger down hit no region, so the finger up does nothing.
     */
    private String hotSpotUrl = "";
    private String touchId = "";
    private String touchExtra = "";

    @Override
    protected BaseViewHolder createHolder() {
        return new ImageHotSpotViewHolder();
    }


    @Override
    protected int[] getGridViewIds() {
        // The layout (0x7f08002c) is shared with OneBannerViewHolder (types 51, 54), whose cell is grid_view_1.
        return new int[]{com.bridedor.main.R.id.grid_view_1};
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter, ViewData viewData, int position, int position2, Holder goodsHolder, final GridData gridData) {
        super.bindItem(adapter, viewData, position, position2, goodsHolder, gridData);
        // view type of the hot-spot image card
        if (viewData.mViewType == 117) {
            // Resized only when both image dimensions are positive; otherwise the item keeps its
            // layout size.
            if (gridData.mImageWidth > 0 && gridData.mImageHeight > 0) {
                applyAspectRatio(itemView, getScreenSize(), gridData.mImageWidth, gridData.mImageHeight);
            }

            // Set on every bind so the listener captures the current item's data, replacing the
            // one left from a previous item in a recycled view.
            goodsHolder.goodsView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Move and cancel events are ignored, so the region picked on down stays until
                    // the next down.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            findHotSpot(event.getX(), event.getY(), gridData);
                            break;
                        case MotionEvent.ACTION_UP:
                            reportAndOpenHotSpot(gridData);
                            break;
                    }
                    // Consuming every event keeps the rest of the gesture coming to this listener
                    // after the down.
                    return true;
                }
            });
        }
    }

    private void findHotSpot(float x, float y, GridData gridData) {
        LogUtils.d(logTag, "touch x is " + x + "  , y is " + y);
        // Cleared first so a touch outside all regions does not reuse a hit from an earlier touch.
        resetTouchState();
        if (gridData instanceof ImageHotSpotGridData && itemView != null) {
            ImageHotSpotGridData imageHotSpotGridData = (ImageHotSpotGridData) gridData;
            int width = itemView.getWidth();
            int height = itemView.getHeight();
            if (imageHotSpotGridData.hotSpots != null && imageHotSpotGridData.hotSpots.size() > 0) {
                // Regions are checked in list order and the first match wins, so where regions
                // overlap the earlier one opens.
                for (int i = 0; i < imageHotSpotGridData.hotSpots.size(); i++) {
                    ImageHotSpotGridData.HotData hotData = imageHotSpotGridData.hotSpots.get(i);
                    if (hotData == null) continue;
                    // Bounds scale with the item's current size. For example, width 1000, left 0.1
                    // and right 0.2 accept x from 100 to 800.
                    if (x >= width * hotData.left && x <= width * (1 - hotData.right) && y >= height * hotData.top && y <= height * (1 - hotData.bottom)) {
                        hotSpotUrl = hotData.url;
                        touchId = hotData.iid;
                        touchExtra = hotData.spm;
                        return;
                    }
                }
            }
        }
    }

    private void resetTouchState() {
        hotSpotUrl = "";
        touchId = "";
        touchExtra = "";
    }

    private void reportAndOpenHotSpot(GridData gridData) {
        if (!TextUtils.isEmpty(hotSpotUrl)) {
            // An empty record area falls back to "list".
            XmPluginHostApi.instance().addTouchRecord2((TextUtils.isEmpty(gridData.mRecordArea) ? "list" : gridData.mRecordArea), touchId, touchExtra, gridData.mScm);
            XmPluginHostApi.instance().openUrl(hotSpotUrl);

        }
    }

    @Override
    protected void trackItemExposure(GridData gridData, XmPluginBaseFragment xmPluginBaseFragment, int position) {
        // Nothing is recorded while the fragment is not visible to the user.
        if (xmPluginBaseFragment != null && xmPluginBaseFragment.getUserVisibleHint()) {
            if (gridData instanceof ImageHotSpotGridData) {
                ImageHotSpotGridData gData = (ImageHotSpotGridData) gridData;
                if (gData.hotSpots != null && gData.hotSpots.size() > 0) {
                    for (int i = 0; i < gData.hotSpots.size(); i++) {
                        ImageHotSpotGridData.HotData hotData = gData.hotSpots.get(i);
                        if (hotData == null) continue;
                        // One record per non-null region, each with its own iid and spm and an
                        // empty third argument; three regions give three records.
                        XmPluginHostApi.instance().addVisibleRecord((TextUtils.isEmpty(gridData.mRecordArea) ? "list" : gridData.mRecordArea), hotData.iid, "", hotData.spm, gridData.mScm);
                    }
                }
            }
        }
    }

}
