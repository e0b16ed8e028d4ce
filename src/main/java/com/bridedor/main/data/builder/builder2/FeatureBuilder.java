/*
 * Turns a floor's item list into one horizontally scrolling row (view type 108) of single-tile
 * cells (109), each tile a FeatureGridData with name, picture, logo, spm and jump link. buildViews
 * copies the floor title and config onto the row, then calls buildItemGrid once per item with a
 * rank that climbs by one, so the rank forms the tile's spm and also sets its first and last
 * flags. The row reaches the caller's list only when it holds at least four tiles, so smaller
 * floors leave the list unchanged.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.R;
import com.bridedor.main.data.FeatureGridData;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class FeatureBuilder extends Builder {

    @Override
    public void buildViews(MainDataBean.DataBean data, List<ViewData> viewDataList, int pageId, int floorId, int rank) {
        // Missing data, a null target list or an empty item list adds nothing.
        if (data == null || viewDataList == null || data.getItems() == null || data.getItems().isEmpty()) {
            return;
        }
        HorizontalData viewData = new HorizontalData();
        viewData.mViewType = 108;
        viewData.items = new ArrayList<>();

        viewData.mTitleData = buildTitleGridData(data, pageId, floorId);
        if (data.getConfig() != null) {
            viewData.mMarginHidden = data.getConfig().isMargin_hidden();
            viewData.mFloorBgImage = data.getConfig().getFloor_bg_image();
            viewData.mCardBgImage = data.getConfig().getCard_bg_image();
        }

        // The total item count is passed down so that the tile whose rank equals it is flagged
        // as last.
        int size = data.getItems().size();
        for (MainDataBean.DataBean.ItemsBean itemsBean : data.getItems()) {
            GridLayoutData smallViewData = new GridLayoutData();
            smallViewData.mViewType = 109;
            smallViewData.mGridDataList = new ArrayList<>();

            GridData grid = buildItemGrid(itemsBean, pageId, floorId, rank, size);
            smallViewData.mGridDataList.add(grid);
            viewData.items.add(smallViewData);

            // Each item takes the next rank, so every spm differs. Starting at 1 with 5 items
            // gives ids 1 to 5.
            rank++;
        }
        // Tiles are built before this check, but a floor with 3 items still adds nothing, because
        // the row needs four or more.
        if (!viewData.items.isEmpty() && viewData.items.size() > 3) {
            viewDataList.add(viewData);
        }
    }

    @Override
    protected GridData createGridData() {
        return new FeatureGridData();
    }

    private GridData buildItemGrid(MainDataBean.DataBean.ItemsBean itemsBean, int pageId, int floorId, int rank, int size) {
        GridData grid = createGridData();
        // getDataBeanX() is read without a null check, so each item must carry it.
        grid.mTitle = itemsBean.getDataBeanX().getName();
        grid.mImageUrl = itemsBean.getDataBeanX().getPic_url();
        grid.mIid = itemsBean.getIid();
        grid.mScm = itemsBean.getScm();
        // The first and last flags assume ranks run from 1 up to size across the items.
        grid.mIsFirst = rank == 1;
        grid.mIsLast = rank == size;

        // A tile with no picture URL falls back to the bundled noimage drawable.
        if (TextUtils.isEmpty(grid.mImageUrl)) {
            grid.mImageResId = R.drawable.noimage;
        }
        grid.mSpm = buildSpmFromInts(pageId, floorId, rank);
        // The spm just built is appended to the item's jump URL by appendSpmRef.
        grid.mUrl = appendSpmRef(itemsBean.getDataBeanX().getJump_url(), grid.mSpm);
        // createGridData can be overridden by a subclass, so the logo is set only when the grid
        // really is a FeatureGridData.
        if (grid instanceof FeatureGridData) { //类型强转前必须先判断类型，这也是不推荐使用类型转换的原因
            ((FeatureGridData) grid).logoUrl = itemsBean.getDataBeanX().getLogo();
        }
        return grid;
    }

}
