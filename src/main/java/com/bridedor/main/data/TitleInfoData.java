package com.bridedor.main.data;

public class TitleInfoData extends ViewData {
    /**
     * The load-more row: loading shows and the end is not reached unless changed.
     */
    public boolean showLoading = true;
    public boolean noMore = false;
}
