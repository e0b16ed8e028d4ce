package com.bridedor.main.data;

import com.bridedor.main.data.pojo.MainDataBean;

public class KingkongViewData extends GridLayoutData {

    /**
     * titleColor is boxed and null when unset; check it before using it as a colour.
     */
    public Integer titleColor;
    public String bgImageUrl;
    public String activityIid;
    public String activitySpm;
    public String linkUrl;
    public MainDataBean.DataBean.ActivityBean activity;
}
