package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * A group-buy cell: its group-buy config and how many people form a group.
 */
public class GroupBuyGridData extends GridData {
    // 用于团购商品的展示
    public int configId;
    public int groupCount;
}
