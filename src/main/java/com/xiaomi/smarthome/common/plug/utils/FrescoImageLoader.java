/*
 * Loads an image into a Fresco DraweeView using settings gathered by the nested Builder, whose
 * build copies every field into a new loader. load first skips the work when the view's tag shows
 * it already holds the requested URL. Otherwise it builds an ImageRequest with the resize,
 * progressive and memory-cache options and wraps it in a controller that reuses the view's old
 * one. It then creates a hierarchy with placeholder, failure image, scale types and rounding, or
 * updates the view's existing hierarchy in place, and attaches the controller last. An empty URL
 * goes to loadDefaultImage, which sets a local drawable under the same tag key.
 */
package com.xiaomi.smarthome.common.plug.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.xiaomi.common.R;

public class FrescoImageLoader {
    /**
     * Fields are copied from Builder.build; load and loadDefaultImage only read them.
     */
    String imageUrl;
    DraweeView<GenericDraweeHierarchy> target;

    int defaultImageRes;
    ScalingUtils.ScaleType actualScaleType;
    ResizeOptions resizeOptions;

    ControllerListener controllerListener;

    boolean circle = false;
    boolean hasCornerRadii = false;
    /**
     * Per-corner radii in the Builder's argument order; load reorders them for Fresco.
     */
    float radiusTopLeft, radiusTopRight, bottomLeftRadius, bottomRightRadius;

    boolean progressiveRendering;
    boolean memoryCacheEnabled = true;
    boolean autoPlayAnimations = true;

    int placeholderImageResId;
    ScalingUtils.ScaleType placeholderScaleType;
    int failureImageResId;  //错误图时的效果是和占位图一样的
    int fadeDuration;

    /**
     * The key is derived from the view's id, so repeated calls on the same view read and write the
     * same tag, and both URLs and default resource ids are stored under it.
     */
    private int getTagKey(View view) {
        return ("url" + view.getId()).hashCode();
    }

    public void load() {
        if (target == null) {
            return;
        }
        // A null or empty URL shows the default drawable instead of issuing a request.
        if (TextUtils.isEmpty(imageUrl)) {
            loadDefaultImage();
            return;
        }
        String url = FrescoUtils.normalizeUrl(imageUrl);

        // The tag holds the last normalized URL or default resource id set on this view, so
        // loading the same URL again, as when a list row is rebound, returns without rebuilding
        // the request.
        String tag = (String) target.getTag(getTagKey(target));
        if (TextUtils.equals(url,tag)) {
            //当前已经是需要加载的图片了,
            return;
        }

        // Recorded before the request is built, so a second load with this URL stops at the check
        // above.
        target.setTag(getTagKey(target),url);


        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(progressiveRendering);
        if (resizeOptions != null) {
            requestBuilder.setResizeOptions(resizeOptions);
        }
        // Only a false flag changes the request, because Fresco caches decoded images in memory by
        // default.
        if (!memoryCacheEnabled) {
            requestBuilder.disableMemoryCache();
        }
        ImageRequest request = requestBuilder
                .build();

        // Fresco has not been initialized
        if (Fresco.getDraweeControllerBuilderSupplier() == null) {
            return;
        }
        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one, and tap-to-retry lets a failed image be reloaded by tapping it.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(target.getController())
                .setImageRequest(request)
                .setControllerListener(controllerListener)
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(autoPlayAnimations)
                .build();

        GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) target.getHierarchy();
        // A view without a hierarchy gets a full new one, and its failure image uses the
        // placeholder scale type.
        if (hierarchy == null) {
            GenericDraweeHierarchyBuilder builder =
                    new GenericDraweeHierarchyBuilder(target.getResources())
                            .setFadeDuration(fadeDuration)
                            .setActualImageScaleType(actualScaleType)
                            .setPlaceholderImageScaleType(placeholderScaleType)
                            .setFailureImageScaleType(placeholderScaleType);
            // A resource id of 0 means no image, so the placeholder and failure drawables are set
            // only for non-zero ids.
            if (placeholderImageResId != 0) {
                builder.setPlaceholderImage(placeholderImageResId);
            }

            if (failureImageResId != 0) {
                builder = builder.setFailureImage(failureImageResId);
            }
            // Without circle, corner radii are always applied on this path, and they are all zero
            // unless the Builder set them.
            if (circle) {
                builder.setRoundingParams(RoundingParams.asCircle());
            } else {
                // Fresco takes radii as top-left, top-right, bottom-right, bottom-left, so the two
                // bottom values swap places relative to the Builder's order. For example,
                // setCornerRadii(1, 2, 3, 4) gives bottom-right 4 and bottom-left 3.
                builder.setRoundingParams(RoundingParams.fromCornersRadii(radiusTopLeft, radiusTopRight, bottomRightRadius, bottomLeftRadius));
            }
            hierarchy = builder.build();
            target.setHierarchy(hierarchy);
        } else {
            // An existing hierarchy is updated in place and keeps whatever it already had for
            // anything not set here.
            if (placeholderImageResId != 0) {
                hierarchy.setPlaceholderImage(placeholderImageResId, placeholderScaleType);
            }
            if (failureImageResId != 0) {
                hierarchy.setFailureImage(failureImageResId, placeholderScaleType);
            }
            // Existing rounding params are edited in place. When the view has none, new params are
            // created only if circle or explicit radii were requested, so a plain view stays
            // unrounded.
            RoundingParams roundingParams = hierarchy.getRoundingParams();
            if (roundingParams != null) {
                if (circle) {
                    roundingParams.setRoundAsCircle(true);
                } else {
                    roundingParams.setCornersRadii(radiusTopLeft, radiusTopRight, bottomRightRadius, bottomLeftRadius);
                }
            } else {
                if (circle) {
                    roundingParams = RoundingParams.asCircle();
                } else if (hasCornerRadii) {
                    roundingParams =
                            RoundingParams.fromCornersRadii(radiusTopLeft, radiusTopRight, bottomRightRadius, bottomLeftRadius);
                }
            }
            if (roundingParams != null) {
                // The params are passed back so the hierarchy applies the edited or new rounding.
                hierarchy.setRoundingParams(roundingParams);
            }
            hierarchy.setFadeDuration(fadeDuration);
            hierarchy.setActualImageScaleType(actualScaleType);
        }
        // The controller is attached only after the hierarchy it draws into is configured.
        target.setController(controller);
    }


    private void loadDefaultImage() {
        // A default resource id of 0 means nothing is shown and the tag is left unchanged.
        if (target == null || defaultImageRes == 0) {
            return;
        }
        String tag = (String) target.getTag(getTagKey(target));
        // The resource id is stored as a decimal string under the same key as URLs. Repeating the
        // default therefore skips the reload, and a later real URL differs from it and loads.
        if (TextUtils.equals("" + defaultImageRes, tag)) {
            return;
        }
        target.setImageResource(defaultImageRes);
        target.setTag(getTagKey(target), "" + defaultImageRes);
        ((GenericDraweeHierarchy) target.getHierarchy()).setFadeDuration(fadeDuration);
        ((GenericDraweeHierarchy) target.getHierarchy()).setActualImageScaleType(actualScaleType);
    }

    /**
     * Collects settings through chainable setters. By default it shows default_image as both the
     * default and the placeholder, scales actual images with FIT_XY and placeholders with
     * CENTER_INSIDE, uses a fade of 0 and leaves the memory cache on.
     */
    public static class Builder {
        DraweeView<GenericDraweeHierarchy> target;
        String imageUrl;
        int defaultImageRes = R.drawable.default_image;
        ScalingUtils.ScaleType actualScaleType = ScalingUtils.ScaleType.FIT_XY;
        ResizeOptions resizeOptions;
        ControllerListener controllerListener;
        boolean circle = false;
        /**
         * Set only by setCornerRadii; load uses it to decide whether to add rounding to a
         * hierarchy that has none.
         */
        boolean hasCornerRadii = false;
        float radiusTopLeft, radiusTopRight, bottomLeftRadius, bottomRightRadius;
        boolean progressiveRendering = false;
        boolean memoryCacheEnabled = true;
        boolean autoPlayAnimations = true;
        int placeholderImageResId = R.drawable.default_image;
        ScalingUtils.ScaleType placeholderScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
        /**
         * This is copied from the placeholder default when the Builder is created, so
         * setPlaceholderImageResId later leaves it unchanged; setErrorImage sets it.
         */
        int failureImageResId = placeholderImageResId;
        int fadeDuration = 0;

        public Builder setView(DraweeView<GenericDraweeHierarchy> imageView) {
            this.target = imageView;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setDefaultImageResId(int imageRes) {
            this.defaultImageRes = imageRes;
            return this;
        }

        public Builder setResizeOptions(ResizeOptions resizeOptions) {
            this.resizeOptions = resizeOptions;
            return this;
        }

        public Builder setActualScaleType(ScalingUtils.ScaleType scaleType) {
            this.actualScaleType = scaleType;
            return this;
        }

        public Builder setPlaceholderImageResId(int placeholderImageResId) {
            this.placeholderImageResId = placeholderImageResId;
            return this;
        }

        public Builder setCircle(boolean isCircle) {
            this.circle = isCircle;
            return this;
        }

        /**
         * Applies the same radius to all four corners, which also marks radii as set.
         */
        public Builder setCornerRadius(float radius) {
            return setCornerRadii(radius, radius, radius, radius);
        }

        public Builder setCornerRadii(float radiusTopLeft, float radiusTopRight, float bottomLeftRadius, float bottomRightRadius) {
            this.hasCornerRadii = true;
            this.radiusTopLeft = radiusTopLeft;
            this.radiusTopRight = radiusTopRight;
            this.bottomLeftRadius = bottomLeftRadius;
            this.bottomRightRadius = bottomRightRadius;
            return this;
        }

        public Builder setProgressiveRendering(boolean rendering) {
            this.progressiveRendering = rendering;
            return this;
        }

        public Builder setErrorImage(int failureImageResId) {
            this.failureImageResId = failureImageResId;
            return this;
        }

        public Builder setAutoPlayAnimations(boolean autoPlayAnimations) {
            this.autoPlayAnimations = autoPlayAnimations;
            return this;
        }

        /**
         * 0 keeps the decoded image out of the memory cache, any other value lets it in.
         */
        public Builder memoryCacheEnable(int enable) {
            this.memoryCacheEnabled = enable != 0;
            return this;
        }

        public Builder setControllerListener(ControllerListener listener) {
            this.controllerListener = listener;
            return this;
        }

        /**
         * Each call returns a new loader from the current settings, so one Builder can produce
         * several loaders that share the same view and listener references.
         */
        public FrescoImageLoader build() {
            FrescoImageLoader frescoImageLoader = new FrescoImageLoader();
            frescoImageLoader.target = target;
            frescoImageLoader.imageUrl = imageUrl;
            frescoImageLoader.defaultImageRes = defaultImageRes;
            frescoImageLoader.resizeOptions = resizeOptions;
            frescoImageLoader.actualScaleType = actualScaleType;
            frescoImageLoader.placeholderImageResId = placeholderImageResId;
            frescoImageLoader.placeholderScaleType = placeholderScaleType;
            frescoImageLoader.failureImageResId = failureImageResId;
            frescoImageLoader.fadeDuration = fadeDuration;
            frescoImageLoader.circle = circle;
            frescoImageLoader.hasCornerRadii = hasCornerRadii;
            frescoImageLoader.radiusTopLeft = radiusTopLeft;
            frescoImageLoader.radiusTopRight = radiusTopRight;
            frescoImageLoader.bottomLeftRadius = bottomLeftRadius;
            frescoImageLoader.bottomRightRadius = bottomRightRadius;
            frescoImageLoader.progressiveRendering = progressiveRendering;
            frescoImageLoader.memoryCacheEnabled = memoryCacheEnabled;
            frescoImageLoader.autoPlayAnimations = autoPlayAnimations;
            frescoImageLoader.controllerListener = controllerListener;
            return frescoImageLoader;
        }

    }
}
