package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

/**
 * One list row: mViewType picks the layout and mGridDataList holds its cells.
 */
public class ViewData {
    public int mViewType;
    public List<GridData> mGridDataList;
    public boolean showTitle;
    public boolean showMore;
    public boolean hidden = false;
    public int sortOrder = 0;
    public boolean selected = false;

    public GridData mTitleData;
    public boolean mMarginHidden;
    public int mCornerStyle;
    public String mCardBgImage;
    public String mFloorBgImage;
    public Integer mBgColor;
    public boolean mIsFirstView;

    public boolean mVisible;
    public boolean mVisibilityChanged;
    public boolean mUpdateOnVisibilityChanged;
    public boolean mHasTimer;
    public boolean mTimerEnded;
    public boolean mHasAnimation;
    public boolean mCouldStartAnimation;
    public boolean mAnimating;
    public int mAnimationValue;

    /**
     * The info-flow rows (goods 68, venues 66/67/70, operations 69/76/77, pinwei 121) take one of
     * the two grid columns; every other row spans both.
     */
    public static boolean isInfoFlowType(int viewType) {
        return viewType == 66 || viewType == 67 || viewType == 68 || viewType == 69
                || viewType == 70 || viewType == 76 || viewType == 77 || viewType == 121;
    }
}
