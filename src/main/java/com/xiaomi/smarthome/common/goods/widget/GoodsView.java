/*
 * Shows one goods item in a grid cell. Its child views come from a layout named by an XML
 * attribute, which is inflated while the view is built, and bindData later fills that layout from
 * a GridData. Images load through FrescoImageLoader. The limited-time-purchase badge depends on
 * JSON that the host stores per goods id, checked against the server clock. When there are no
 * attributes or no layout attribute, nothing is inflated and every view field stays null. Every
 * use of a field checks it first, so bindData then changes nothing.
 */
package com.xiaomi.smarthome.common.goods.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.google.gson.Gson;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.data.pojo.LTPGridData;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

public class GoodsView extends FrameLayout {
    private SimpleDraweeView imageView;
    private SimpleDraweeView bgImageView;
    private SimpleDraweeView tagImageView;
    private TextView titleView;
    private TextView subtitleView;
    private View priceUnitView;
    private TextView priceView;
    private View priceMinTagView;
    private View leftBorderView;
    private View rightBorderView;
    private View topBorderView;
    private View bottomBorderView;
    private View bgItemView;
    private TextView priceStraightDownView;

    /**
     * The imageScaleType attribute is used as an index into this array, so the order of entries
     * fixes what each integer means: 0 gives FIT_XY and 6 gives CENTER_CROP.
     */
    private static final ScalingUtils.ScaleType[] scaleTypes = {
            ScalingUtils.ScaleType.FIT_XY,
            ScalingUtils.ScaleType.FIT_START,
            ScalingUtils.ScaleType.FIT_CENTER,
            ScalingUtils.ScaleType.FIT_END,
            ScalingUtils.ScaleType.CENTER,
            ScalingUtils.ScaleType.CENTER_INSIDE,
            ScalingUtils.ScaleType.CENTER_CROP,
            ScalingUtils.ScaleType.FOCUS_CROP
    };

    /**
     * These settings are read once from XML attributes. A null scaleType lets chooseScaleType pick
     * a scale type for each item.
     */
    private boolean displaySubtitle = false;
    private String pricePrefix;
    private ScalingUtils.ScaleType scaleType;

    /**
     * With no AttributeSet, initAttributes returns at once, so a GoodsView built in code has no
     * children.
     */
    public GoodsView(@NonNull Context context) {
        this(context, null);
    }

    public GoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Inflates the layout and looks up the child views, then applies the border, font, subtitle,
     * price prefix and scale settings from the attributes.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // The TypedArray is recycled on both exit paths below: the early return when no layout is
        // given, and the end of the method.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GoodsView);
        int layoutResID = a.getResourceId(R.styleable.GoodsView_layout_view, 0);
        if (layoutResID != 0) {
            LayoutInflater inflater = LayoutInflaterManager.getInstance().getLayoutInflater(context);
            // attachToRoot is true, so the inflated views become children of this FrameLayout and
            // can be found with findViewById just below.
            inflater.inflate(layoutResID, this, true);
        } else {
            a.recycle();
            return;
        }

        // Any of these lookups may return null if the layout lacks that id. Later code checks each
        // field for null, so a layout may leave parts out.
        bgImageView = (SimpleDraweeView)findViewById(R.id.image_bg);
        imageView = (SimpleDraweeView)findViewById(R.id.image);
        tagImageView = (SimpleDraweeView)findViewById(R.id.image_tag);
        titleView = (TextView)findViewById(R.id.title);
        subtitleView = (TextView)findViewById(R.id.subtitle);
        priceUnitView = findViewById(R.id.price_unit);
        priceView = (TextView)findViewById(R.id.price);
        priceMinTagView = findViewById(R.id.price_min_tag);
        leftBorderView = findViewById(R.id.border_left);
        rightBorderView = findViewById(R.id.border_right);
        topBorderView = findViewById(R.id.border_top);
        bottomBorderView = findViewById(R.id.border_bottom);
        bgItemView = findViewById(R.id.bg_item);
        priceStraightDownView = (TextView)findViewById(R.id.price_straight_down);

        // Every border defaults to hidden unless its attribute is true.
        boolean hasLeftBorder = a.getBoolean(R.styleable.GoodsView_hasLeftBorder, false);
        boolean hasRightBorder = a.getBoolean(R.styleable.GoodsView_hasRightBorder, false);
        boolean hasTopBorder = a.getBoolean(R.styleable.GoodsView_hasTopBorder, false);
        boolean hasBottomBorder = a.getBoolean(R.styleable.GoodsView_hasBottomBorder, false);

        setLeftBorderVisible(hasLeftBorder);
        setRightBorderVisible(hasRightBorder);
        setTopBorderVisible(hasTopBorder);
        setBottomBorderVisible(hasBottomBorder);

        if (titleView != null) {
            // The title and subtitle get the same font code, and the price gets a different one.
            XmPluginHostApi.instance().setTextViewFont(1, titleView);
        }
        if (subtitleView != null) {
            XmPluginHostApi.instance().setTextViewFont(1, subtitleView);
        }
        if (priceView != null) {
            XmPluginHostApi.instance().setTextViewFont(4, priceView);
        }
        displaySubtitle = a.getBoolean(R.styleable.GoodsView_displaySutitle, false);
        pricePrefix = a.getString(R.styleable.GoodsView_pricePrefix);
        int imageScaleType = a.getInt(R.styleable.GoodsView_imageScaleType, -1);
        // The default of -1 and any out-of-range value leave scaleType null, so chooseScaleType
        // decides for each item.
        if ((-1 != imageScaleType) && (imageScaleType >= 0) && imageScaleType < scaleTypes.length) {
            scaleType = scaleTypes[imageScaleType];
        }

        a.recycle();
    }

    /**
     * Each branch below sets both the shown and hidden states, so binding a reused view replaces
     * the previous item's state. A null item returns before any change, so the earlier contents
     * stay on screen.
     */
    public void bindData(GridData gridData) {
        if (gridData == null) {
            return;
        }

        if (bgItemView != null) {
            // mBgColor is nullable. Null hides the background view instead of painting a default
            // color.
            if (gridData.mBgColor != null) {
                bgItemView.setVisibility(VISIBLE);
                bgItemView.setBackgroundColor(gridData.mBgColor);
            } else {
                bgItemView.setVisibility(GONE);
            }
        }

        String imageUrl = gridData.mImageUrl;
        String title = gridData.mTitle;
        // The title decides whether the price area appears at all. An empty title clears the title
        // and price and hides the unit and min tag, even if the item has a price.
        if (!TextUtils.isEmpty(title)) {
            if (titleView != null) {
                titleView.setText(title);
            }

            if (priceUnitView != null) {
                priceUnitView.setVisibility(VISIBLE);
            }

            if (priceView != null) {
                // A price of zero or less clears the price text, while the unit view stays
                // visible.
                if (gridData.mPrice > 0.f) {
                    // Integer division truncates, so 1234 cents gives 12 here, and the check below
                    // decides whether a decimal is added.
                    int priceInt = gridData.mPrice / 100;
                    String price = "" + priceInt;
                    // In cents: whole prices show without decimals, 1200 gives "12" and 1234 gives "12.3".
                    // The 0.001 margin keeps float noise such as 12.0000005 from showing as
                    // "12.0". String.format uses the default locale's decimal separator.
                    if (gridData.mPrice / 100f - priceInt > 0.001) {
                        price = String.format("%.1f", gridData.mPrice / 100f);
                    }
                    if (!TextUtils.isEmpty(pricePrefix)) {
                        // The prefix from the XML attribute goes before the number, after the
                        // decimal formatting.
                        price = pricePrefix + price;
                    }
                    priceView.setText(price);
                    if (priceMinTagView != null) {
                        priceMinTagView.setVisibility(gridData.mShowMinTag ? VISIBLE : GONE);
                    }
                } else {
                    priceView.setText("");
                }
            }

        } else {
            if (titleView != null) {
                titleView.setText("");
            }
            if (priceUnitView != null) {
                priceUnitView.setVisibility(GONE);
            }
            if (priceView != null) {
                priceView.setText("");
            }
            if (priceMinTagView != null) {
                priceMinTagView.setVisibility(GONE);
            }
        }

        // The subtitle needs both the displaySutitle attribute and non-empty subtitle text.
        // Otherwise it is hidden.
        if (subtitleView != null) {
            if (displaySubtitle) {
                if (!TextUtils.isEmpty(gridData.mSubtitle)) {
                    subtitleView.setVisibility(VISIBLE);
                    subtitleView.setText(gridData.mSubtitle);
                } else {
                    subtitleView.setVisibility(GONE);
                }
            } else {
                subtitleView.setVisibility(GONE);
            }
        }
        // Only the first entry of mBgImageDataArray is used. When it has a URL, the background
        // image replaces the main image completely.
        String bgImageUrl = gridData.mBgImageDataArray != null && !gridData.mBgImageDataArray.isEmpty()
                ? gridData.mBgImageDataArray.get(0).mImageUrl : null;
        if (bgImageView != null && !TextUtils.isEmpty(bgImageUrl)) {
            bgImageView.setVisibility(VISIBLE);
            if (imageView != null) {
                imageView.setVisibility(GONE);
            }
            // The background image is resized to this view's own size. Before the first layout,
            // getBgImageViewSize returns null and no resize is requested.
            new FrescoImageLoader.Builder()
                    .setView(bgImageView)
                    .setImageUrl(bgImageUrl)
                    .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setResizeOptions(getBgImageViewSize())
                    .build()
                    .load();

        } else {
            if (bgImageView != null) {
                bgImageView.setVisibility(GONE);
            }
            // The main image is chosen in order: the URL first, then the resource id, and it is
            // hidden when neither is set.
            if (imageView != null) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageView.setVisibility(VISIBLE);
                    new FrescoImageLoader.Builder()
                            .setView(imageView)
                            .setImageUrl(imageUrl)
                            .setActualScaleType(chooseScaleType(gridData))
                            .setResizeOptions(getImageViewSize())
                            .build()
                            .load();

                } else if (gridData.mImageResId != 0) {
                    imageView.setVisibility(VISIBLE);
                    // Resource images are always FIT_CENTER with no resize, and they ignore the
                    // imageScaleType attribute.
                    new FrescoImageLoader.Builder()
                            .setView(imageView)
                            .setDefaultImageResId(gridData.mImageResId)
                            .setActualScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .build()
                            .load();
                } else {
                    imageView.setVisibility(GONE);
                }
            }
        }

        if (tagImageView != null) {
            String tagImageUrl = gridData.mExtTagImageUrl;
            if (!TextUtils.isEmpty(tagImageUrl)) {
                // The tag is sized from the item's design dimensions before it is shown. See
                // setTagImageSize for the scaling.
                setTagImageSize(tagImageView, gridData.mExtImageWidth, gridData.mExtImageHeight);
                tagImageView.setVisibility(VISIBLE);
                new FrescoImageLoader.Builder()
                        .setView(tagImageView)
                        .setImageUrl(tagImageUrl)
                        .memoryCacheEnable(0)
                        .build()
                        .load();
            } else if (gridData.mExtTagImageResId != 0) {
                tagImageView.setVisibility(VISIBLE);
                new FrescoImageLoader.Builder()
                        .setView(tagImageView)
                        .setDefaultImageResId(gridData.mExtTagImageResId)
                        .build()
                        .load();
            } else {
                tagImageView.setVisibility(GONE);
            }
        }

        if (priceStraightDownView != null) {
            // Limited-time purchase wins over the price-drop badge. A drop needs the market price
            // to exceed the price by more than 0.1 yuan, so 9900 against 9895 cents shows nothing.
            if (isLimitedTimePurchase(gridData.mGid)) {
                // The badge text and frame are set on every bind, because a reused view may have
                // shown the other badge before.
                priceStraightDownView.setVisibility(View.VISIBLE);
                priceStraightDownView.setText(getResources().getString(R.string.limited_time_purchase));
                priceStraightDownView.setBackgroundResource(R.drawable.ltp_frame);
            } else if (gridData.mMarketPrice > 0 && (gridData.mMarketPrice - gridData.mPrice) / 100f > 0.1) {
                priceStraightDownView.setVisibility(View.VISIBLE);
                priceStraightDownView.setText(getResources().getString(R.string.price_straight_down));
                priceStraightDownView.setBackgroundResource(R.drawable.red_frame);
            } else {
                priceStraightDownView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The market price, in cents, after the currency sign: 1200 gives "¥12" and 1234 gives "¥12.3".
     */
    public static void setMarketPrice(TextView priceView, int marketPriceInCents) {
        if (priceView == null) {
            return;
        }
        // An exact modulus is used here because the input is an int cents value. For example, 1250
        // gives "12.5", while 1200 gives "12" with no decimal.
        String price = marketPriceInCents % 100 == 0 ? "" + marketPriceInCents / 100
                : String.format("%.1f", marketPriceInCents / 100f);
        // The price_unit string resource supplies the currency sign that goes before the number.
        priceView.setText(priceView.getResources().getString(R.string.price_unit) + price);
    }

    /**
     * Looks up the host's shared value for this goods id, parses it as LTPGridData, and returns
     * true only while fetching is enabled and the server time lies strictly inside the start and
     * end window. A missing value, a non-string value, or any exception during parsing gives
     * false.
     */
    private boolean isLimitedTimePurchase(int gid) {
        Object result = XmPluginHostApi.instance().getSharedValue("data_type_limited_time_purchase", "" + gid);
        if (null != result && result instanceof String) {
            try {
                String value = (String) result;
                LTPGridData ltpGridData = new Gson().fromJson(value, LTPGridData.class);
                // A null parse result throws here, and the catch below turns that into false.
                if (ltpGridData.mToFetch > 0) {
                    // The server time is divided by 1000, so mStartTime and mEndTime are compared
                    // in seconds. A time exactly at the start or end does not count.
                    long serverCurrentTime = XmPluginHostApi.instance().getServerTime() / 1000;
                    if (serverCurrentTime > ltpGridData.mStartTime && serverCurrentTime < ltpGridData.mEndTime) {
                        return true;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Design sizes refer to a 1080-pixel-wide screen and scale with the real width. For example,
     * 120x60 on a 720-pixel screen gives 120*720/1080 = 80 by 40. Multiplying before dividing
     * keeps integer precision. If either design size is zero, the layout size is left unchanged.
     */
    private void setTagImageSize(SimpleDraweeView simpleDraweeView, int designWidth, int designHeight) {
        if (designWidth == 0 || designHeight == 0) {
            return;
        }

        int imageWidth = designWidth * getScreenWidth() / 1080;
        int imageHeight = designHeight * getScreenWidth() / 1080;
        // Layout params are set only when the size differs. Before the first layout, getWidth is
        // 0, so the first bind always sets them.
        if (simpleDraweeView.getWidth() != imageWidth || simpleDraweeView.getHeight() != imageHeight) {
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            simpleDraweeView.setLayoutParams(layoutParams);
        }
    }

    private int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns null until this view has been laid out with a positive size.
     */
    private ResizeOptions getBgImageViewSize() {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            return new ResizeOptions(width, height);
        }
        return null;
    }

    /**
     * The scale type from the attribute wins. Otherwise an exactly square image, such as 300x300,
     * uses FIT_XY. A 300x200 image, or one with an unknown zero dimension, uses FIT_CENTER.
     */
    private ScalingUtils.ScaleType chooseScaleType(GridData gridData) {
        if (null != scaleType) {
            return scaleType;
        }
        // This local variable shadows the field, which has already been found null above.
        ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.FIT_CENTER;
        if (gridData.mImageWidth != 0 && gridData.mImageHeight != 0) {
            if (gridData.mImageWidth == gridData.mImageHeight) {
                scaleType = ScalingUtils.ScaleType.FIT_XY;
            }
        }
        return scaleType;
    }

    /**
     * Uses the main image view's current size, and returns null when there is no such view or it
     * has not been laid out yet.
     */
    private ResizeOptions getImageViewSize() {
        if (imageView != null) {
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            if (width > 0 && height > 0) {
                return new ResizeOptions(width, height);
            }
        }
        return null;
    }

    /**
     * These setters are called during inflation with the XML flags and may be called again by
     * owners. They do nothing when the layout has no matching border view.
     */
    public void setLeftBorderVisible(boolean visible) {
        if (leftBorderView != null) {
            leftBorderView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setRightBorderVisible(boolean visible) {
        if (rightBorderView != null) {
            rightBorderView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setTopBorderVisible(boolean visible) {
        if (topBorderView != null) {
            topBorderView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setBottomBorderVisible(boolean visible) {
        if (bottomBorderView != null) {
            bottomBorderView.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
