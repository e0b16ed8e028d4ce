package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * Grid cell adding a flagship name and count; the count is 0 unless set.
 */
public class FlagshipData extends GridData {
    public int flagshipCount;
    public String flagshipName;
}
