/*
 * Turns one page of feed items into list entries, each a GridLayoutData holding a single
 * InfoFlowGridData. addItems first strips trailing view type 71 entries from the shared list. It
 * then calls buildViewData for each item and appends only results whose view type is not 0.
 * buildViewData picks a branch from the item type ("goods", "venue" or "operation") and the
 * matching bean, fills the grid data, and chooses a view type from the show type. Venue and
 * operation items also take colors, images and button text from a theme object, looked up by theme
 * type through applyTheme and parseThemeData.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.InfoFlowGridData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.InfoFlowData;
import com.bridedor.main.data.pojo.InfoFlowThemeData;
import com.xiaomi.common.R;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowBuilder extends Builder {

    /**
     * Compared by calling equals on the constant, so a null item type matches no branch instead of
     * throwing.
     */
    private final String goodsType = "goods";
    private final String venueType = "venue";
    private final String operationType = "operation";

    /**
     * Does nothing for null data or a null or empty item list, and then leaves viewDataList
     * untouched, including any trailing type 71 entries. startIndex is the position of the first
     * item. Item i gets startIndex + i in its spm, and this count includes items that are dropped
     * later.
     */
    public void addItems(InfoFlowData infoFlowData, JsonObject themeMap, List<ViewData> viewDataList, int startIndex, boolean hasBadge) {
        if (infoFlowData == null || infoFlowData.getItems() == null || infoFlowData.getItems().isEmpty()) {
            return;
        }
        int pageId = infoFlowData.getPage_id();
        String floorId = infoFlowData.getFloor_id();
        List<InfoFlowData.ItemsBean> items = infoFlowData.getItems();
        // Walks backwards so a removal never shifts an index still to be visited. It stops at the
        // first entry of another type, so type 71 entries earlier in the list stay.
        for (int i = viewDataList.size() - 1; i >= 0; i--) {
            ViewData v = viewDataList.get(i);
            if ( v.mViewType == 71) {
                // 去掉加载更多的标记
                viewDataList.remove(i);
            }else{
                break;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            ViewData data = buildViewData(items.get(i), pageId, floorId, startIndex + i, themeMap, hasBadge);
            // An item whose type matches no branch, whose bean is null, or that is an operation
            // with an unlisted show type gets no view type here, and is dropped when that type is
            // 0.
            if(data.mViewType != 0){
                viewDataList.add(data);
            }
        }
    }

    /**
     * Builds the entry for one item. The ids, spm, page id and record area "feed" are set before
     * the branches, so even an item that matches no branch carries them. The placeholder and the
     * fallback image resource are applied after the branches, to every result.
     */
    private ViewData buildViewData(InfoFlowData.ItemsBean item, int pageId, String floorId, int index, JsonObject theme, boolean hasBadge) {
        GridLayoutData data = new GridLayoutData();
        data.mGridDataList = new ArrayList<>();
        InfoFlowGridData dataItem = new InfoFlowGridData();
        dataItem.hasBadge = hasBadge;
        dataItem.mIid = item.getIid();
        dataItem.mScm = item.getScm();
        dataItem.mCmId = item.getCmId();
        // Example: page 3, floor "f" and index 7 give buildSpm("3", "f", 7). The same spm is
        // appended to each branch's jump URL below as its spm ref.
        dataItem.mSpm = buildSpm(String.valueOf(pageId), floorId, index);
        dataItem.pageId = pageId;
        dataItem.mRecordArea = "feed";
        String type = item.getType();
        InfoFlowData.ItemsBean.DataBean dataBean = item.getData();
        if (dataBean != null) {
            InfoFlowData.ItemsBean.DataBean.GoodsBean goodsBean = dataBean.getGoods();
            InfoFlowData.ItemsBean.DataBean.VenueBean venueBean = dataBean.getVenue();
            InfoFlowData.ItemsBean.DataBean.OperationBean operationBean = dataBean.getOperation();
            if (goodsType.equals(type) && goodsBean != null) {
                data.mViewType = 68;
                dataItem.mTitle = goodsBean.getName();
                dataItem.mImageUrl = goodsBean.getPicUrl();
                dataItem.mUrl = appendSpmRef(goodsBean.getJumpUrl(), dataItem.mSpm);
                // A null or empty summary becomes a single space rather than null; the venue desc
                // and the operation summary below get the same treatment.
                dataItem.mSubtitle = TextUtils.isEmpty(goodsBean.getSummary()) ? " " : goodsBean.getSummary();
                dataItem.mGid = goodsBean.getGid();
                dataItem.mPrice = goodsBean.getPriceMin();
                dataItem.mMarketPrice = goodsBean.getMarketPrice();
                // A missing color count becomes 0, so a null is never unboxed.
                dataItem.mColorCount = goodsBean.getColorNum() == null ? 0 : goodsBean.getColorNum();
                dataItem.mShowMinTag = goodsBean.getPriceTag();
                dataItem.mPrePrice = goodsBean.getPrePrice();
                dataItem.mPreDeductPrice = goodsBean.getPreDeductPrice();
                dataItem.promotionPriceLabel = goodsBean.getSpecialPromotionPriceLabel();
                dataItem.guessYouLikeUrl = goodsBean.getGuessYouLikeUrl();


                // The show type selects the image and the price handling below.
                dataItem.showType = goodsBean.getShowType();//展示类型
                // TYPE_10 and TYPE_11 swap the image only when their alternative URL is non-empty;
                // otherwise picUrl stays.
                if (InfoFlowGridData.TYPE_10.equals(dataItem.showType)) {
                    if(!TextUtils.isEmpty(goodsBean.getImg800s())) {
                        dataItem.mImageUrl = goodsBean.getImg800s();
                    }
                }else if(InfoFlowGridData.TYPE_11.equals(dataItem.showType)){
                    if(!TextUtils.isEmpty(goodsBean.getImgSquare())) {
                        dataItem.mImageUrl = goodsBean.getImgSquare();
                    }
                }
                // TYPE_12 replaces the minimum price with the hand price. It clears the color
                // count flag only when both pre price fields are present; otherwise that flag
                // keeps its earlier value.
                if(InfoFlowGridData.TYPE_12.equals(dataItem.showType)){
                    dataItem.mShowPriceOffsetTag = true;
                    dataItem.mShowPriceAvailPrefix = true;
                    if(dataItem.mPrePrice != null && dataItem.mPreDeductPrice !=null) {
                        dataItem.mShowColorCountTag = false;
                    }
                    dataItem.mPrice = goodsBean.getHandPrice();
                }

                List<InfoFlowData.ItemsBean.DataBean.GoodsBean.LabelsBean> labels = goodsBean.getLabels();
                // A null or empty label list leaves both tag arrays null. Labels that are null or
                // have no attrs are skipped.
                if (labels != null && !labels.isEmpty()) {
                    dataItem.mTagDataArray = new ArrayList<>();
                    dataItem.mMajorSaleTagDataArray = new ArrayList<>();
                    // The first "major_sale" label goes into the major sale array. Every other
                    // label, including any later "major_sale" one, fills the tag array up to the
                    // limit. Example with limit 2 and labels A, major M, B, C: A is added (limit
                    // 1), M goes to the major array, B is added (limit 0) and the loop breaks, so
                    // C is never read. Without a major label the loop runs to the end but adds no
                    // tags once the limit reaches 0.
                    int limit = getTagLimit();
                    for (InfoFlowData.ItemsBean.DataBean.GoodsBean.LabelsBean bean : labels) {
                        if (bean == null) {
                            continue;
                        }
                        InfoFlowData.ItemsBean.DataBean.GoodsBean.LabelsBean.AttrsBean attr = bean.getAttrs();
                        if (attr == null) {
                            continue;
                        }
                        GridData.TagData tagData = new GridData.TagData();
                        tagData.name = bean.getText();
                        tagData.color = parseColor(attr.getBgColor());
                        tagData.image = attr.getImageUrl();
                        tagData.mDefaultPlaceHolder = 2131034641;
                        // Adds a png format parameter to shop image URLs that do not already
                        // contain "t=". The size below is parsed from the rewritten URL.
                        if (!TextUtils.isEmpty(tagData.image) && tagData.image.contains("/app/shop/img?id=shop_") && !tagData.image.contains("t=")) {
                            tagData.image = tagData.image + "&t=png";
                        }
                        Pair<Integer, Integer> size = parseImageSize(tagData.image);
                        // Width and height are set only when a size can be read from the URL;
                        // otherwise they keep their defaults.
                        if (size != null) {
                            tagData.imageWidth = size.first;
                            tagData.imageHeight = size.second;
                        }
                        if (dataItem.mMajorSaleTagDataArray.isEmpty() && TextUtils.equals(bean.getType(), "major_sale")) {
                            dataItem.mMajorSaleTagDataArray.add(tagData);
                        } else {
                            if (limit > 0) {
                                dataItem.mTagDataArray.add(tagData);
                                limit--;
                            }
                            if (limit <= 0 && !dataItem.mMajorSaleTagDataArray.isEmpty()) {
                                break;
                            }
                        }
                    }
                }
            } else if (venueType.equals(type) && venueBean != null) {
                // 66 is the venue default. It becomes 67 only when the show type is TYPE_22 and at
                // least one picture URL exists.
                data.mViewType = 66;
                dataItem.mTitle = venueBean.getName();
                dataItem.picUrls = venueBean.getPicUrls();
                dataItem.showType = venueBean.getShowType();
                dataItem.mUrl = appendSpmRef(venueBean.getJumpUrl(), dataItem.mSpm);
                dataItem.mSubtitle = TextUtils.isEmpty(venueBean.getDesc()) ? " " : venueBean.getDesc();
                dataItem.mGid = venueBean.getId();
                applyTheme(dataItem, theme, venueBean.getThemeType());
                // With no picture URLs mImageUrl stays unset, so the fallback image resource is
                // applied after the branches.
                if (dataItem.picUrls != null && dataItem.picUrls.size() > 0) {
                    dataItem.mImageUrl = dataItem.picUrls.get(0);
                    if (InfoFlowGridData.TYPE_22.equals(dataItem.showType)) {
                        data.mViewType = 67;
                    }
                }
            } else if (operationType.equals(type) && operationBean != null) {
                // The local showType and dataItem.showType come from the same getter; the local
                // one selects the view type below.
                String showType = operationBean.getShowType();
                dataItem.mImageUrl = operationBean.getEntrancePic();
                dataItem.mUrl = appendSpmRef(operationBean.getJumpUrl(), dataItem.mSpm);
                dataItem.mGid = operationBean.getId();
                dataItem.showType = operationBean.getShowType();
                dataItem.mTitle = operationBean.getName();
                dataItem.mSubtitle = TextUtils.isEmpty(operationBean.getSummary()) ? " " : operationBean.getSummary();
                dataItem.mDescribe = operationBean.getDesc();
                // The theme is applied before the extend block. When extend is present, its values
                // for bgImageUrl, buttonImageUrl and buttonTextColor overwrite the theme's background, arrow image and
                // text color.
                applyTheme(dataItem, theme, operationBean.getThemeType());
                // Without extend, the values applied by applyTheme remain, and the logo, avatar,
                // author, like count and liked fields stay unset.
                if (operationBean.getExtend() != null) {
                    dataItem.logoUrl = operationBean.getExtend().getLogoUrl();
                    dataItem.bgImageUrl = operationBean.getExtend().getBackgroundUrl();
                    dataItem.buttonImageUrl = operationBean.getExtend().getButtonPicUrl();
                    dataItem.buttonTextColor = parseColor(operationBean.getExtend().getButtonTextColor());
                    dataItem.avatarUrl = operationBean.getExtend().getAvatar();
                    dataItem.isLiked = operationBean.getExtend().getIsLiked();
                    dataItem.author = operationBean.getExtend().getAuthor();
                    dataItem.likeCount = operationBean.getExtend().getLikeAmount();
                }
                // Each listed show type maps to a fixed view type. Any other show type leaves the
                // type unset, so addItems drops the entry if that type is 0. applyImageSize is
                // called only for TYPE_60.
                if (InfoFlowGridData.TYPE_31.equals(showType)) {
                    data.mViewType = 70;
                } else if (InfoFlowGridData.TYPE_30.equals(showType)) {
                    data.mViewType = 69;
                } else if (InfoFlowGridData.TYPE_40.equals(showType)) {
                    data.mViewType = 76;
                } else if (InfoFlowGridData.TYPE_50.equals(showType)) {
                    data.mViewType = 77;
                } else if (InfoFlowGridData.TYPE_60.equals(showType)) {
                    data.mViewType = 121;
                    applyImageSize(dataItem);
                }
            }
        }
        dataItem.mDefaultPlaceHolder = R.drawable.yp_plugin_top_rounded_placeholder;
        // Any item of any type without an image URL gets the fallback image resource.
        if (TextUtils.isEmpty(dataItem.mImageUrl)) {
            dataItem.mImageResId = 2131034641;
        }
        data.mGridDataList.add(dataItem);
        return data;
    }

    /**
     * Copies theme values onto the grid data and changes nothing when no theme is found. Any code
     * that writes the same fields afterwards wins, as the operation branch's extend block does.
     */
    private void applyTheme(InfoFlowGridData data, JsonObject themeMap, String themeType) {
        InfoFlowThemeData themeItem = parseThemeData(themeMap, themeType);
        if (themeItem != null) {
            data.bgImageUrl = themeItem.getBackgroundUrl();
            data.mTitleColor = parseColor(themeItem.getTitleColor());
            data.shadowColor = parseColor(themeItem.getShadowColor());
            data.buttonText = themeItem.getButtonText();
            data.buttonTextColor = parseColor(themeItem.getTextColor());
            // A single button color sets only the start color and leaves the end color as it was;
            // entries past the second are ignored.
            List<String> buttonColor = themeItem.getButtonColor();
            if (buttonColor != null && buttonColor.size() >= 1) {
                data.buttonStartColor = parseColor(buttonColor.get(0));
                if (buttonColor.size() >= 2) {
                    data.buttonEndColor = parseColor(buttonColor.get(1));
                }
            }
            data.buttonImageUrl = themeItem.getArrowImg();
        }
    }

    /**
     * Returns null when the map is null, the theme type is null or empty, the key is absent, or
     * anything throws. A value that is not a JSON object makes Gson's getAsJsonObject throw, and
     * that exception is caught and printed here.
     */
    private InfoFlowThemeData parseThemeData(JsonObject themeMap, String themeType) {
        InfoFlowThemeData data = null;
        try {
            if (themeMap != null && !TextUtils.isEmpty(themeType)) {
                JsonObject object = themeMap.getAsJsonObject(themeType);
                if (object != null) {
                    data = JsonParserUtils.parse(object, InfoFlowThemeData.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
