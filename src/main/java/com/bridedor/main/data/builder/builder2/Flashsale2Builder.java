/*
 * Builds the timed flash-sale row (view type 103, cells 102) from a floor's goods, dropping sales
 * that have ended or that start after tomorrow. buildViews reads the server clock once, tests each
 * good against it, and passes the kept ones to buildItemGrid. buildItemGrid fills an LTPGridData
 * with prices, sale times, a discount tag and an image chosen by the config's select_img value,
 * which is held in the selectImg field between the two methods. The title grid is extended with
 * the floor's start and end times and its remaining-minutes settings. The row is added only when
 * four or more goods are kept.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.R;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.data.pojo.LTPGridData;

import java.util.ArrayList;
import java.util.List;

public class Flashsale2Builder extends Builder {

    /**
     * Set by buildViews from the floor config and read by buildItemGrid as the starting image
     * type. It is not reset when the config is null, so a value from an earlier call on the same
     * instance carries over.
     */
    private String selectImg;

    @Override
    public void buildViews(MainDataBean.DataBean data, List<ViewData> viewDataList, int pageId, int floorId, int rank) {
        if (data == null || viewDataList == null || data.getGoods() == null || data.getGoods().isEmpty()) {
            return;
        }


        HorizontalData viewData = new HorizontalData();
        viewData.mViewType = 103;
        viewData.items = new ArrayList<>();
        viewData.mTitleData = buildTitleGridData(data, pageId, floorId);
        // Marks the row as one that shows a countdown timer.
        viewData.mHasTimer = true;
        if (data.getConfig() != null) {
            viewData.mMarginHidden = data.getConfig().isMargin_hidden();
            viewData.mFloorBgImage = data.getConfig().getFloor_bg_image();
            viewData.mCardBgImage = data.getConfig().getCard_bg_image();
            selectImg = data.getConfig().getSelect_img();
        }
        long endTime;
        long startTime;
        // The clock is read once, so every good is judged against the same instant.
        long serverTime = XmPluginHostApi.instance().getServerTime();
        long dayAfterTomorrowStart = dayAfterTomorrowStart(serverTime);

        int size = data.getGoods().size();

        for (MainDataBean.DataBean.GoodsBean goodsBean : data.getGoods()) {
            GridLayoutData smallViewData = new GridLayoutData();
            smallViewData.mViewType = 102;
            smallViewData.mGridDataList = new ArrayList<>();

            MainDataBean.DataBean.GoodsBean.ItemBean item = goodsBean.getItem();
            // A good with no item is skipped before it can use a rank.
            if (item == null) continue;

            //过滤结束的和明天以内的Flashsale
            startTime = item.getStart_timeX() * 1000l;
            endTime = item.getEnd_timeX() * 1000l;

            // Ended sales are dropped. A sale that has not started is kept only if it starts on
            // today's or tomorrow's calendar date, so with the server on the 10th a sale
            // starting on the 12th is skipped. Running sales always pass.
            if (endTime <= serverTime) {
                continue;
            } else if (startTime > serverTime && startTime >= dayAfterTomorrowStart) {
                continue;
            }

            GridData grid = buildItemGrid(goodsBean, pageId, floorId, rank, size);
            smallViewData.mGridDataList.add(grid);
            // Skipped goods do not use up a rank, so the kept tiles are numbered without gaps.
            rank++;
            viewData.items.add(smallViewData);
        }
        // Three or fewer kept goods means no row at all.
        if (!viewData.items.isEmpty() && viewData.items.size() > 3) {
            viewDataList.add(viewData);
        }
    }

    @Override
    protected GridData createGridData() {
        return new LTPGridData();
    }

    @Override
    protected GridData buildTitleGridData(MainDataBean.DataBean data, int pageId, int floorId) {
        // The base grid is extended only when it is an LTPGridData, which createGridData above
        // supplies.
        GridData grid = super.buildTitleGridData(data, pageId, floorId);
        if (grid instanceof LTPGridData) {
            LTPGridData ltpSmallTitleGridData = (LTPGridData) grid;
            ltpSmallTitleGridData.mStartTime = data.getStart_time();
            ltpSmallTitleGridData.mEndTime = data.getEnd_time();
            if (data.getConfig() != null) {
                // Remaining-minutes settings are copied only when the floor has a config.
                ltpSmallTitleGridData.mRemainMinutes = data.getConfig().getRemain_minutes();
                ltpSmallTitleGridData.mRemainColor = data.getConfig().getRemain_color();
            }
        }
        return grid;
    }

    /**
     * The image is picked in two steps. First comes the first non-empty URL among img_square,
     * img800s and img800, and picking img800 also sets the type to "img_800". Then the type from
     * selectImg can override that choice. For example, with selectImg "img800s" and both square
     * and 800s present, the square URL is picked first and then replaced by img800s. If img800s is
     * empty, the URL becomes empty and the noimage check below applies.
     */
    private LTPGridData buildItemGrid(MainDataBean.DataBean.GoodsBean goodsBean, int pageId, int floorId, int rank, int size) {
        MainDataBean.DataBean.GoodsBean.ItemBean item = goodsBean.getItem();
        LTPGridData grid = new LTPGridData();
        grid.mTitle = item.getNameX();
        grid.mImgType = selectImg;
        if (item.getImgsX() != null) {
            if (!TextUtils.isEmpty(item.getImgsX().getImg_square())) {
                grid.mImageUrl = item.getImgsX().getImg_square();
            } else if (!TextUtils.isEmpty(item.getImgsX().getImg800s())) {
                grid.mImageUrl = item.getImgsX().getImg800s();
            } else if (!TextUtils.isEmpty(item.getImgsX().getImg800())) {
                grid.mImageUrl = item.getImgsX().getImg800();
                grid.mImgType = "img_800";
            }
            if ("img800s".equals(grid.mImgType)) {
                grid.mImageUrl = item.getImgsX().getImg800s();
            } else if ("img_square".equals(grid.mImgType)) {
                if (!TextUtils.isEmpty(item.getImgsX().getImg_square())) {
                    grid.mImageUrl = item.getImgsX().getImg_square();
                }
            }
        }
        grid.mStartTime = item.getStart_timeX();
        grid.mEndTime = item.getEnd_timeX();
        grid.mMarketPrice = item.getMarket_priceX();
        grid.mPrice = item.getFlash_priceX();
        grid.mIid = goodsBean.getIid();
        grid.mIsFirst = rank == 1;
        grid.mIsLast = rank == size;
        // The min-price tag shows only when attr_ext exists and its price_tag equals 1.
        grid.mShowMinTag = goodsBean.getItem().getAttr_ext() != null && goodsBean.getItem().getAttr_ext().getPrice_tag() == 1;
        if (TextUtils.isEmpty(grid.mImageUrl)) {
            grid.mImageResId = R.drawable.noimage;
        }
        grid.mSpm = buildSpmFromInts(pageId, floorId, rank);
        grid.mUrl = appendSpmRef(item.getJump_urlX(), grid.mSpm);

        // A non-empty custom name replaces the item name as the title.
        if (item.getAttr_ext() != null) {
            if (!TextUtils.isEmpty(item.getAttr_ext().getCustom_name())) {
                grid.mTitle = item.getAttr_ext().getCustom_name();
            }
        }

        // A non-empty discount text becomes the tile's only tag.
        if (!TextUtils.isEmpty(item.getDiscount_descX())) {
            GridData.TagData tagData = new GridData.TagData();
            tagData.name = item.getDiscount_descX();
            grid.mTagDataArray = new ArrayList<GridData.TagData>();
            grid.mTagDataArray.add(tagData);
        }
        return grid;
    }

}
