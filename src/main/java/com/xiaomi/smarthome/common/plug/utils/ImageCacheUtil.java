/*
 * Prefetches a URL, normalized the same way FrescoUtils does for display so both use the same
 * cache entry; empty URLs and calls before Fresco is initialized are ignored.
 */
package com.xiaomi.smarthome.common.plug.utils;

import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

public class ImageCacheUtil {

    /**
     * Fetches the image into Fresco's disk cache ahead of its first display.
     */
    public static void cache(String url) {
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return;
        }
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(FrescoUtils.normalizeUrl(url)), null);
    }
}
