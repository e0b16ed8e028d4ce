package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * 带评星的产品
 */
public class StarGridData extends GridData {
    /**
     * Longs, so values beyond the int range fit.
     */
    public long soldCount;
    public long reviewTime;
}
