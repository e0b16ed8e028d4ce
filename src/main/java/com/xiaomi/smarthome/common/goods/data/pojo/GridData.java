/*
 * Mutable record for one goods grid item: identifiers, link and image URLs with sizes, prices,
 * texts, colors, tag lists and display flags, all public and read or written directly by callers.
 * The nested BgImageData and TagData types hold background images and tags, and TagsView renders
 * each tag either as an image or as colored text. toJson serialises the whole object with Gson,
 * and addStrainghtDown derives a price tag from the two price fields.
 */
package com.xiaomi.smarthome.common.goods.data.pojo;

import android.content.Context;

import com.google.gson.Gson;
import com.xiaomi.common.R;

import java.util.ArrayList;
import java.util.List;

public class GridData {

    public static final String MAJOR_SALE_TAG_TYPE = "major_sale";
    public static final int CONSIGNOR_PRILATIA = 65;

    public String mScm, mSpm;
    public String mIid;
    public int mGid;
    public int mConsignor;
    public String mUrl;
    public String mImageUrl;
    public int mImageWidth;
    public int mImageHeight;
    public int mImageResId;
    public String mCmId;
    public List<TagData> mMajorSaleTagDataArray;
    public AdData mAdData;
    public List<BgImageData> mBgImageDataArray;
    public List<TagData> mTagDataArray;
    public boolean mIsFirst;
    public boolean mIsLast;
    public int mPrice;
    public int mMarketPrice;
    public String mTitle;
    public String mSubtitle;
    public String mDescribe;
    public int mColorCount;
    public String mExtTagImageUrl;
    public int mExtImageWidth;
    public int mExtImageHeight;
    public int mExtTagImageResId;
    public String mFullSceneImageUrl;
    public String guessYouLikeUrl;

    public static class BgImageData {
        public String mImageUrl;
        public int mImageWidth;
        public int mImageHeight;
    }

    public static class TagData {

        /**
         * TagsView shows this drawable as the placeholder while the tag image loads.
         */
        public int mDefaultPlaceHolder = R.drawable.yp_plugin_default_tag_placeholder;
        public String name;
        /**
         * Null makes TagsView draw its configured start-to-end gradient instead of a solid color.
         */
        public Integer color;
        public String image;
        public int imageWidth;
        public int imageHeight;
    }

    public int mDefaultPlaceHolder = R.drawable.yp_plugin_default_placeholder;
    public Integer mTitleColor;
    public Integer mSubtitleColor;
    public Integer mBgColor;
    public Integer mBgEndColor;
    public boolean mShowMinTag = false;
    public boolean mShowColorCountTag = true;
    public boolean mShowPriceOffsetTag = false;
    public boolean mShowPriceAvailPrefix = false;
    public Integer mPrePrice;
    public Integer mPreDeductPrice;
    public String mRecordArea;

    /**
     * Gson writes every non-transient field, including the nested tag and image lists; any
     * exception is printed and null is returned instead of a JSON string.
     */
    public String toJson() {
        String jsonStr = null;
        try {
            Gson gson = new Gson();
            jsonStr = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }


    /**
     * Adds the tag only when both prices are positive and the market price exceeds the price, for
     * example market price 299 and price 199; otherwise the existing tag list is left untouched.
     */
    public void addStrainghtDown(Context context) {
        if (mMarketPrice > 0 && mPrice > 0 && mMarketPrice > mPrice) {
            TagData tagData = new TagData();
            tagData.name = context.getResources().getString(
                    R.string.price_straight_down);
            tagData.color = context.getResources().getColor(
                    R.color.goods_view_straight_down_bg);
            // A new list replaces any tags already present, so afterwards the list holds exactly
            // this one tag.
            mTagDataArray = new ArrayList<GridData.TagData>();
            mTagDataArray.add(tagData);
        }

    }
}
