/*
 * Plain mutable holder with public fields and no methods, so any code can set them directly. The
 * value is split into a number and a unit, and validPeriod is a ready-made string kept beside the
 * raw times.
 */
package com.bridedor.main.data;

/**
 * One store coupon as the coupon list shows it, made from CouponListData by
 * ViewDataFactory.toCouponList. Times are in seconds.
 */
public class CouponData {
    public int configId;
    public int unused;
    public String description;
    public String valueNumber;
    public String valueUnit;
    public String scopeDesc;
    public long startTime;
    public long endTime;
    public String validPeriod;
    public int btnStatus;
    public String btnText;
    public String imageUrl;
}
