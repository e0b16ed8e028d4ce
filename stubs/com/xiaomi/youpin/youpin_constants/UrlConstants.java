// Stand-in for the host app: builds and parses the shop's page URLs (tag?key=value&...).
package com.xiaomi.youpin.youpin_constants;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlConstants {
    /**
     * Splits a page URL into its tag (the last path segment: "flagshipstore" for
     * "https://shop.example/shop/flagshipstore?id=5" or "flagshipstore?id=5") and a HashMap of its
     * decoded query parameters (null when it has none). Gives null for an empty URL.
     */
    public static Pair parseUrlAndParams(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        int hash = url.indexOf('#');
        if (hash >= 0) {
            url = url.substring(0, hash);
        }
        int query = url.indexOf('?');
        int amp = url.indexOf('&');
        // "main&id=77" also starts its parameters at the first '&'
        if (query < 0 || (amp >= 0 && amp < query)) {
            query = amp;
        }
        String path = query < 0 ? url : url.substring(0, query);
        HashMap<String, String> params = null;
        if (query >= 0) {
            params = new HashMap<>();
            for (String part : url.substring(query + 1).split("[&?]")) {
                if (part.isEmpty()) {
                    continue;
                }
                int eq = part.indexOf('=');
                String key = decode(eq < 0 ? part : part.substring(0, eq));
                params.put(key, eq < 0 ? "" : decode(part.substring(eq + 1)));
            }
            if (params.isEmpty()) {
                params = null;
            }
        }
        return new Pair<String, HashMap<String, String>>(parseShortPath(path), params);
    }

    /** The tag of a page URL: its last path segment without the query. */
    public static String parseShortPath(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        if (query >= 0) {
            url = url.substring(0, query);
        }
        int scheme = url.indexOf("://");
        if (scheme >= 0) {
            int slash = url.indexOf('/', scheme + 3);
            url = slash < 0 ? "" : url.substring(slash);
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** "flagshipstore", {id=5} gives "flagshipstore?id=5". */
    public static String generateUrlParams(String tag, Map params) {
        return com.xiaomi.plugin.UrlConstants.generateUrlParams(tag, params);
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
