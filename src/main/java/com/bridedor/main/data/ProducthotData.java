/*
 * Grid layout data item that carries one GridData entry for display.
 */
package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class ProducthotData extends GridLayoutData{

    public GridData gridData;

}
