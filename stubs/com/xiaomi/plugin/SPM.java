// Stand-in for the host app: statistics position ("spm") of a click, page.area.index, and its use as spmref.
package com.xiaomi.plugin;

public class SPM {
    private final String page;
    private final String area;
    private final String index;

    private SPM(String page, String area, String index) {
        this.page = page;
        this.area = area;
        this.index = index;
    }

    public static SPM newSPM(String page, String area, String index) {
        return new SPM(page, area, index);
    }

    /** Adds spmref=value to the url's query; a url with an empty value stays as it is. */
    public static String appendSpmrefToUrl(String url, String spmref) {
        if (url == null || spmref == null || spmref.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "spmref=" + UrlConstants.encode(spmref);
    }

    @Override
    public String toString() {
        return page + "." + area + "." + index;
    }
}
