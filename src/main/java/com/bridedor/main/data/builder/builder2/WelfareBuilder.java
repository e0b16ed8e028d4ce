/*
 * Builds the welfare section of a list of view items: one grid with up to two current or upcoming
 * flash-sale goods followed by up to two group-buy goods, with an optional title row before it.
 * addWelfareSection checks the input bean and asks buildWelfareData for the grid. It appends the
 * title and the grid to the caller's list only when the grid has exactly four cells. Each cell
 * gets a tracking position from buildSpmFromInts, and appendSpmRef adds that position to the
 * cell's link.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.GroupBuyGridData;
import com.bridedor.main.data.TitleData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.WelfareData;
import com.bridedor.main.data.pojo.WelfareDataBean;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.data.pojo.LTPGridData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WelfareBuilder extends Builder {

    /**
     * Adds nothing unless section and views are non-null and both the group-buy and flash-sale
     * goods lists are non-empty. When it does add, the title goes in before the grid so the title
     * sits above it in the list.
     */
    public void addWelfareSection(WelfareDataBean section, List<ViewData> views, int level1, int level2) {
        if (section != null && views != null && !(section.getGroupbuy() == null || section.getGroupbuy().getGoods() == null
                || section.getGroupbuy().getGoods().isEmpty() || section.getFlash_sale() == null || section.getFlash_sale() == null
                || section.getFlash_sale().getGoods() == null || section.getFlash_sale().getGoods().isEmpty())) {
            GridLayoutData gridLayoutData = buildWelfareData(section, level1, level2);
            gridLayoutData.mHasTimer = true;
            // A grid with fewer than four cells is dropped along with its title. For example, one
            // flash-sale item passing the time filter plus two group-buy items gives three cells,
            // so nothing is added.
            if (gridLayoutData.mGridDataList.size() == 4) {
                addWelfareTitle(section, views);
                views.add(gridLayoutData);
                return;
            }
            return;
        }
        return;
    }

    /**
     * The title row uses view type 20 and carries the section title in a single GridData. An empty
     * or null title adds no row.
     */
    private void addWelfareTitle(WelfareDataBean section, List<ViewData> views) {
        if (!TextUtils.isEmpty(section.getTitle())) {
            TitleData titleData = createTitleData();
            titleData.mViewType = 20;
            GridData gridData = new GridData();
            gridData.mTitle = section.getTitle();
            titleData.mGridDataList = new ArrayList();
            titleData.mGridDataList.add(gridData);
            views.add(titleData);
        }
    }

    /**
     * Fills a view-type-45 WelfareData. The flash-sale title goes to title, and the group-buy
     * title and sub-title go to subtitle and groupBuySubtitle. Both goods lists are read here
     * without null checks, so callers must check them first, as addWelfareSection does.
     */
    private GridLayoutData buildWelfareData(WelfareDataBean bean, int level1, int level) {
        WelfareData viewData = new WelfareData();
        viewData.mViewType = 45;
        viewData.mGridDataList = new ArrayList();
        WelfareDataBean.FlashSaleBean flashSale = bean.getFlash_sale();
        List<WelfareDataBean.FlashSaleBean.GoodsBean> goods1 = flashSale.getGoods();
        int count = 0;
        viewData.title = flashSale.getTitle();
        // The reference instant comes from the host's server time in milliseconds. It drives both
        // the end-time check and the day comparison.
        long now = XmPluginHostApi.instance().getServerTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // Only the day of the month is compared below, not the month or year.
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Adding one day rolls over month ends: on the 31st of a 31-day month, day is 31 and
        // nextDay is 1.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        int nextDay = cal.get(Calendar.DAY_OF_MONTH);
        // Stops after two accepted items. Null entries and items rejected by the time filter do
        // not count toward the two.
        for (int i = 0; count < 2 && i < goods1.size(); i++) {
            WelfareDataBean.FlashSaleBean.GoodsBean goodsBean = goods1.get(i);
            if (goodsBean != null) {
                // Start and end times are treated as seconds and multiplied by 1000L so they can
                // be compared with the millisecond server time. The long literal keeps the product
                // in long arithmetic.
                long start = goodsBean.getStart_time() * 1000L;
                long end = goodsBean.getEnd_time() * 1000L;
                cal.setTimeInMillis(start);
                int day1 = cal.get(Calendar.DAY_OF_MONTH);
                // An item is kept if it has not ended and either has already started or starts on
                // today's or tomorrow's day of month. For example, with now on the 10th, an item
                // starting on the 11th and ending later passes, while one starting on the 12th
                // does not.
                if (end > now && (start <= now || day1 == day || day1 == nextDay)) {
                    LTPGridData ltpGridData = new LTPGridData();
                    ltpGridData.mPrice = goodsBean.getFlash_price();
                    ltpGridData.mMarketPrice = goodsBean.getMarket_price();
                    ltpGridData.mImageUrl = goodsBean.getImg();
                    if (TextUtils.isEmpty(ltpGridData.mImageUrl)) {
                        // Falls back to a bundled placeholder drawable when no image URL is given.
                        ltpGridData.mImageResId = 2131034641;
                    }
                    ltpGridData.mStartTime = goodsBean.getStart_time();
                    ltpGridData.mEndTime = goodsBean.getEnd_time();
                    count++;
                    // count has already been incremented, so flash-sale cells get positions 1 and
                    // 2.
                    ltpGridData.mSpm = buildSpmFromInts(level1, level, count);
                    ltpGridData.mUrl = appendSpmRef(flashSale.getActivity_list_url(), ltpGridData.mSpm);
                    // All flash-sale cells share the section's iid and activity list URL; they
                    // differ only in the appended spm.
                    ltpGridData.mIid = flashSale.getIid();
                    viewData.mGridDataList.add(ltpGridData);
                }
            }
        }
        WelfareDataBean.GroupbuyBean groupbuy = bean.getGroupbuy();
        List<WelfareDataBean.GroupbuyBean.GoodsBeanX> goods = groupbuy.getGoods();
        viewData.subtitle = groupbuy.getTitle();
        viewData.groupBuySubtitle = groupbuy.getSub_title();
        count = 0;
        // Group-buy entries have no time filter: the first two non-null ones are taken. They get
        // positions 3 and 4 no matter how many flash-sale cells were added.
        for (int i2 = 0; count < 2 && i2 < goods.size(); i2++) {
            WelfareDataBean.GroupbuyBean.GoodsBeanX goodX = goods.get(i2);
            if (goodX != null) {
                GroupBuyGridData gridData = new GroupBuyGridData();
                gridData.mPrice = goodX.getGroupbuy_price();
                gridData.mMarketPrice = goodX.getPrice();
                gridData.mImageUrl = goodX.getImage_url();
                if (TextUtils.isEmpty(gridData.mImageUrl)) {
                    gridData.mImageResId = 2131034641;
                }
                // group-buy items follow the two flash-sale positions
                gridData.mSpm = buildSpmFromInts(level1, level, count + 2 + 1);
                gridData.mUrl = appendSpmRef(groupbuy.getActivity_list_url(), gridData.mSpm);
                gridData.mIid = groupbuy.getIid();
                viewData.mGridDataList.add(gridData);
                count++;
            }
        }
        return viewData;
    }
}
