/*
 * Read-only reply beans with no setters or constructors, so fields keep their defaults (0, null,
 * false) unless filled from outside. getData returns the stored list itself. A category carries
 * both ucid and two URL strings, and isNative decides which of them applies.
 */
package com.bridedor.main.data.pojo;

import java.util.List;

/**
 * Reply of the home categories request: a code (0 is success) and the categories.
 */
public class HomePageBuildClass {
    private int code;
    private List<ClassDataBean> data;

    public int getCode() {
        return code;
    }

    public List<ClassDataBean> getData() {
        return data;
    }

    /**
     * One category: a native page of goods under ucid, or a page at weex_url / link_url.
     */
    public static class ClassDataBean {
        private int ucid;
        private String name;
        private String link_url;
        private String weex_url;
        private boolean isNative;

        public int getUcid() {
            return ucid;
        }

        public String getName() {
            return name;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getWeex_url() {
            return weex_url;
        }

        public boolean isNative() {
            return isNative;
        }
    }
}
