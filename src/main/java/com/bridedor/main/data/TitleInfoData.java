package com.bridedor.main.data;

public class TitleInfoData extends ViewData {
    /**
     * The divider is shown and the arrow is hidden unless changed.
     */
    public boolean showDivider = true;
    public boolean showArrow = false;
}
