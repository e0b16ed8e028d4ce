package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * Grid cell adding a store id and icon url; the id is 0 unless set.
 */
public class FlagshipData extends GridData {
    public int storeId;
    public String iconUrl;
}
