/*
 * Extends ViewData with a settable list of TabTitleData. getItems returns the same list instance
 * that was set, not a copy, so a change made by either side shows in both.
 */
package com.bridedor.main.data.pojo;

import com.bridedor.main.data.ViewData;

import java.util.List;

/**
 * The slide_flow floor: the tabs of the feeds under the home list, shown as one row.
 */
public class PageContainerViewData extends ViewData {
    private List<TabTitleData> items;

    public List<TabTitleData> getItems() {
        return items;
    }

    public void setItems(List<TabTitleData> items) {
        this.items = items;
    }
}
