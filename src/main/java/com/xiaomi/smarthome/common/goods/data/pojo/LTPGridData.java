package com.xiaomi.smarthome.common.goods.data.pojo;

/**
 * A grid item with extra counts, remaining time, start and end times, and image type fields.
 */
public class LTPGridData extends GridData {
    public int mPid;
    public int mTotal;
    public int mToFetch;
    public int mRemainMinutes;
    public long mStartTime;
    public long mEndTime;
    public String mImgType;
    public String mRemainColor;
}
