/*
 * Grows a shared feed list one page at a time from raw JSON. On a first load buildFeed adds a
 * section title. When the page has no items it closes the feed with a type 23 entry. Otherwise it
 * drops the trailing type 71 entry, appends the parsed items and puts one type 71 entry back at
 * the end. A static itemIndex, shared by all instances, numbers items across pages, and resetIndex
 * sets it back to 1.
 */
package com.bridedor.main.data.builder.builder2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.TitleData;
import com.bridedor.main.data.TitleInfoData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.InfoFlowData;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.youpin.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowMoreBuilder extends Builder{

    /**
     * Example: starting at 1, a page of 10 items of which 8 are added uses positions 1 to 10 and
     * moves the index to 9, so the next page starts at 9.
     */
    private static int itemIndex = 1;
    private String tag = "InfoFlowMoreBuilder";

    /**
     * isAppend false marks a first load, and isAppend is also passed to InfoFlowBuilder as its
     * hasBadge argument. A null infoFlowDataJson counts as the last page.
     */
    public void buildFeed(boolean isAppend, List<ViewData> viewDataList, JsonObject themeMap, JsonObject infoFlowDataJson) {
        if (isAppend == false && themeMap != null && infoFlowDataJson != null) {
            addSectionTitle(viewDataList);
        }
        // setLoadMoreFlags then acts on whatever entry is last after addFloorTitle, and only if
        // that entry is a TitleInfoData.
        if (isLastPage(infoFlowDataJson)) {
            addFloorTitle(viewDataList);
            setLoadMoreFlags(viewDataList, false, true);
        } else if (infoFlowDataJson != null) {
            removeLoadMoreItem(viewDataList);
            parseInfoFlow(infoFlowDataJson, viewDataList, isAppend);
            addLoadMoreItem(isAppend, viewDataList);
        }
    }

    private void addSectionTitle(List<ViewData> viewDataList){
        TitleData titleData = new TitleData();
        titleData.mViewType = 65;
        GridData gridData = new GridData();
        gridData.mTitle = PluginUtils.pluginContext.getString(2131361919);
        titleData.mGridDataList = new ArrayList<>();
        titleData.mGridDataList.add(gridData);
        viewDataList.add(titleData);
    }

    /**
     * True unless "items" is a non-empty JSON array. A missing key, a null or non-array value, or
     * an empty array all count as the last page.
     */
    private boolean isLastPage(JsonObject infoFlowDataJson) {
        boolean isLast = true;
        if (infoFlowDataJson != null) {
            if (infoFlowDataJson.has("items")) {
                JsonArray itemsArray = null;
                JsonElement items = infoFlowDataJson.get("items");
                if (items != null && items.isJsonArray()) {
                    try {
                        itemsArray = infoFlowDataJson.getAsJsonArray("items");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // “items”数组非空，说明不是最后一页
                if (itemsArray != null && itemsArray.size() != 0) {
                    isLast = false;
                }
            }
        }
        LogUtils.d(tag, "isInfoFlowLastPage is " + isLast);
        return isLast;
    }

    /**
     * Removes at most one entry, and only when that entry is last.
     */
    private void removeLoadMoreItem(List<ViewData> viewDataList) {
        if (viewDataList != null && viewDataList.size() >= 1) {
            if (viewDataList.get(viewDataList.size() - 1).mViewType == 71) {
                viewDataList.remove(viewDataList.size() - 1);
            }
        }
    }

    /**
     * Skips a null or empty list and never adds a second type 71 entry at the tail. isAppend is
     * not read.
     */
    private void addLoadMoreItem(boolean isAppend, List<ViewData> viewDataList) {
        if (viewDataList != null && viewDataList.size() >= 1) {
            if (viewDataList.get(viewDataList.size() - 1).mViewType == 71) {
                return;
            }
            TitleInfoData titleInfoData = new TitleInfoData();
            titleInfoData.mViewType = 71;
            viewDataList.add(titleInfoData);
        }
    }

    /**
     * Does nothing on an empty list or when the tail is already type 23, so repeated last-page
     * calls add only one such entry.
     */
    private void addFloorTitle(List<ViewData> viewDataList){
        if (viewDataList != null && viewDataList.size() >= 1) {
            int lastType = viewDataList.get(viewDataList.size() - 1).mViewType;
            if (lastType == 23) {
                return;
            }
            removeLoadMoreItem(viewDataList);
            TitleData floorTitle = new TitleData();
            floorTitle.mViewType = 23;
            viewDataList.add(floorTitle);
        }
    }

    /**
     * A missing or non-object "themeMap" passes null, so no theme is applied. Any parse or build
     * exception is printed and leaves itemIndex unchanged, while entries added before the failure
     * stay in the list.
     */
    private void parseInfoFlow(JsonObject infoFlowDataJson, List<ViewData> viewDataList, boolean isAppend) {
        if (infoFlowDataJson != null && viewDataList != null) {
            JsonObject themeMap = null;
            if (infoFlowDataJson.has("themeMap")) {
                JsonElement temp = infoFlowDataJson.get("themeMap");
                if (temp != null && temp.isJsonObject()) {
                    try {
                        themeMap = infoFlowDataJson.getAsJsonObject("themeMap");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                InfoFlowData infoFlowData = JsonParserUtils.parse(infoFlowDataJson, InfoFlowData.class);
                InfoFlowBuilder infoFlowBuilder = new InfoFlowBuilder();
                // 添加了多少条信息流（可能有的item不能加）
                int step = viewDataList.size();
                infoFlowBuilder.addItems(infoFlowData, themeMap, viewDataList, itemIndex, isAppend);
                // The step is measured by list size, so items that InfoFlowBuilder drops do not
                // advance the index.
                step = viewDataList.size() - step;
                itemIndex += step;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void resetIndex() {
        itemIndex = 1;
    }

    /**
     * Does nothing on a null or empty list, or when the last entry is not a TitleInfoData.
     */
    public void setLoadMoreFlags(List<ViewData> viewDataList, boolean showLoading, boolean noMore) {
        if (viewDataList != null && viewDataList.size() >= 1) {
            ViewData data = viewDataList.get(viewDataList.size() - 1);
            if (data instanceof TitleInfoData) {
                TitleInfoData feedLoadMore = (TitleInfoData) data;
                feedLoadMore.showLoading = showLoading;
                feedLoadMore.noMore = noMore;
            }
        }
    }
}
