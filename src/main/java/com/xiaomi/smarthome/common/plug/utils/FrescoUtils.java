/*
 * Loads images through Fresco in three ways: into a SimpleDraweeView as a request with optional
 * resizing, into a view with a listener and auto-played animations, or as a standalone decoded
 * bitmap handed to an ImageListener. Every path first passes the URL through normalizeUrl, so
 * protocol-relative URLs and local paths reach the pipeline as full URIs. The view methods pass
 * the view's current controller as the old one, which Fresco can reuse instead of building a new
 * one.
 */
package com.xiaomi.smarthome.common.plug.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Static helpers over Fresco for one-off image loads.
 */
public class FrescoUtils {

    /**
     * Protocol-relative URLs ("//host/a.png") get "http:", absolute file paths get "file://",
     * anything else is returned as it is.
     */
    public static String normalizeUrl(String url) {
        // Null or empty input comes back unchanged, so callers still need their own check.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        if (url.startsWith("/")) {
            return "file://" + url;
        }
        return url;
    }

    /**
     * Keeps the view's current scale type, since a null scale type is skipped below.
     */
    public static void displayImage(SimpleDraweeView view, String url, ResizeOptions resizeOptions) {
        displayImage(view, url, null, resizeOptions);
    }

    /**
     * A null scale type keeps the view's own; null resize options load the image at full size.
     */
    public static void displayImage(SimpleDraweeView view, String url, ScalingUtils.ScaleType scaleType,
                                    ResizeOptions resizeOptions) {
        // A null view or empty URL leaves the view showing whatever it had; nothing is cleared.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (scaleType != null) {
            // The scale type is set on the hierarchy, so it also stays for later loads into the
            // same view.
            view.getHierarchy().setActualImageScaleType(scaleType);
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(normalizeUrl(url)));
        if (resizeOptions != null) {
            builder.setResizeOptions(resizeOptions);
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(builder.build())
                .build());
    }

    /**
     * Unlike displayImage, this sets no resize options, reports load events to the listener and
     * starts animated images by itself.
     */
    public static void loadImage(SimpleDraweeView view, String url, ControllerListener listener) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setUri(Uri.parse(normalizeUrl(url)))
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .build());
    }

    /**
     * Decodes the image and hands a copy of the bitmap to the listener on the main thread (the
     * pipeline's bitmap is released after the callback). An empty URL fails at once.
     */
    public static void loadBitmap(String url, final ImageListener<Bitmap> listener) {
        // This failure is reported at once on the caller's thread, while real loads report on the
        // main thread.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFail("empty url");
            }
            return;
        }
        ImageRequest request = ImageRequest.fromUri(normalizeUrl(url));
        // The returned data source is not kept, so this load cannot be cancelled from here.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener != null) {
                    // The copy is immutable and belongs to the listener; a null bitmap is passed
                    // on as null instead of counting as a failure.
                    listener.onSuccess(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    Throwable cause = dataSource.getFailureCause();
                    // A failure without a cause gets a fixed text; a cause whose own message is
                    // null still passes null on.
                    listener.onFail(cause == null ? "load failed" : cause.getMessage());
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
