/*
 * Holds a home-page skin configuration: a config object with a coupon jump URL, navigation bar
 * status, a flag named theme_take_effect, and a theme bean. The theme keeps separate icon zip URLs
 * for Android and iOS, plus colors for the page background, red point, search bar and bottom tabs.
 * All of these are raw strings; the classes only store and return values and parse nothing.
 */
package com.bridedor.main.data.pojo;

public class MainNewSkinData {
    /**
     * Null until setConfig is called, so callers must check it before reading nested fields.
     */
    private MainSkinConfigData config;

    public MainSkinConfigData getConfig() {
        return config;
    }

    public void setConfig(MainSkinConfigData config) {
        this.config = config;
    }

    public static class MainSkinConfigData {
        private String coupon_jump_url;

        private NavStatusBean nav_status;

        /**
         * Defaults to false, and theme stays null until setTheme is called. getTheme does not
         * depend on this flag, so a theme can be present while the flag is false.
         */
        private boolean theme_take_effect;

        private ThemeBean theme;

        public String getCoupon_jump_url() {
            return coupon_jump_url;
        }

        public void setCoupon_jump_url(String coupon_jump_url) {
            this.coupon_jump_url = coupon_jump_url;
        }

        public NavStatusBean getNav_status() {
            return nav_status;
        }

        public void setNav_status(NavStatusBean nav_status) {
            this.nav_status = nav_status;
        }

        public boolean isTheme_take_effect() {
            return theme_take_effect;
        }

        public void setTheme_take_effect(boolean theme_take_effect) {
            this.theme_take_effect = theme_take_effect;
        }

        public ThemeBean getTheme() {
            return theme;
        }

        public void setTheme(ThemeBean theme) {
            this.theme = theme;
        }

        /**
         * Navigation bar settings: a color string and a flag for dynamic color, stored
         * independently. nav_bg_color is kept even when the flag is true.
         */
        public static class NavStatusBean {

            private String nav_bg_color;

            private boolean nav_use_dynamic_color;

            public String getNav_bg_color() {
                return nav_bg_color;
            }

            public void setNav_bg_color(String nav_bg_color) {
                this.nav_bg_color = nav_bg_color;
            }

            public boolean isNav_use_dynamic_color() {
                return nav_use_dynamic_color;
            }

            public void setNav_use_dynamic_color(boolean nav_use_dynamic_color) {
                this.nav_use_dynamic_color = nav_use_dynamic_color;
            }
        }

        public static class ThemeBean {
            /**
             * Both platform URLs are stored side by side; nothing here picks one by platform.
             */
            private String icon_zip_url_android;

            private String icon_zip_url_ios;

            /**
             * Color fields are plain strings with no format check, so a malformed value fails only
             * where it is later parsed.
             */
            private String homepage_bg_color;

            private String color_red_point;

            private String color_search_bar;

            private String color_search_bg;

            private String color_bottom_tab;

            private String color_bottom_tab_sel;

            /**
             * bottom_tab_eg and search_bar_eg are stored as raw strings with no interpretation in
             * this class.
             */
            private String bottom_tab_eg;

            private String search_bar_eg;

            public String getBottom_tab_eg() {
                return bottom_tab_eg;
            }

            public void setBottom_tab_eg(String bottom_tab_eg) {
                this.bottom_tab_eg = bottom_tab_eg;
            }

            public String getColor_bottom_tab() {
                return color_bottom_tab;
            }

            public void setColor_bottom_tab(String color_bottom_tab) {
                this.color_bottom_tab = color_bottom_tab;
            }

            public String getColor_bottom_tab_sel() {
                return color_bottom_tab_sel;
            }

            public void setColor_bottom_tab_sel(String color_bottom_tab_sel) {
                this.color_bottom_tab_sel = color_bottom_tab_sel;
            }

            public String getColor_red_point() {
                return color_red_point;
            }

            public void setColor_red_point(String color_red_point) {
                this.color_red_point = color_red_point;
            }

            public String getColor_search_bar() {
                return color_search_bar;
            }

            public void setColor_search_bar(String color_search_bar) {
                this.color_search_bar = color_search_bar;
            }

            public String getColor_search_bg() {
                return color_search_bg;
            }

            public void setColor_search_bg(String color_search_bg) {
                this.color_search_bg = color_search_bg;
            }

            public String getHomepage_bg_color() {
                return homepage_bg_color;
            }

            public void setHomepage_bg_color(String homepage_bg_color) {
                this.homepage_bg_color = homepage_bg_color;
            }

            public String getIcon_zip_url_android() {
                return icon_zip_url_android;
            }

            public void setIcon_zip_url_android(String icon_zip_url_android) {
                this.icon_zip_url_android = icon_zip_url_android;
            }

            public String getIcon_zip_url_ios() {
                return icon_zip_url_ios;
            }

            public void setIcon_zip_url_ios(String icon_zip_url_ios) {
                this.icon_zip_url_ios = icon_zip_url_ios;
            }

            public String getSearch_bar_eg() {
                return search_bar_eg;
            }

            public void setSearch_bar_eg(String search_bar_eg) {
                this.search_bar_eg = search_bar_eg;
            }
        }
    }
}
