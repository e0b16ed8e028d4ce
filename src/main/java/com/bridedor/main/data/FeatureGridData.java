package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * Grid cell that adds only a logo url to GridData.
 */
public class FeatureGridData extends GridData {
    public String logoUrl;
}
