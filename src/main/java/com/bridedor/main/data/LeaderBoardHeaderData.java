/*
 * Grid row that holds a single GridData as its header cell.
 */
package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

/**
 * 榜单
 */
public class LeaderBoardHeaderData extends GridLayoutData {
    public GridData header;
}
