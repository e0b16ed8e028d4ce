/*
 * Builds the older flash-sale row (view type 35, cells 34) from a floor's goods, keeping only
 * sales that are still running or that start by tomorrow according to the server clock. For each
 * kept good, buildItemGrid fills an LTPGridData with name, prices, sale times, a discount tag and
 * images, and the rank advances once per kept tile to form its spm. Unlike the 103 row, any
 * non-empty result is shown. The title is built separately as view type 33 and has its timer flag
 * set.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.R;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.TitleData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.data.pojo.LTPGridData;

import java.util.ArrayList;
import java.util.List;

public class FlashsaleBuilder extends Builder {

    @Override
    public void buildViews(MainDataBean.DataBean data, List<ViewData> viewDataList, int pageId, int floorId, int rank) {
        if (data == null || viewDataList == null || data.getGoods() == null || data.getGoods().isEmpty()) {
            return;
        }


        HorizontalData viewData = new HorizontalData();
        viewData.mViewType = 35;
        viewData.items = new ArrayList<>();

        long endTime;
        long startTime;
        long serverTime = XmPluginHostApi.instance().getServerTime();
        long dayAfterTomorrowStart = dayAfterTomorrowStart(serverTime);

        for (MainDataBean.DataBean.GoodsBean goodsBean : data.getGoods()) {

            // Null goods and goods without an item are skipped.
            if (goodsBean == null) {
                continue;
            }
            MainDataBean.DataBean.GoodsBean.ItemBean item = goodsBean.getItem();
            if (item == null) continue;

            //过滤结束的和明天以内的
            startTime = item.getStart_timeX() * 1000L;
            endTime = item.getEnd_timeX() * 1000L;

            // Ended sales are dropped, and not-yet-started ones are kept only if they start today
            // or tomorrow by calendar date.
            if (endTime <= serverTime) {
                continue;
            } else if (startTime > serverTime && startTime >= dayAfterTomorrowStart) {
                continue;
            }

            GridLayoutData smallViewData = new GridLayoutData();
            smallViewData.mViewType = 34;
            smallViewData.mGridDataList = new ArrayList<>();


            GridData grid = buildItemGrid(goodsBean, pageId, floorId, rank);
            smallViewData.mGridDataList.add(grid);
            // The rank only advances for kept goods, so the spm numbers have no gaps.
            rank++;
            viewData.items.add(smallViewData);
        }
        // A title is built only when at least one good survived. buildTitle receives viewDataList
        // before the row is appended to it.
        if (!viewData.items.isEmpty()) {
            TitleData titleData = buildTitle(data, 33, viewDataList, pageId, floorId);
            // buildTitle may return null, in which case no timer flag is set.
            if (titleData != null) {
                titleData.mHasTimer = true;
            }
            viewDataList.add(viewData);
        }

    }

    @Override
    protected GridData createGridData() {
        return new LTPGridData();
    }

    @Override
    protected GridData buildTitleGridData(MainDataBean.DataBean data, int pageId, int floorId) {
        // Unlike the 103 row, only the floor's start and end times are added here, with no
        // remaining-minutes settings.
        GridData grid = super.buildTitleGridData(data, pageId, floorId);
        if (grid instanceof LTPGridData) {
            LTPGridData ltpSmallTitleGridData = (LTPGridData) grid;
            ltpSmallTitleGridData.mStartTime = data.getStart_time();
            ltpSmallTitleGridData.mEndTime = data.getEnd_time();
        }
        return grid;
    }

    private LTPGridData buildItemGrid(MainDataBean.DataBean.GoodsBean goodsBean, int pageId, int floorId, int rank) {
        MainDataBean.DataBean.GoodsBean.ItemBean item = goodsBean.getItem();
        LTPGridData grid = new LTPGridData();
        grid.mTitle = item.getNameX();
        grid.mImageUrl = item.getImgX();
        grid.mStartTime = item.getStart_timeX();
        grid.mEndTime = item.getEnd_timeX();
        grid.mMarketPrice = item.getMarket_priceX();
        grid.mPrice = item.getFlash_priceX();
        grid.mIid = goodsBean.getIid();

        // A tile with no img URL gets the noimage drawable.
        if (TextUtils.isEmpty(grid.mImageUrl)) {
            grid.mImageResId = R.drawable.noimage;
        }
        grid.mSpm = buildSpmFromInts(pageId, floorId, rank);
        grid.mUrl = appendSpmRef(item.getJump_urlX(), grid.mSpm);

        if (item.getAttr_ext() != null) {
            if (!TextUtils.isEmpty(item.getAttr_ext().getCustom_name())) {
                grid.mTitle = item.getAttr_ext().getCustom_name();
            }
        }

        if (!TextUtils.isEmpty(item.getDiscount_descX())) {
            GridData.TagData tagData = new GridData.TagData();
            tagData.name = item.getDiscount_descX();
            grid.mTagDataArray = new ArrayList<GridData.TagData>();
            grid.mTagDataArray.add(tagData);
        }

        // When img800 is present it replaces the img URL set above, and img_square goes to the
        // separate full-scene field.
        MainDataBean.DataBean.GoodsBean.ImgsBean imgs = item.getImgsX();
        if (imgs != null) {
            if (!TextUtils.isEmpty(imgs.getImg_square())) {
                grid.mFullSceneImageUrl = imgs.getImg_square();
            }
            if (!TextUtils.isEmpty(imgs.getImg800())) {
                grid.mImageUrl = imgs.getImg800();
            }
        }
        return grid;
    }
}
