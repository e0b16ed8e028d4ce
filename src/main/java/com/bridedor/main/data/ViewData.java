package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

/**
 * One list row: viewType picks the layout and items holds its cells.
 */
public class ViewData {
    public int viewType;
    public List<GridData> items;
    public boolean showTitle;
    public boolean showMore;
    public boolean hidden = false;
    public int sortOrder = 0;
    public boolean selected = false;
}
