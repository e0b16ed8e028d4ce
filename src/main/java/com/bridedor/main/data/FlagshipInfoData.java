/*
 * Row data that adds only a list of CouponData to ViewData.
 */
package com.bridedor.main.data;

import java.util.List;

public class FlagshipInfoData extends ViewData {
    public List<CouponData> coupons;
}
