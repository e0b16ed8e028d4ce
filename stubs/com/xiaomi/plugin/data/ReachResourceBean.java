// Stand-in for the host app: one reach resource (icon, pendant or popup) the host fetched for a page.
package com.xiaomi.plugin.data;

public class ReachResourceBean {
    private String id;
    private String linkUrl;
    private String imgUrl;
    private String popType;
    private String purpose;
    private String adUrl;
    private String adDesc;
    private String actId;
    private String couponRemindTime;
    private String popTime;
    private String pageType;
    private String pageUrl;

    public String getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPopType() {
        return popType;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getActId() {
        return actId;
    }

    public String getCouponRemindTime() {
        return couponRemindTime;
    }

    public String getPopTime() {
        return popTime;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
