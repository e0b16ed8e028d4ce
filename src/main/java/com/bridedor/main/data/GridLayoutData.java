package com.bridedor.main.data;

/**
 * A row holding a list of grid cells (ViewData.mGridDataList).
 */
public class GridLayoutData extends ViewData {
}
