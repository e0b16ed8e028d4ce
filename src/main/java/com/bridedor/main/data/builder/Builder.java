/*
 * Turns main-page beans into GridData cells and packs those cells into ViewData rows.
 * buildGridData asks newGridData for the cell, then fills in spm, url, colour, image, title, price
 * and subtitle, and reads image sizes from the url's w and h parameters. fillGrid copies a run of
 * beans into one row, and fillGridLayouts repeats that row by row. Subclasses change the cell
 * through newGridData and bindImage, and add their rows in buildSections.
 */
package com.bridedor.main.data.builder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Builder {
    Random random = new Random();
    protected boolean showSubtitle = false;
    protected boolean showBadge = false;
    /**
     * This is the module part of every spm that buildGridData builds; setSpmModule replaces it, so
     * it must be set before building.
     */
    protected String spmModule = "$Goods$";

    /**
     * Replaces the row's cell list with up to requestCount cells starting at startIndex. It
     * returns how many list slots were used, which the caller adds to its offset. It returns 0 and
     * leaves viewData untouched when startIndex is negative, the count is not positive, or the
     * list is empty.
     */
    protected int fillGrid(ViewData viewData, List<MainPageData.DataBeanX.DataBean> list, int startIndex, int requestCount, int spmPage, int spmIndex) {
        if (startIndex < 0 || requestCount <= 0) return 0;
        if (list == null || list.size() <= 0) return 0;
        viewData.mGridDataList = new ArrayList<>();
        // A null bean raises requestCount, so it uses a slot without giving a cell. Example: [A,
        // null, B, C] with start 0 and count 2 gives cells A and B and returns 3. spmIndex grows
        // only when a cell is added. The list end also stops the loop, so the return value can
        // exceed the slots that were left.
        for (int i = startIndex; (i - startIndex) < requestCount && i < list.size(); i++) {
            MainPageData.DataBeanX.DataBean bean = list.get(i);
            if (bean == null) {
                // 跳过空项，多取一个以补足数量
                requestCount++;
            } else {
                GridData gridData = buildGridData(i, bean, spmPage, spmIndex++);
                viewData.mGridDataList.add(gridData);
            }
        }
        return requestCount;
    }

    /**
     * buildGridData calls this first. A subclass that casts the result of super.buildGridData must
     * return its own subtype here.
     */
    protected GridData newGridData() {
        return new GridData();
    }

    protected GridData buildGridData(int index, MainPageData.DataBeanX.DataBean bean, int spmPage, int spmIndex) {
        GridData gridData = newGridData();
        gridData.mSpm = buildSpm(spmModule, String.valueOf(spmPage), "list", spmIndex);
        gridData.mIid = bean.getIid();

        gridData.mUrl = appendSpmRef(bean.getUrl(), gridData.mSpm);
        MainPageData.DataBeanX.DataBean.ExtBean extBean = bean.getExt();
        // Colour strings of one character or less are skipped. A value that Color.parseColor
        // rejects throws IllegalArgumentException, which is logged, and mBgColor keeps its prior
        // value.
        if (extBean != null && !TextUtils.isEmpty(extBean.getColor()) && extBean.getColor().length() > 1) {
            try {
                gridData.mBgColor = Color.parseColor(extBean.getColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bindImage(bean, gridData);
        gridData.mTitle = bean.getName();

        gridData.mPrice = bean.getPrice_min();
        gridData.mMarketPrice = bean.getMarket_price();
        gridData.mGid = bean.getGid();
        String subtitle = bean.getSummary();

        // 特殊字段，如价格标签、自定义文案等
        MainPageData.DataBeanX.DataBean.AttrExtBean attrExt = bean.getAttr_ext();
        if (attrExt != null) {
            // The min-price tag is shown only when price_tag is exactly 1. A non-empty custom name
            // or summary replaces the bean's own.
            gridData.mShowMinTag = attrExt.getPrice_tag() == 1;
            String customName = attrExt.getCustom_name();
            if (!TextUtils.isEmpty(customName)) {
                gridData.mTitle = customName;
            }
            String customSubtitle = attrExt.getCustom_summary();
            if (!TextUtils.isEmpty(customSubtitle)) {
                subtitle = customSubtitle;
            }
            gridData.mConsignor = attrExt.getConsignor();
        }

        gridData.mSubtitle = formatSubtitle(subtitle);

        // This step relies on bindImage above having already set mImageUrl. The size stays unset
        // unless that url has both w and h as non-zero values.
        Pair<Integer, Integer> pair = getImageSize(gridData.mImageUrl);
        if (pair != null) {
            gridData.mImageWidth = pair.first;
            gridData.mImageHeight = pair.second;
        }

        gridData.mColorCount = bean.getColor_num();
        gridData.addStrainghtDown(PluginUtils.pluginContext);
        return gridData;
    }

    /**
     * Example: module $Goods$, page 3 and index 5 give the app key, then _A.$Goods$_3.list.5.,
     * then 8 random digits.
     */
    protected String buildSpm(String module, String pageName, String type, int index) {
        return XmPluginHostApi.instance().registerAppKey() + "_A." + module + "_" + pageName + "." + type + "." + index + "." + randomSuffix(8);
    }

    /**
     * Takes the decimal digits of the absolute value of a random long and keeps at most the first
     * digit characters. A shorter value, such as 42 when digit is 8, is returned whole.
     */
    public String randomSuffix(int digit) {
        long l = random.nextLong();
        l = Math.abs(l);
        String s = String.valueOf(l);
        if (s.length() > digit) {
            return s.substring(0, digit);
        }
        return s;
    }


    /**
     * Returns url unchanged when url or ref is null or empty. Otherwise spmref=ref is added after
     * ?, or after & if the url already has a ?: a/b?x=1 with ref S gives a/b?x=1&spmref=S.
     */
    public static String appendSpmRef(String url, String ref) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ref)) {
            builder.append(url);
            if (!url.contains("?")) {
                builder.append("?");
            } else {
                builder.append("&");
            }
            builder.append("spmref").append("=").append(ref);
        } else return url;
        return builder.toString();
    }

    protected void bindImage(MainPageData.DataBeanX.DataBean bean, GridData gridData) {
        gridData.mImageUrl = bean.getPic_url();
        bindExtTag(bean, gridData);
    }

    /**
     * Sets the product picture and adds background images from ext.img, but does not bind the
     * extra tag image as bindImage does.
     */
    protected void bindBgImage(MainPageData.DataBeanX.DataBean bean, GridData gridData) {
        gridData.mImageUrl = bean.getPic_url();
        MainPageData.DataBeanX.DataBean.ExtBean ext = bean.getExt();
        if (ext != null && !TextUtils.isEmpty(ext.getImg())) {
            bindBgImages(gridData, ext.getImg());
        }
    }

    /**
     * Starts a new background list, then adds one entry for each non-empty comma-separated part,
     * rewriting t=jpeg to t=webp. Example: u1?w=10&h=20&t=jpeg,,u2 gives a 10 by 20 webp entry and
     * an unsized u2 entry.
     */
    protected void bindBgImages(GridData gridData, String img) {
        if (TextUtils.isEmpty(img)) return;
        gridData.mBgImageDataArray = new ArrayList<>();
        String[] split = TextUtils.split(img, ",");
        if (split == null) return;
        for (int i = 0; i < split.length; i++) {
            String e = split[i];
            if (!TextUtils.isEmpty(e)) {
                if (e.contains("t=jpeg")) {
                    e = e.replace("t=jpeg", "t=webp");
                }
                GridData.BgImageData bgImageData = new GridData.BgImageData();
                bgImageData.mImageUrl = e;
                Pair<Integer, Integer> p = getImageSize(bgImageData.mImageUrl);
                if (p != null) {
                    bgImageData.mImageWidth = p.first;
                    bgImageData.mImageHeight = p.second;
                }
                gridData.mBgImageDataArray.add(bgImageData);
            }
        }
    }

    protected void bindExtTag(MainPageData.DataBeanX.DataBean bean, GridData gridData) {
        gridData.mExtTagImageUrl = bean.getExt_tag();
        Pair<Integer, Integer> p = getImageSize(gridData.mExtTagImageUrl);
        if (p != null) {
            gridData.mExtImageWidth = p.first;
            gridData.mExtImageHeight = p.second;
        }
    }

    /**
     * Only the first pair of spaces becomes a line break: A  B  C becomes A, a newline, then B  C.
     * Null or empty input is returned as it is.
     */
    protected String formatSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) return subtitle;

        return subtitle.replaceFirst("  ", "\n");
    }

    /**
     * Unlike getImageSize, this writes straight into the cell and can set only one of the two
     * sizes. A non-numeric value ends the scan with a logged NumberFormatException, and whatever
     * was already set is kept.
     */
    protected void parseSizeFromUrl(GridData gridData) {
        if (!TextUtils.isEmpty(gridData.mImageUrl)) {
            Pair<String, HashMap<String, String>> pair = UrlConstants.parseUrlAndParams(gridData.mImageUrl);
            if (pair != null && pair.second != null && pair.second.size() >= 2) {
                try {
                    Iterator<Map.Entry<String, String>> iter = pair.second.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> next = iter.next();
                        if ("w".compareToIgnoreCase(next.getKey()) == 0) {
                            gridData.mImageWidth = Integer.valueOf(next.getValue());
                        } else if ("h".compareToIgnoreCase(next.getKey()) == 0) {
                            gridData.mImageHeight = Integer.valueOf(next.getValue());
                        }
                        if (gridData.mImageHeight != 0 && gridData.mImageWidth != 0) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches the w and h keys without regard to case, and needs at least two parameters. Example:
     * x.jpg?w=750&h=300 gives (750, 300). An empty url, a missing or zero value, or a parse error
     * gives null.
     */
    public static Pair<Integer, Integer> getImageSize(String imageUrl) {
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                int width = 0;
                int height = 0;
                Pair<String, HashMap<String, String>> pair = UrlConstants.parseUrlAndParams(imageUrl);
                if (pair != null && pair.second != null && pair.second.size() >= 2) {
                    Iterator<Map.Entry<String, String>> iter = pair.second.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> next = iter.next();
                        if ("w".compareToIgnoreCase(next.getKey()) == 0) {
                            width = Integer.valueOf(next.getValue());
                        } else if ("h".compareToIgnoreCase(next.getKey()) == 0) {
                            height = Integer.valueOf(next.getValue());
                        }
                        if (width != 0 && height != 0) {
                            break;
                        }
                    }
                }
                if (width != 0 && height != 0) return new Pair<>(width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    // 将列表按 groupSize 个一组填充为多个 GridLayoutData
    protected void fillGridLayouts(int offset, int groupSize, int viewType, List<MainPageData.DataBeanX.DataBean> list, List<ViewData> viewDataList, int spmPage, int spmIndex) {
        // Builds one row of viewType per pass until the list is used up. Five beans with groupSize
        // 2 give rows of 2, 2 and 1. A zero or negative groupSize adds nothing.
        if (list == null || list.size() <= 0) return;
        while (groupSize > 0 && offset < list.size()) {
            GridLayoutData gridLayoutData = new GridLayoutData();
            gridLayoutData.mViewType = viewType;
            // The offset moves by fillGrid's return value, so null beans are skipped. A final
            // group made only of nulls still adds a row with an empty cell list.
            offset += fillGrid(gridLayoutData, list, offset, groupSize, spmPage, spmIndex);
            // spmIndex moves by a full groupSize even for a short or sparse row.
            spmIndex += groupSize;
            viewDataList.add(gridLayoutData);
        }
    }

    public Builder withTag(String tag) {
        return this;
    }

    public Builder setSpmModule(String spmModule) {
        this.spmModule = spmModule;
        return this;
    }

    /**
     * The base class adds nothing; subclasses override this to append their section rows to
     * viewDataList.
     */
    public void buildSections(List<MainPageData.DataBeanX.DataBean> list, List<ViewData> viewDataList, int spmPage, int spmIndex) {

    }
}
