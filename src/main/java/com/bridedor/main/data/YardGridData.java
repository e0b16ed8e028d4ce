package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * The title's gradient colours are 0 unless set; iconUrl holds the secondary picture.
 */
public class YardGridData extends GridData {
    public int gradientStartColor;
    public int gradientEndColor;
    public String iconUrl;
}
