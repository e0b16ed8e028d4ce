package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * Grid cell that adds only a second image url to GridData.
 */
public class ShoppingEntranceGridData extends GridData {
    public String imageUrl;
}
