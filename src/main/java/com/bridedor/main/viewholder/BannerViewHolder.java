/*
 * Binds a banner row to an endless auto-looping pager with a dot indicator, and records exposures
 * for the items shown. bind sizes the row, hands the data to the pager, and pauses or resumes
 * looping on visibility changes. On first use it creates the adapter and page listener through
 * overridable factories; later binds only swap their data. Pager positions are virtual: each is
 * reduced modulo the item count to pick the real item, both in bind and in
 * BannerPageChangeListener.
 */
package com.bridedor.main.viewholder;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.bridedor.main.R;
import com.bridedor.main.adapter.BannerPagerAdapter;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.BannerData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.api.API;
import com.bridedor.main.widget.BannerViewPager;
import com.bridedor.main.widget.IconViewPagerIndicator;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class BannerViewHolder extends BaseViewHolder {

    protected BannerViewPager viewPager;
    protected IconViewPagerIndicator indicator;
    protected BannerPagerAdapter pagerAdapter;
    protected BannerPageChangeListener pageChangeListener;
    protected View bannerContainer;

    @Override
    protected BaseViewHolder createHolder() {
        return new BannerViewHolder();
    }

    @Override
    public void initViews() {
        super.initViews();
        bannerContainer = itemView.findViewById(R.id.banner_container);
        viewPager = (BannerViewPager)itemView.findViewById(R.id.viewpager);
        indicator = (IconViewPagerIndicator)itemView.findViewById(R.id.indicator);
    }

    /**
     * Returns early for a detached pager, non-banner data and empty lists. currentPosition is the
     * adapter position of the previous bind, read before the new one is stored, so a rebind to a
     * different row can be told apart from a refresh of the same row.
     */
    @Override
    public void bind(final MainRecyclerViewAdapter adapter, final ViewData data, int position) {
        if (viewPager.isDetached()) return;
        if (data instanceof BannerData) {
            BannerData bannerData = (BannerData) data;
            if (bannerData.mGridDataList == null || bannerData.mGridDataList.size() <= 0) return;
            // Width is the screen's shorter side and height follows 1080:450; for example, 720 px
            // wide gives 300 px tall.
            applyAspectRatio(itemView, getScreenSize(), 1080, 450);
            int count = bannerData.mGridDataList.size();
            int currentPosition = viewPager.getBannerPosition();
            viewPager.setBannerPosition(position);
            viewPager.setBannerData(bannerData);
            viewPager.setActualCount(count);
            // The flag is consumed once. When hidden, the current page is saved into
            // bannerData.position, looping stops and the rest of bind is skipped, so nothing is
            // tracked while hidden.
            if (bannerData.mVisibilityChanged) {
                bannerData.mVisibilityChanged = false;
                if (!bannerData.mVisible) {
                    bannerData.position = viewPager.getCurrentItem();
                    viewPager.stopAutoLoop();
                    return;
                } else {
                    viewPager.startAutoLoop();
                }
            }
            viewPager.setLoopInterval(bannerData.intervalMillis);
            if (pagerAdapter == null) {
                pageChangeListener = createPageListener(data, indicator, count);
                pagerAdapter = createAdapter(bannerData.mGridDataList);
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(pageChangeListener);
                if (count > 1) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setIndicatorCount(count);
                    indicator.setCurrentItem(0);
                } else {
                    indicator.setVisibility(View.INVISIBLE);
                    GridData item = bannerData.mGridDataList.get(0);
                    if (item != null) {
                        trackExposure(item, adapter.getFragment());
                        if (item.mAdData != null) {
                            API.reportAdShow(item.mAdData.mAdId, item.mAdData.mSlotId);
                        }
                    }
                    return;
                }
            } else {
                pageChangeListener.update(data, count);
                pagerAdapter.setGridDataList(bannerData.mGridDataList);
                if (count > 1) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setIndicatorCount(count);
                    // The page is reset only when the holder moved to another adapter position. A
                    // saved position wins; otherwise the pager goes to Integer.MAX_VALUE / 2
                    // rounded down to a multiple of count. For example, 1073741823 with 4 items
                    // becomes 1073741820, which shows item 0.
                    if (position != currentPosition) {
                        if (bannerData.position == -1) {
                            // start near the middle of the endless pager, aligned to the first item
                            int middle = Integer.MAX_VALUE / 2;
                            viewPager.setCurrentItem(middle - middle % count, false);
                            indicator.setCurrentItem(viewPager.getCurrentItem() % count);
                        } else {
                            viewPager.setCurrentItem(bannerData.position, false);
                            indicator.setCurrentItem(viewPager.getCurrentItem() % count);
                        }
                    }
                    indicator.setCurrentItem(viewPager.getCurrentItem() % count);
                } else {
                    indicator.setVisibility(View.INVISIBLE);
                }
            }
            // Tracks whichever item is showing after the repositioning above.
            int currentPage = viewPager.getCurrentItem() % count;
            GridData gridData = bannerData.mGridDataList.size() > currentPage ? bannerData.mGridDataList.get(currentPage) : null;
            pageChangeListener.trackItem(gridData);
        }
    }


    /**
     * Subclasses override these two factories to supply their own listener and adapter. bind calls
     * them only on the first bind of this holder.
     */
    protected BannerPageChangeListener createPageListener(ViewData data, IconViewPagerIndicator indicator, int count){
        return new BannerPageChangeListener(data, indicator, count);
    };
    protected BannerPagerAdapter createAdapter(List<GridData> gridDataList) {
       return new BannerPagerAdapter(gridDataList);
    }

    /**
     * Keeps the indicator and exposure tracking in step with the pager. Later binds replace data
     * and pageCount through update, so the listener attached on the first bind stays current.
     */
    protected static class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        private IconViewPagerIndicator indicator;
        protected volatile int pageCount;
        protected ViewData data;

        public BannerPageChangeListener(ViewData data, IconViewPagerIndicator indicator, int count) {
            this.indicator = indicator;
            pageCount = count;
            this.data = data;
        }

        @Override
        public void onPageSelected(int position) {
            // For example, position 10 with 4 items selects item 2.
            int currentPosition = position % pageCount;
            indicator.setCurrentItem(currentPosition);
            if (data != null && data.mGridDataList != null && currentPosition < data.mGridDataList.size()) {
                GridData item = data.mGridDataList.get(currentPosition);
                trackItem(item);
            }
        }

        public void update(ViewData data, int count) {
            this.data = data;
            this.pageCount = count;
        }

        /**
         * Records a visible item under its record area, or "list" when none is set, and reports an
         * ad show when ad data is present. Unlike trackExposure, it checks neither mSpm nor
         * fragment visibility.
         */
        public void trackItem(GridData item) {
            if (item != null) {
                XmPluginHostApi.instance().addVisibleRecord(TextUtils.isEmpty(item.mRecordArea) ? "list" : item.mRecordArea, item.mIid, "", item.mSpm, item.mScm);
                if (item.mAdData != null) {
                    API.reportAdShow(item.mAdData.mAdId, item.mAdData.mSlotId);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    }
}
