/*
 * Holds a skin payload: an instanceId string and a ThemeBean of UI style values. ThemeBean is a
 * flat set of private fields with get/set pairs. Every value except enable_white_status is a
 * String, so any parsing of these values happens in callers. The class does no validation and has
 * no equals, so two instances compare by reference.
 */
package com.bridedor.main.data.pojo;

public class MainSkinData {

    /**
     * theme is null until setTheme is called, and getTheme supplies no default, so chained reads
     * such as getTheme().getColor_search_bg() need a null check first.
     */
    private ThemeBean theme;
    /**
     * A plain string; nothing in this class compares or checks it.
     */
    private String instanceId;

    public ThemeBean getTheme() {
        return theme;
    }

    public void setTheme(ThemeBean theme) {
        this.theme = theme;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Static nested class, so it can be created without a MainSkinData instance; it does not
     * implement Serializable.
     */
    public static class ThemeBean {

        private String color_top_tab_open_bg;
        private String color_search_bg;
        private String color_search_bar;
        private String color_top_tab_sel;
        private String color_bottom_tab_sel;
        /**
         * Two separate URL strings are kept, one per platform suffix, and this class never chooses
         * between them.
         */
        private String icon_zip_url_android;
        /**
         * The only non-String field. It is a primitive boolean, so an unset value reads as false
         * rather than null.
         */
        private boolean enable_white_status;
        /**
         * start, end and update_time are stored as text; nothing here parses or compares them, so
         * any check on them must parse them first.
         */
        private String start;
        private String color_top_tab;
        private String color_bottom_tab;
        private String icon_zip_url_ios;
        private String update_time;
        private String color_red_point;
        private String end;
        private String color_top_tab_split;
        private String color_top_tab_gradient;

        /**
         * These four open-state fields are not derived from the tab fields above, so each must be
         * set on its own.
         */
        private String color_top_open_font;
        private String color_top_open_font_sel;
        private String color_top_open_rect;
        private String color_top_open_rect_sel;

        public String getColor_top_tab_open_bg() {
            return color_top_tab_open_bg;
        }

        public void setColor_top_tab_open_bg(String color_top_tab_open_bg) {
            this.color_top_tab_open_bg = color_top_tab_open_bg;
        }

        public String getColor_search_bg() {
            return color_search_bg;
        }

        public void setColor_search_bg(String color_search_bg) {
            this.color_search_bg = color_search_bg;
        }

        public String getColor_search_bar() {
            return color_search_bar;
        }

        public void setColor_search_bar(String color_search_bar) {
            this.color_search_bar = color_search_bar;
        }

        public String getColor_bottom_tab_sel() {
            return color_bottom_tab_sel;
        }

        public void setColor_bottom_tab_sel(String color_bottom_tab_sel) {
            this.color_bottom_tab_sel = color_bottom_tab_sel;
        }

        public String getColor_bottom_tab() {
            return color_bottom_tab;
        }

        public void setColor_bottom_tab(String color_bottom_tab) {
            this.color_bottom_tab = color_bottom_tab;
        }

        public String getColor_top_tab_sel() {
            return color_top_tab_sel;
        }

        public void setColor_top_tab_sel(String color_top_tab_sel) {
            this.color_top_tab_sel = color_top_tab_sel;
        }

        public String getColor_top_tab() {
            return color_top_tab;
        }

        public void setColor_top_tab(String color_top_tab) {
            this.color_top_tab = color_top_tab;
        }

        public String getIcon_zip_url_ios() {
            return icon_zip_url_ios;
        }

        public void setIcon_zip_url_ios(String icon_zip_url_ios) {
            this.icon_zip_url_ios = icon_zip_url_ios;
        }

        public String getIcon_zip_url_android() {
            return icon_zip_url_android;
        }

        public void setIcon_zip_url_android(String icon_zip_url_android) {
            this.icon_zip_url_android = icon_zip_url_android;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getColor_top_tab_split() {
            return color_top_tab_split;
        }

        public void setColor_top_tab_split(String color_top_tab_split) {
            this.color_top_tab_split = color_top_tab_split;
        }

        public String getColor_top_tab_gradient() {
            return color_top_tab_gradient;
        }

        public void setColor_top_tab_gradient(String color_top_tab_gradient) {
            this.color_top_tab_gradient = color_top_tab_gradient;
        }

        public String getColor_top_open_rect_sel() {
            return color_top_open_rect_sel;
        }

        public void setColor_top_open_rect_sel(String color_top_open_rect_sel) {
            this.color_top_open_rect_sel = color_top_open_rect_sel;
        }

        public String getColor_top_open_rect() {
            return color_top_open_rect;
        }

        public void setColor_top_open_rect(String color_top_open_rect) {
            this.color_top_open_rect = color_top_open_rect;
        }

        public String getColor_top_open_font_sel() {
            return color_top_open_font_sel;
        }

        public void setColor_top_open_font_sel(String color_top_open_font_sel) {
            this.color_top_open_font_sel = color_top_open_font_sel;
        }

        public String getColor_top_open_font() {
            return color_top_open_font;
        }

        public void setColor_top_open_font(String color_top_open_font) {
            this.color_top_open_font = color_top_open_font;
        }

        /**
         * Named with the is prefix, the JavaBeans form for a boolean getter.
         */
        public boolean isEnable_white_status() {
            return enable_white_status;
        }

        public void setEnable_white_status(boolean enable_white_status) {
            this.enable_white_status = enable_white_status;
        }

        public String getColor_red_point() {
            return color_red_point;
        }

        public void setColor_red_point(String color_red_point) {
            this.color_red_point = color_red_point;
        }
    }
}
