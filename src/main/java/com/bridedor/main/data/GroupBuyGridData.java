package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * Adds no fields of its own; the type alone separates group-buy cells.
 */
public class GroupBuyGridData extends GridData {
    // 用于团购商品的展示
    public int configId;
    public int groupCount;
}
