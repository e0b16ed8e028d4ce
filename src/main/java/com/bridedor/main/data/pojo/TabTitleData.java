/*
 * Carries a switchable tab page's header: template iid, query_id, title and a nested TabConfig
 * style record. Both classes are Serializable, and TabConfig must be too for the outer object to
 * serialize with a style attached. Equality is by value: TabConfig compares all ten style fields,
 * while the outer equals compares only tabConfig and query_id and leaves iid and title out.
 */
package com.bridedor.main.data.pojo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 可切换标签页的页头信息
 */
public class TabTitleData implements Serializable {

    private String iid;//模板ID

    private String query_id;//切换标签页ID

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getQuery_id() {
        return query_id;
    }

    public void setQuery_id(String query_id) {
        this.query_id = query_id;
    }

    /**
     * Returns the stored TabConfig itself, so changes made through it affect this object's equals.
     */
    public TabConfig getTabConfig() {
        return tabConfig;
    }

    public void setTabConfig(TabConfig tabConfig) {
        this.tabConfig = tabConfig;
    }

    /**
     * Declared after its accessors and null until set. The outer equals below calls
     * tabConfig.equals, and returns false when this object's tabConfig is null.
     */
    private TabConfig tabConfig;//标签页样式

    private String title;//页头标题

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Implements Serializable because it is a field of the Serializable outer class. Standard Java
     * serialization would otherwise throw NotSerializableException whenever tabConfig is non-null.
     */
    public static class TabConfig implements Serializable{

        private int tab_mode;//标签模式
        private String title;//Tab名字
        private String subtitle;//副标题
        private String title_default_color;//Tab字体默认颜色
        private String title_select_color;//Tab字体选中后颜色
        private String subtitle_default_color;//副标题默认颜色
        private String subtitle_select_color;//副标题选中后颜色
        private String slide_default_color;//底部滑动条默认颜色
        private String slide_select_color;//底部滑动条选中后颜色
        private String tab_pic;//标签页图标URL

        public int getTab_mode() {
            return tab_mode;
        }

        public void setTab_mode(int tab_mode) {
            this.tab_mode = tab_mode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitle_default_color() {
            return title_default_color;
        }

        public void setTitle_default_color(String title_default_color) {
            this.title_default_color = title_default_color;
        }

        public String getTitle_select_color() {
            return title_select_color;
        }

        public void setTitle_select_color(String title_select_color) {
            this.title_select_color = title_select_color;
        }

        public String getSubtitle_default_color() {
            return subtitle_default_color;
        }

        public void setSubtitle_default_color(String subtitle_default_color) {
            this.subtitle_default_color = subtitle_default_color;
        }

        public String getSubtitle_select_color() {
            return subtitle_select_color;
        }

        public void setSubtitle_select_color(String subtitle_select_color) {
            this.subtitle_select_color = subtitle_select_color;
        }

        public String getSlide_default_color() {
            return slide_default_color;
        }

        public void setSlide_default_color(String slide_default_color) {
            this.slide_default_color = slide_default_color;
        }

        public String getSlide_select_color() {
            return slide_select_color;
        }

        public void setSlide_select_color(String slide_select_color) {
            this.slide_select_color = slide_select_color;
        }

        public String getTab_pic() {
            return tab_pic;
        }

        public void setTab_pic(String tab_pic) {
            this.tab_pic = tab_pic;
        }

        /**
         * Compares all ten fields: tab_mode by ==, and the strings by TextUtils.equals, which
         * treats two nulls as equal. Two fresh instances with every field unset (tab_mode 0, all
         * strings null) therefore compare equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            // A subclass instance also passes instanceof, so it can equal a TabConfig when the ten
            // fields match.
            if (obj instanceof TabConfig) {
                TabConfig anotherTabConf = (TabConfig) obj;
                return tab_mode == anotherTabConf.tab_mode
                        && TextUtils.equals(title, anotherTabConf.title)
                        && TextUtils.equals(subtitle, anotherTabConf.subtitle)
                        && TextUtils.equals(title_default_color, anotherTabConf.title_default_color)
                        && TextUtils.equals(title_select_color, anotherTabConf.title_select_color)
                        && TextUtils.equals(subtitle_default_color, anotherTabConf.subtitle_default_color)
                        && TextUtils.equals(subtitle_select_color, anotherTabConf.subtitle_select_color)
                        && TextUtils.equals(slide_default_color, anotherTabConf.slide_default_color)
                        && TextUtils.equals(slide_select_color, anotherTabConf.slide_select_color)
                        && TextUtils.equals(tab_pic, anotherTabConf.tab_pic);
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof TabTitleData) {
            TabTitleData temp = (TabTitleData) obj;
            // iid and title are not compared. Two objects whose TabConfig fields match and whose
            // query_id is "q1" on both sides are equal even when their titles differ, and a null
            // query_id on both sides also matches.
            return this.tabConfig != null && this.tabConfig.equals(temp.tabConfig) && TextUtils.equals(this.query_id, temp.query_id);
        } else {
            return false;
        }
    }

}
