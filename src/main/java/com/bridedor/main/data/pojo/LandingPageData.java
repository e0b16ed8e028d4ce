/*
 * Reuses the home page's item type MainPageData.DataBeanX.DataBean, so landing items share its
 * fields. getData returns the stored list, which is null when absent.
 */
package com.bridedor.main.data.pojo;

import java.util.List;

/**
 * Result of Homepage.BuildHome for a landing, list or store page: its items.
 */
public class LandingPageData {
    private List<MainPageData.DataBeanX.DataBean> data;

    public List<MainPageData.DataBeanX.DataBean> getData() {
        return data;
    }
}
