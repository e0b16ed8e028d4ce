/*
 * Plain data holder extending GridData with row and column indexes, a span count and two
 * timestamps.
 */
package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class LTPGridData extends GridData {
    public int columnIndex;
    public long createTime;
    public int rowIndex;
    public int spanCount;
    public long updateTime;
}
