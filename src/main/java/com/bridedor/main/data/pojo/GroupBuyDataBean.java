/*
 * Holds one group-buy offer: ids, name, summary, two image URLs, a group-buy price and a regular
 * price as ints, limits and counts, a rank, and a list of per-prop price pairs. Every getter
 * returns what the matching setter last stored, with no checks.
 */
package com.bridedor.main.data.pojo;

import java.util.List;

public class GroupBuyDataBean {
    private int config_id;
    private int gid;
    private String name;
    private String summary;
    private String activity_image;
    private String image_url;
    /**
     * Both prices are ints, so any unit or decimal scaling is left to the code that reads them.
     */
    private int groupbuy_price;
    private int price;
    private int user_limit;
    private int status;
    private int group_count;
    /**
     * The visibility flag is stored separately from rest_count and defaults to false.
     * getRest_count returns the count whatever the flag's value.
     */
    private boolean rest_count_visible;
    private int rest_count;
    private int rank;
    /**
     * Null until setGroupbuy_props is called. The setter keeps the caller's list reference rather
     * than a copy.
     */
    private List<GroupbuyPropsBean> groupbuy_props;

    public int getConfig_id() {
        return config_id;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getActivity_image() {
        return activity_image;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getGroupbuy_price() {
        return groupbuy_price;
    }

    public void setGroupbuy_price(int groupbuy_price) {
        this.groupbuy_price = groupbuy_price;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getUser_limit() {
        return user_limit;
    }

    public void setUser_limit(int user_limit) {
        this.user_limit = user_limit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGroup_count() {
        return group_count;
    }

    public void setGroup_count(int group_count) {
        this.group_count = group_count;
    }

    public boolean isRest_count_visible() {
        return rest_count_visible;
    }

    public void setRest_count_visible(boolean rest_count_visible) {
        this.rest_count_visible = rest_count_visible;
    }

    public int getRest_count() {
        return rest_count;
    }

    public void setRest_count(int rest_count) {
        this.rest_count = rest_count;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<GroupbuyPropsBean> getGroupbuy_props() {
        return groupbuy_props;
    }

    public void setGroupbuy_props(List<GroupbuyPropsBean> groupbuy_props) {
        this.groupbuy_props = groupbuy_props;
    }

    /**
     * One prop's pid with its own regular and group-buy price, mirroring the two price fields on
     * the offer. Nothing here keeps them consistent with the offer-level prices.
     */
    public static class GroupbuyPropsBean {
        private int pid;
        private int price;
        private int groupbuy_price;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getGroupbuy_price() {
            return groupbuy_price;
        }

        public void setGroupbuy_price(int groupbuy_price) {
            this.groupbuy_price = groupbuy_price;
        }
    }
}
