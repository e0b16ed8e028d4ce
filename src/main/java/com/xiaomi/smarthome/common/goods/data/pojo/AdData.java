/*
 * Public mutable fields: mAdId starts as null, and mSlotId and mAdType start at 0 until assigned.
 */
package com.xiaomi.smarthome.common.goods.data.pojo;

/**
 * Ad slot of a grid item: the ids that the ad show/click reports send.
 */
public class AdData {
    public String mAdId;
    public int mSlotId;
    public int mAdType;
}
