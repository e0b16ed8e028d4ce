/*
 * Turns one feed module, a MainDataBean.DataBean, into ViewData entries. buildViews checks the
 * input, buildView makes the container through createViewData and copies config fields, and
 * fillGridData turns each item into a GridData through buildGridData. Subclasses override the
 * hooks getViewType, createViewData, createGridData, buildGridData, hasTimer and getTagLimit, and
 * use buildSubView or appendViewSeries to split items into rows. Each GridData gets an spm string
 * from buildSpm, which is also added to its jump URL as spmref. Image width and height come from
 * the w and h query parameters of the image URL.
 */
package com.bridedor.main.data.builder.builder2;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.TitleData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.AdData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public abstract class Builder {

    /**
     * False for null arguments or a null or empty item list; buildViews implementations return
     * early on false, so later code calls data.getItems() without further checks.
     */
    protected boolean isDataValid(MainDataBean.DataBean data, List<ViewData> viewDataList) {
        if (data == null || viewDataList == null ||
                data.getItems() == null || data.getItems().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Default module flow: one view holding every item, built by buildView; nothing is added when
     * the data is invalid or buildView returns null.
     */
    public void buildViews(MainDataBean.DataBean data, List<ViewData> viewDataList,
                           int uiPosId, int posId, int moduleRankBase) {
        if (!isDataValid(data, viewDataList)) {
            return;
        }
        ViewData viewData = buildView(0, data.getItems().size(), data, uiPosId, posId, moduleRankBase);
        if (viewData != null) {
            viewDataList.add(viewData);
        }
    }

    /**
     * Hook for subclasses; only buildView reads it, while the buildSubView path takes the view
     * type as an argument.
     */
    protected int getViewType() {
        return 0;
    }

    protected ViewData createViewData() {
        return new GridLayoutData();
    }

    /**
     * Uses getViewType and copies margin, card and floor background from config. The bound check
     * only rejects a start past the end; fillGridData then stops at the list end, so a short list
     * just yields fewer GridData.
     */
    protected ViewData buildView(int startIndex, int size, MainDataBean.DataBean data,
                                 int uiPosId, int posId, int moduleRankBase) {
        if (data == null || data.getItems() == null || data.getItems().size() < startIndex) {
            return null;
        }

        ViewData viewData = createViewData();
        viewData.mViewType = getViewType();
        if (data.getConfig() != null) {
            viewData.mMarginHidden = data.getConfig().isMargin_hidden();
            viewData.mCardBgImage = data.getConfig().getCard_bg_image();
            viewData.mFloorBgImage = data.getConfig().getFloor_bg_image();
        }
        fillGridData(viewData, startIndex, size, data, data.getItems(), uiPosId, posId, moduleRankBase);

        return viewData;
    }

    protected ViewData buildSubView(int startIndex, int size, int viewType,
                                    MainDataBean.DataBean data,
                                    int uiPosId, int posId, int moduleRankBase) {
        return buildTimedView(startIndex, size, viewType, data,
                data.getItems(), uiPosId, posId, moduleRankBase);
    }

    /**
     * Unlike buildView, needs the whole range from startIndex to startIndex+size to exist, sets
     * mHasTimer from hasTimer and leaves the floor background unset. Example: 5 items, start 4,
     * size 2 gives null.
     */
    protected ViewData buildTimedView(int startIndex, int size, int viewType,
                                      MainDataBean.DataBean dataBean,
                                      List<MainDataBean.DataBean.ItemsBean> items,
                                      int uiPosId, int posId, int moduleRankBase) {
        if (dataBean == null || items == null || items.size() < startIndex + size) {
            return null;
        }

        ViewData viewData = createViewData();
        viewData.mViewType = viewType;
        viewData.mHasTimer = hasTimer();
        if (dataBean.getConfig() != null) {
            viewData.mMarginHidden = dataBean.getConfig().isMargin_hidden();
            viewData.mCardBgImage = dataBean.getConfig().getCard_bg_image();
        }
        fillGridData(viewData, startIndex, size, dataBean, items, uiPosId, posId, moduleRankBase);

        return viewData;
    }

    protected int appendViews(int startIndex, int step, int viewType,
                              MainDataBean.DataBean data, List<ViewData> viewDataList,
                              int uiPosId, int posId, int moduleRankBase) {
        return appendViewSeries(startIndex, step, viewType, data, data.getItems(),
                viewDataList, uiPosId, posId, moduleRankBase);
    }

    /**
     * Builds rows of step items from startIndex and returns how many were added. A trailing group
     * shorter than step yields no row: with 5 items, start 0 and step 2, rows cover items 0-1 and
     * 2-3 and item 4 is left out.
     */
    protected int appendViewSeries(int startIndex, int step, int viewType,
                                   MainDataBean.DataBean dataBean,
                                   List<MainDataBean.DataBean.ItemsBean> items,
                                   List<ViewData> viewDataList,
                                   int uiPosId, int posId, int moduleRankBase) {
        if (dataBean == null || items == null || items.size() < startIndex) {
            return 0;
        }
        int count = 0;
        for (int i = startIndex; i < items.size(); i += step) {

            ViewData viewData = buildTimedView(i, step, viewType, dataBean,
                    items, uiPosId, posId, moduleRankBase);
            if (viewData != null) {
                viewDataList.add(viewData);
                count++;
                // Advancing the base by step per row keeps spm ranks continuing across rows.
                moduleRankBase += step;
            }
        }
        return count;
    }

    protected void fillGridData(ViewData viewData, int startIndex, int size,
                                MainDataBean.DataBean data, List<MainDataBean.DataBean.ItemsBean> items,
                                int uiPosId, int posId, int moduleRankBase) {
        if (startIndex < 0 || size < 0 || viewData == null || data == null
                || items == null || items.isEmpty()) {
            return;
        }

        viewData.mGridDataList = new ArrayList<>();
        // Stops after size items or at the list end, whichever comes first.
        for (int i = startIndex; i - startIndex < size && i < items.size(); i++) {
            MainDataBean.DataBean.ItemsBean item = items.get(i);
            if (item != null) {
                // The spm rank is moduleRankBase plus the count already added, so null items take
                // no rank: base 3 with items a, null, b gives ranks 3 and 4.
                viewData.mGridDataList.add(
                        buildGridData(item,
                                buildSpmFromInts(uiPosId, posId,
                                        moduleRankBase + viewData.mGridDataList.size())
                        )
                );
            }
        }
    }

    protected String buildSpmFromInts(int uiPosId, int posId, int moduleRankBase) {
        return buildSpm(String.valueOf(uiPosId), String.valueOf(posId), moduleRankBase);
    }

    /**
     * Joins the host app key with _A., uiPosId, posId, the rank and a random suffix, dot
     * separated; ids 5 and 2 at rank 0 give key_A.5.2.0 followed by the digits.
     */
    protected String buildSpm(String uiPosId, String posId, int moduleRankBase) {
        String prekey = XmPluginHostApi.instance().registerAppKey();
        return prekey + "_A." + uiPosId + "." + posId + "." + moduleRankBase + "." + randomDigits(8);
    }

    /**
     * Source of the random spm suffix, shared by every spm this instance builds.
     */
    Random random = new Random();

    /**
     * Returns at most len leading digits of the absolute value of a random long; a value with
     * fewer digits is returned whole, so the result can be shorter than len.
     */
    public String randomDigits(int len) {
        final String s = String.valueOf(Math.abs(random.nextLong()));

        if (s.length() > len) {
            return s.substring(0, len);
        } else {
            return s;
        }
    }

    protected GridData createGridData() {
        return new GridData();
    }

    /**
     * Adds spmref as a query parameter, choosing ? or & by whether url already has one: a/b
     * becomes a/b?spmref=X and a?c=1 becomes a?c=1&spmref=X. An empty url or spmRef returns url
     * unchanged.
     */
    protected String appendSpmRef(String url, String spmRef) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(spmRef)) {
            return url;
        }
        sb.append(url);
        if (!url.contains("?")) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        return sb.append("spmref").append("=").append(spmRef).toString();
    }

    /**
     * Turns the first run of two spaces into a newline, so "Fast  Light" is split over two lines;
     * null or empty input is returned as is.
     */
    protected String formatSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            return subtitle;
        } else {
            return subtitle.replaceFirst("  ", "\n");
        }
    }

    /**
     * Maps one item to a GridData made by createGridData; item and its DataBeanX must be non-null.
     * The attr_ext custom name and summary replace the base title and subtitle only when
     * non-empty.
     */
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean item, String pageSpm) {
        GridData gridData = createGridData();

        MainDataBean.DataBean.ItemsBean.DataBeanX data = item.getDataBeanX();
        gridData.mImageUrl = data.getPic_url();
        gridData.mIid = item.getIid();
        gridData.mScm = item.getScm();
        gridData.mTitle = data.getName();
        gridData.mSubtitle = formatSubtitle(data.getSummary());
        gridData.mMarketPrice = data.getMarket_price();
        gridData.mPrice = data.getPrice_min();
        // Without an image URL a fixed mImageResId value is set instead.
        if (TextUtils.isEmpty(gridData.mImageUrl)) {
            gridData.mImageResId = 2131034641;
        }
        gridData.mColorCount = data.getColor_num();

        gridData.mSpm = pageSpm;
        gridData.mUrl = appendSpmRef(data.getJump_url(), pageSpm);

        if (data.getAttr_ext() != null) {
            MainDataBean.DataBean.ItemsBean.DataBeanX.AttrExtBean attr = data.getAttr_ext();
            if (!TextUtils.isEmpty(attr.getCustom_name())) {
                gridData.mTitle = attr.getCustom_name();
            }
            if (!TextUtils.isEmpty(attr.getCustom_summary())) {
                gridData.mSubtitle = formatSubtitle(attr.getCustom_summary());
            }
            // Only a price_tag of exactly 1 turns on the minimum tag.
            gridData.mShowMinTag = (attr.getPrice_tag() == 1);
        }

        Pair<Integer, Integer> params = parseImageSize(gridData.mImageUrl);
        if (params != null) {
            gridData.mImageWidth = params.first;
            gridData.mImageHeight = params.second;
        }
        // Copies at most getTagLimit tags, two by default; null tags or tags without attr are
        // skipped and do not count toward the limit.
        if (data.getTags() != null && !data.getTags().isEmpty()) {
            gridData.mTagDataArray = new ArrayList<>();
            int tagCount = this.getTagLimit();
            for (MainDataBean.DataBean.ItemsBean.DataBeanX.TagsBean tag : data.getTags()) {
                if (tag == null) {
                    continue;
                }
                MainDataBean.DataBean.ItemsBean.DataBeanX.TagsBean.AttrBean attrBean = tag.getAttr();
                if (attrBean == null) {
                    continue;
                }
                GridData.TagData tagData = new GridData.TagData();
                tagData.name = tag.getText();
                tagData.color = parseColor(attrBean.getBg_color());
                tagData.image = attrBean.getImage_url();
                // Shop tag images without a t= parameter get &t=png; the URL already has a query
                // here because the matched text contains ?.
                if (!TextUtils.isEmpty(tagData.image) && tagData.image.contains("/app/shop/img?id=shop_")
                        && !tagData.image.contains("t=")) {
                    tagData.image = tagData.image + "&t=png";
                }
                tagData.imageWidth = attrBean.getWidth();
                tagData.imageHeight = attrBean.getHeight();
                gridData.mTagDataArray.add(tagData);
                if (--tagCount <= 0) {
                    break;
                }
            }
        }
        // Ad data is attached only for a non-zero slot id.
        if (data.getSlot_id() != 0) {
            AdData adData = new AdData();
            adData.mAdType = data.getAd_type();
            adData.mAdId = data.getAd_id();
            adData.mSlotId = data.getSlot_id();
            gridData.mAdData = adData;
        }
        return gridData;
    }

    /**
     * Builds a GridData from the module's own picture fields rather than an item; it uses new
     * GridData directly, so createGridData overrides do not apply.
     */
    protected GridData buildPicGridData(MainDataBean.DataBean dataBean,
                                        int uiPosId, int posId, int moduleRankBase) {
        GridData gridData = new GridData();

        gridData.mImageUrl = dataBean.getPic_url();
        gridData.mIid = dataBean.getPic_iid();

        gridData.mSpm = buildSpmFromInts(uiPosId, posId, moduleRankBase);
        gridData.mUrl = appendSpmRef(dataBean.getPic_jump_url(), gridData.mSpm);

        Pair<Integer, Integer> params = parseImageSize(gridData.mImageUrl);
        if (params != null) {
            gridData.mImageWidth = params.first;
            gridData.mImageHeight = params.second;
        }
        return gridData;
    }

    protected TitleData createTitleData() {
        return new TitleData();
    }

    /**
     * Adds a TitleData holding one title GridData to viewDataList and returns it, or adds nothing
     * and returns null when the module title is empty.
     */
    protected TitleData buildTitle(MainDataBean.DataBean dataBean, int viewType,
                                   List<ViewData> viewDataList, int uiPosId, int posId) {
        if (TextUtils.isEmpty(dataBean.getTitle())) {
            return null;
        }

        TitleData titleData = createTitleData();
        titleData.mViewType = viewType;
        titleData.mGridDataList = new ArrayList<>();
        titleData.mGridDataList.add(buildTitleGridData(dataBean, uiPosId, posId));
        viewDataList.add(titleData);

        return titleData;
    }

    protected GridData buildTitleGridData(MainDataBean.DataBean dataBean, int uiPosId, int posId) {
        GridData gridData = createGridData();

        gridData.mIid = dataBean.getIid();
        gridData.mScm = dataBean.getScm();
        gridData.mTitle = dataBean.getTitle();
        gridData.mSubtitle = dataBean.getSubtitle();
        gridData.mImageUrl = dataBean.getPic_url();

        // The title always gets rank -1 in its spm instead of an item position.
        gridData.mSpm = buildSpmFromInts(uiPosId, posId, -1);
        gridData.mUrl = appendSpmRef(dataBean.getJump_url(), gridData.mSpm);
        return gridData;
    }

    /**
     * Writes the w and h query values straight into gridData. Needs at least two query parameters;
     * a non-numeric value throws and is caught, leaving any field already set.
     */
    protected void applyImageSize(GridData gridData) {
        if (!TextUtils.isEmpty(gridData.mImageUrl)) {
            Pair<String, HashMap<String, String>> urlAndParams = UrlConstants.parseUrlAndParams(gridData.mImageUrl);
            if (urlAndParams == null || urlAndParams.second == null || urlAndParams.second.size() < 2) {
                return;
            }
            try {
                for (HashMap.Entry<String, String> entry : urlAndParams.second.entrySet()) {
                    if ("w".compareToIgnoreCase(entry.getKey()) == 0) {
                        gridData.mImageWidth = Integer.valueOf(entry.getValue());
                    } else if ("h".compareToIgnoreCase(entry.getKey()) == 0) {
                        gridData.mImageHeight = Integer.valueOf(entry.getValue());
                    }
                    // Stops once both dimensions are non-zero; a zero value keeps the loop
                    // looking.
                    if (gridData.mImageHeight != 0 && gridData.mImageWidth != 0) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the parsed color int, or null for empty input or a string Color.parseColor rejects.
     */
    public static Integer parseColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Reads w and h from the URL query, matching keys case-insensitively. Returns null unless both
     * are present and non-zero: ?w=300&h=200 gives (300, 200) while ?w=300&x=1 gives null. A
     * non-numeric value is caught and also gives null.
     */
    public static Pair<Integer, Integer> parseImageSize(String imageUrl) {
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                Pair<String, HashMap<String, String>> urlAndParams = UrlConstants.parseUrlAndParams(imageUrl);
                int width = 0;
                int height = 0;
                if (urlAndParams != null && urlAndParams.second != null && urlAndParams.second.size() >= 2) {
                    for (HashMap.Entry<String, String> entry : urlAndParams.second.entrySet()) {
                        if ("w".compareToIgnoreCase(entry.getKey()) == 0) {
                            width = Integer.valueOf(entry.getValue());
                        } else if ("h".compareToIgnoreCase(entry.getKey()) == 0) {
                            height = Integer.valueOf(entry.getValue());
                        }
                        if (width != 0 && height != 0) {
                            break;
                        }
                    }
                }

                if (width != 0 && height != 0) {
                    return new Pair<>(width, height);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Subclasses return true to flag views built by buildTimedView as timed.
     */
    protected boolean hasTimer() {
        return false;
    }

    /**
     * Maximum number of tags buildGridData copies per item.
     */
    protected int getTagLimit() {
        return 2;
    }

    /**
     * Midnight, in the default time zone, that starts the second day after the day of time.
     */
    protected static long dayAfterTomorrowStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        return calendar.getTimeInMillis();
    }
}
