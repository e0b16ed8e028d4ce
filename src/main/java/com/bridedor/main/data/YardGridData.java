package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * width and height are 0 unless set.
 */
public class YardGridData extends GridData {
    public int width;
    public int height;
    public String text;
}
