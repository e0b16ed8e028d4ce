// Stand-in for the host app: builds and parses the shop's page URLs (tag?key=value&...).
package com.xiaomi.plugin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class UrlConstants {
    /** "flagshipstore", {id=5} gives "flagshipstore?id=5" (keys in order, values URL-encoded). */
    public static String generateUrlParams(String tag, Map params) {
        StringBuilder url = new StringBuilder(tag);
        if (params != null && !params.isEmpty()) {
            char separator = '?';
            for (Object entry : new TreeMap<Object, Object>(params).entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                url.append(separator).append(e.getKey()).append('=')
                        .append(e.getValue() == null ? "" : encode(String.valueOf(e.getValue())));
                separator = '&';
            }
        }
        return url.toString();
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
