/*
 * Horizontal row of goods tags, each shown as a remote image or as text on a rounded colored
 * background. XML attributes read once at construction set the item layout, tag limits, width
 * budget, text padding, corner radii, colors and image bounds. setTagsData reuses existing child
 * views or inflates new ones and fills them from TagData. It subtracts each tag's estimated width
 * from a pixel budget and hides whatever does not fit or is left over. setTagBackground builds the
 * drawable behind each text tag.
 */
package com.xiaomi.smarthome.common.goods.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.xiaomi.common.R;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

import java.lang.reflect.Field;
import java.util.List;

public class TagsView extends LinearLayout {
    /**
     * 0 means the default goods_view_tag_item layout is used; views with ids tag_text and
     * tag_image are looked up in the item layout, and either may be absent.
     */
    private int itemViewLayoutRes = 0;
    private int maxTagCount = 2;
    /**
     * Width budget in pixels; -1, or any value that is not positive, falls back to the
     * goods_view_tag_total_width dimension.
     */
    private int maxTagWidth = -1;
    /**
     * Installed as the padding of every text-tag background, so it becomes the text's padding.
     */
    private Rect textPadding = new Rect(0, 0, 0, 0);
    private int bgStartColor;
    private int bgEndColor;
    private int textColor;
    /**
     * Bounds for scaling tag images; when one is 0, that axis takes no part in the scaling.
     */
    private int imageMaxWidth = 0;
    private int imageMaxHeight = 0;
    private int imageTagRadius;

    /**
     * Per-corner radii as four x/y pairs; stays null unless some corner attribute is positive, in
     * which case a single shared radius is used instead.
     */
    private float[] cornerRadii = null;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context,
                    @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context,
                    @Nullable AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * With no attributes every field keeps its initial value, so bgStartColor, bgEndColor and
     * textColor stay 0, which is fully transparent, and imageTagRadius stays 0.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedAttrs = context.obtainStyledAttributes(attrs, R.styleable.TagsView);
        itemViewLayoutRes = typedAttrs.getResourceId(R.styleable.TagsView_item_view,
                itemViewLayoutRes);
        maxTagCount = typedAttrs.getInteger(R.styleable.TagsView_max_tag_count, maxTagCount);
        maxTagWidth = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_max_tag_width,
                maxTagWidth);
        // Each padding side defaults to 0 rather than to the field's previous value.
        textPadding.left = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_text_paddingLeft, 0);
        textPadding.top = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_text_paddingTop, 0);
        textPadding.right = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_text_paddingRight, 0);
        textPadding.bottom = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_text_paddingBottom, 0);
        imageMaxWidth = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_image_max_width, imageMaxWidth);
        imageMaxHeight = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_image_max_height, imageMaxHeight);

        int radiusTopLeft = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_text_bgRadiiTopLeft, 0);
        int radiusTopRight = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_text_bgRadiiTopRight, 0);
        int radiusBottomRight = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_text_bgRadiiBottomRight, 0);
        int radiusBottomLeft = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_text_bgRadiiBottomLeft, 0);
        if (radiusTopLeft > 0 || radiusTopRight > 0 || radiusBottomRight > 0 || radiusBottomLeft > 0) {
            // GradientDrawable expects eight values, an x and a y radius for each corner, in the
            // order top-left, top-right, bottom-right, bottom-left.
            cornerRadii = new float[]{
                    radiusTopLeft, radiusTopLeft,
                    radiusTopRight, radiusTopRight,
                    radiusBottomRight, radiusBottomRight,
                    radiusBottomLeft, radiusBottomLeft,
            };
        }

        // Both gradient ends default to the same color, which gives a solid fill unless only one
        // end is set.
        int defaultColor = getResources().getColor(R.color.goods_view_straight_down_bg);
        bgStartColor = typedAttrs.getColor(R.styleable.TagsView_text_bgColorStart, defaultColor);
        bgEndColor = typedAttrs.getColor(R.styleable.TagsView_text_bgColorEnd, defaultColor);
        textColor = typedAttrs.getColor(R.styleable.TagsView_text_color, getResources()
                .getColor(R.color.white));
        imageTagRadius = typedAttrs.getDimensionPixelSize(R.styleable.TagsView_image_tag_radius,
                getResources().getDimensionPixelSize(R.dimen.goods_view_tag_corner));
        // The TypedArray must be recycled once all values are read.
        typedAttrs.recycle();
    }

    /**
     * Null or empty input skips the fill loop, so index stays 0 and the trailing loop hides every
     * child.
     */
    public void setTagsData(List<GridData.TagData> dataArray) {
        int index = 0;
        if (dataArray != null && !dataArray.isEmpty()) {
            int tagSep = getContext().getResources().getDimensionPixelSize(R.dimen
                    .goods_view_tag_sep);
            // rest is the remaining width budget in pixels; each tag's estimated width and a
            // separator are subtracted from it as tags are placed.
            int rest = maxTagWidth > 0 ? maxTagWidth :
                    getContext().getResources().getDimensionPixelSize(R.dimen
                            .goods_view_tag_total_width);
            // Stops at maxTagCount, at the end of the data, or once the budget is spent. A tag
            // that overruns the budget is hidden and ends the loop, except the first tag, which is
            // kept anyway; the loop then ends on the next check of rest.
            for (; index < maxTagCount && index < dataArray.size() && rest > 0; ++index) {
                View tagView;
                // Children are reused by position, so repeated calls with new data don't keep
                // growing the layout.
                if (index < getChildCount()) {
                    tagView = getChildAt(index);
                    tagView.setVisibility(View.VISIBLE);
                } else {
                    // Inflating against this view as parent gives the item LinearLayout params;
                    // attaching is left to addView.
                    tagView = LayoutInflaterManager.getInstance()
                            .getLayoutInflater(getContext())
                            .inflate(itemViewLayoutRes == 0 ? R.layout.goods_view_tag_item :
                                    itemViewLayoutRes, this, false);
                    addView(tagView);
                    ViewGroup.LayoutParams layoutParams = tagView.getLayoutParams();
                    // Width is forced to wrap content, whatever the item layout declares.
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tagView.setLayoutParams(layoutParams);
                }
                if (tagView != null) {
                    TextView textView = (TextView) tagView.findViewById(R.id.tag_text);
                    SimpleDraweeView imageView = (SimpleDraweeView) tagView.findViewById(R.id
                            .tag_image);
                    final GridData.TagData tag = dataArray.get(index);
                    // An image URL takes precedence, so a tag with both an image and a name shows
                    // only the image.
                    if (imageView != null && !TextUtils.isEmpty(tag.image)) {
                        // The larger rate decides which bound the image is scaled to, keeping its
                        // aspect ratio. For example, a 120x40 image against max 60x30 gives
                        // widthRate 2.0 and heightRate 1.33, so the width becomes 60 and the
                        // height 40 / 2.0 = 20.
                        double widthRate = tag.imageWidth > 0 && imageMaxWidth >0 ? ((double)
                                tag.imageWidth) / imageMaxWidth : 0;
                        double heightRate = tag.imageHeight > 0 && imageMaxHeight > 0 ?
                                ((double) tag.imageHeight) / imageMaxHeight : 0;
                        // When neither rate is positive, because the size is unknown or there are
                        // no bounds, the layout size is left as it is and nothing is charged to
                        // the budget.
                        if (widthRate > 0 || heightRate > 0) {
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            if (widthRate > heightRate) {
                                layoutParams.width = imageMaxWidth;
                                layoutParams.height = (int) (tag.imageHeight / widthRate);
                            } else {
                                layoutParams.height = imageMaxHeight;
                                layoutParams.width = (int) (tag.imageWidth / heightRate);
                            }
                            imageView.setLayoutParams(layoutParams);
                            rest -= layoutParams.width;
                            // Only the image's width is charged here; the separator is subtracted
                            // later for each tag that stays.
                            if (rest < 0 && index != 0) {
                                tagView.setVisibility(GONE);
                                break;
                            }
                        }
                        imageView.setVisibility(VISIBLE);
                        FrescoImageLoader.Builder builder = new FrescoImageLoader.Builder()
                                .setView((DraweeView) imageView)
                                .setImageUrl(tag.image)
                                .setPlaceholderImageResId(tag.mDefaultPlaceHolder)
                                .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                .setCornerRadius((float) imageTagRadius);
                        if (tag.imageWidth == 0) {
                            // size unknown up front: resize the view once the image is decoded
                            builder.setControllerListener(new BaseControllerListener() {
                                @Override
                                public void onFinalImageSet(String id, Object imageInfo,
                                                            Animatable animatable) {
                                    // The decoded size is written back into the TagData, so a
                                    // later call with the same objects takes the up-front sizing
                                    // path. The budget is not re-checked after this late resize.
                                    if (imageInfo != null && imageInfo instanceof ImageInfo) {
                                        ImageInfo info = (ImageInfo) imageInfo;
                                        if (info.getWidth() != 0 && info.getHeight() != 0) {
                                            tag.imageWidth = info.getWidth();
                                            tag.imageHeight = info.getHeight();
                                            double widthRate = tag.imageWidth > 0 &&
                                                    imageMaxWidth > 0 ?
                                                    ((double)
                                                            tag.imageWidth) / imageMaxWidth : 0;
                                            double heightRate = tag.imageHeight > 0 &&
                                                    imageMaxHeight > 0 ?
                                                    ((double) tag.imageHeight) / imageMaxHeight : 0;
                                            if (widthRate > 0 || heightRate > 0) {
                                                ViewGroup.LayoutParams layoutParams = imageView
                                                        .getLayoutParams();
                                                if (widthRate > heightRate) {
                                                    layoutParams.width = imageMaxWidth;
                                                    layoutParams.height = (int) (tag.imageHeight /
                                                            widthRate);
                                                } else {
                                                    layoutParams.height = imageMaxHeight;
                                                    layoutParams.width = (int) (tag.imageWidth /
                                                            heightRate);
                                                }
                                                imageView.setLayoutParams(layoutParams);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                        builder.build().load();
                        if (textView != null) {
                            textView.setVisibility(GONE);
                        }
                    } else {
                        // The text width is estimated as character count times text size in
                        // pixels, without measuring actual glyphs; for example, 4 characters at
                        // 30px cost 120px.
                        if (textView != null && !TextUtils.isEmpty(tag.name)) {
                            rest -= tag.name.length() * textView.getTextSize();
                            if (rest < 0 && index != 0) {
                                tagView.setVisibility(GONE);
                                break;
                            }
                            textView.setVisibility(VISIBLE);
                            textView.setText(tag.name);
                            textView.setTextColor(textColor);
                            setTagBackground(textView, tag.color);
                            if (imageView != null) {
                                imageView.setVisibility(GONE);
                            }
                        } else {
                            // A tag with no usable image and no name is hidden, but it still uses
                            // a slot and is charged a separator.
                            tagView.setVisibility(GONE);
                        }
                    }
                    // The separator is charged after every tag processed without a break,
                    // including hidden ones.
                    rest -= tagSep;
                }
            }
        }
        // Hides the children left over from earlier calls, starting where the loop stopped. After
        // a break, index still points at the overrunning view, which is already hidden.
        for (; index < getChildCount(); ++index) {
            View tagView = getChildAt(index);
            if (tagView != null) {
                tagView.setVisibility(GONE);
            }
        }

    }


    /**
     * The tag's own color gives a solid fill; without one, a left-to-right gradient from
     * bgStartColor to bgEndColor is drawn.
     */
    private void setTagBackground(View labelView, Integer color) {
        if (labelView == null) {
            return;
        }
        try {
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            // Without per-corner radii from XML, one radius from goods_view_tag_radius applies to
            // all four corners.
            if (cornerRadii == null) {
                background.setCornerRadius(getContext().getResources().
                        getDimensionPixelSize(R.dimen.goods_view_tag_radius));
            } else {
                background.setCornerRadii(cornerRadii);
            }
            if (color != null) {
                background.setStroke(0, color.intValue());
                background.setColor(color.intValue());
            } else {
                background.setStroke(0, bgStartColor);
                background.setColors(new int[]{
                        bgStartColor, bgEndColor
                });
                background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            }
            try {
                // the text padding is applied through the drawable's hidden padding field
                Field fieldPadding = GradientDrawable.class.getDeclaredField("mPadding");
                if (fieldPadding != null) {
                    fieldPadding.setAccessible(true);
                    fieldPadding.set(background, textPadding);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // setBackground takes the view's padding from the drawable, which is how textPadding
            // reaches the text.
            labelView.setBackground(background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
