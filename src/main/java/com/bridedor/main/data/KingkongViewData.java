package com.bridedor.main.data;

import com.bridedor.main.data.pojo.MainDataBean;

public class KingkongViewData extends GridLayoutData {

    /**
     * iconResId is boxed and null when unset; check it before passing it as a resource id.
     */
    public Integer iconResId;
    public String title;
    public String badgeText;
    public String iconUrl;
    public String linkUrl;
    public MainDataBean.DataBean.ActivityBean activity;
}
