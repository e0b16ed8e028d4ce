/*
 * Maps a PagerAdapter's positions onto a real item count so that a banner can loop. With looping
 * on and more than one item, the pager sees 50 times the real count. getDataPosition folds each
 * position back to an item index, and getCachePosition folds it to a view-cache slot.
 */
package com.bridedor.main.adapter;

import android.support.v4.view.PagerAdapter;

public abstract class BaseBannerPagerAdapter extends PagerAdapter {

    private boolean looping = false;

    /**
     * 设置是否循环播放
     */
    public void setLooping(boolean looping) {
        // Notifies only on an actual change, so repeated calls with the same value never rebuild
        // the pages.
        if (this.looping != looping) {
            this.looping = looping;
            notifyDataSetChanged();
        }
    }

    /**
     * 用于数据绑定
     */
    public int getDataPosition(int position) {
        int count = getRealCount();
        if (count > 0) {
            // For example, 4 items and position 9 give item 1; with no items the position comes
            // back unchanged.
            return position % count;
        }
        return position;
    }


    @Override
    public int getCount() {
        int count = getRealCount();
        if (looping && count > 1) {
            // For example, 3 items give 150 pager positions; a single item never loops.
            return count * 50;
        }
        return count;
    }

    /**
     * 用于视图缓存
     */
    public int getCachePosition(int position) {
        int count = getRealCount();
        if (looping) {
            // Two items use four slots so the pages on either side never share one.
            if (count == 2) {
                return position % (count * 2);
            }
            return position % count;
        }
        return position;
    }

    public abstract int getRealCount();

}
