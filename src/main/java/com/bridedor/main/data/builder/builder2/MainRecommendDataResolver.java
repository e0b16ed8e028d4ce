/*
 * Builds the home recommendation page from server JSON. requestData writes the current sub-feed
 * query id into the POST body and picks the main, preview or feeds endpoint; sendRequest posts it
 * through the plugin host. On success, RequestParser hands the response to parseResponse, which
 * turns each homepage floor into ViewData in one static list, inserts the new-user banner,
 * attaches feed items and builds decorations keyed by list position. The static list and index
 * persist between calls: a parse with a page node clears them through reset before rebuilding, and
 * load-more requests use the same list to set or clear loading flags.
 */
package com.bridedor.main.data.builder.builder2;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.builder.ViewDataFactory;
import com.bridedor.main.data.pojo.HomePagerParamsData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.bridedor.main.data.pojo.MainNewSkinData;
import com.bridedor.main.data.pojo.PageContainerViewData;
import com.bridedor.main.data.pojo.WelfareDataBean;
import com.bridedor.main.decorator.Main3ItemDecorations;
import com.bridedor.main.decorator.MainItemDecoration;
import com.bridedor.main.fragment.MainRecommendFragment;
import com.bridedor.main.subfeed.SubFeedDataManager;
import com.xiaomi.common.R;
import com.xiaomi.plugin.AsyncCallback;
import com.xiaomi.plugin.Callback;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.Parser;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.youpin.log.LogUtils;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainRecommendDataResolver {
    public static String TAG = "MainRecommendDataResolver";
    /**
     * Last load-more index requested, copied from infoFlowParam.mode on each feeds request and set
     * back to -1 by reset; the shown code reads it only for logging.
     */
    private static int latestInfoFlowIndex = -1;
    /**
     * One list shared by every parse and load-more call. parseResponse returns this same instance
     * as MainParseData.viewList, so a caller's reference is cleared and refilled by the next parse
     * that finds a page node.
     */
    private static List<ViewData> viewDataList = new ArrayList<ViewData>();

    /**
     * Prepares and sends one home page request. If the body parses to null, a fresh params object
     * is used; if parsing throws, the body is sent unchanged without the query id. Preview picks
     * its own endpoint, but a load-more request then overrides it with the feeds path, so
     * load-more wins when both are set.
     */
    public static void requestData(final Callback callback,
                                   boolean useCache,
                                   final MainRecommendFragment.PreviewParam previewParam,
                                   final MainRecommendFragment.InfoFlowParam infoFlowParam,
                                   String requestBodyStr) {

        final String defaultUrl = "/homepage/main/v1005";

        String url = defaultUrl;
        boolean usePreview = false;
        final String queryID = SubFeedDataManager.getInstance().getCurrentQueryId();

        try {
            HomePagerParamsData homePagerParamsData = JsonParserUtils.parse(requestBodyStr, HomePagerParamsData.class);
            if (homePagerParamsData == null) {
                homePagerParamsData = new HomePagerParamsData();
            }
            homePagerParamsData.setQuery_id(queryID);
            requestBodyStr = JsonParserUtils.toJsonString(homePagerParamsData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Preview applies only when the flag is set and a URL is given. Its query parameters are
        // rebuilt onto the preview endpoint as returned by parseUrlAndParams; for params a=1 and
        // b=2 the URL becomes /homepage/preview?a=1&b=2, in HashMap iteration order.
        if (previewParam != null && previewParam.isPreview && !TextUtils.isEmpty(previewParam.url)) {
            //处理Url
            Pair<String, HashMap<String, String>> result = UrlConstants.parseUrlAndParams(previewParam.url);

            url = "/homepage/preview";

            if (result.second != null && !result.second.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                // isFirst makes only the first pair start with '?' and every later pair with '&'.
                boolean isFirst = true;
                for (Map.Entry<String, String> entry : result.second.entrySet()) {
                    if (isFirst) {
                        isFirst = false;
                        stringBuilder.append("?");
                    } else {
                        stringBuilder.append("&");
                    }
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append("=");
                    stringBuilder.append(entry.getValue());
                }
                url += stringBuilder.toString();
            }

            // The flag reaches parseResponse through RequestParser, where it lets a response
            // without a homepage node be parsed from its root.
            usePreview = true;
        }

        //加载更多信息流
        if (infoFlowParam != null && infoFlowParam.mode >= 1) {
            LogUtils.d(TAG, "latestInfoFlowIndex is " + latestInfoFlowIndex + "  ,infoFlowParam.index is " + infoFlowParam.mode);
            latestInfoFlowIndex = infoFlowParam.mode;

            try {
                // Parses the body produced above, so the query id stays in it. If this parse
                // returns null, the request is still sent, but without the index.
                HomePagerParamsData homePagerParamsData = JsonParserUtils.parse(requestBodyStr, HomePagerParamsData.class);
                if (homePagerParamsData != null) {
                    homePagerParamsData.setIndex(infoFlowParam.mode);
                    requestBodyStr = JsonParserUtils.toJsonString(homePagerParamsData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // isLoading is set before sending and cleared in both callbacks except the
            // empty-response path. The shared list goes to setLoadMoreFlags with true here and
            // with false when the request fails.
            infoFlowParam.isLoading = true;
            appendInfoFlow(getViewDataList(), true);

            url = "/homepage/feeds";
        }

        sendRequest(queryID, url, requestBodyStr, useCache, usePreview, infoFlowParam, callback);
    }

    /**
     * Posts the body through the plugin host, sending "" for a null or empty body; useCache passes
     * through unchanged. Every callback path checks for a null callback before calling it.
     */
    private static void sendRequest(final String queryID, final String url, String requestBodyStr, boolean useCache, final boolean usePreview, final MainRecommendFragment.InfoFlowParam infoFlowParam, final Callback callback) {
        XmPluginHostApi.instance().sendPrilaTiaNewRequest(
                "POST", url, TextUtils.isEmpty(requestBodyStr)? "":requestBodyStr, useCache, true,
                new AsyncCallback<String, com.xiaomi.plugin.Error>() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty response is reported as failure code -9999 and, unlike
                        // onFailure, leaves infoFlowParam.isLoading and mode as they were.
                        if (TextUtils.isEmpty(result)) {
                            if (callback != null) {
                                callback.onFailure(-9999, "unknown error");
                            }
                        } else {

                            // A non-empty load-more response clears isLoading and advances mode
                            // before parsing, so mode 2 becomes 3 even if parseResponse later
                            // returns null.
                            if (infoFlowParam != null) {
                                infoFlowParam.isLoading = false;
                                infoFlowParam.mode++;
                            }

                            JsonElement jsonElement = JsonParserUtils.parse(result);
                            // A null result from parseResponse is still passed on through
                            // onSuccess.
                            ViewDataFactory.MainParseData data = new RequestParser(queryID, usePreview)
                                    .parseElement(jsonElement);
                            if (callback != null) {
                                callback.onSuccess(data, true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(com.xiaomi.plugin.Error error) {
                        // On failure the load-more flags on the shared list are cleared with
                        // false; mode is not advanced, so a retry asks for the same index.
                        if (infoFlowParam != null) {
                            infoFlowParam.isLoading = false;
                            appendInfoFlow(getViewDataList(), false);
                        }
                        if (callback != null) {
                            callback.onFailure(error.getCode(), error.getDetail());
                        }
                    }
                }
        );
    }

    private static List<ViewData> getViewDataList() {
        return viewDataList;
    }

    /**
     * Clears the shared list, the load-more index and InfoFlowMoreBuilder's static index together,
     * so a new page starts with no leftover views.
     */
    private static void reset() {
        getViewDataList().clear();
        latestInfoFlowIndex = -1;
        InfoFlowMoreBuilder.resetIndex();
    }

    /**
     * Returns null when the root is not an object, when the page node has no floors, or on any
     * exception; otherwise returns the shared list with decorations keyed by list position. Each
     * getAsJsonObject lookup is wrapped separately, because Gson throws ClassCastException for a
     * member that is not an object, so one bad node is dropped while the others are still read.
     */
    public static ViewDataFactory.MainParseData parseResponse(JsonElement mainJsonObj, boolean usePreview, String queryID) {
        try {
            if (mainJsonObj == null || !mainJsonObj.isJsonObject()) {
                return null;
            }
            JsonObject mainObj = mainJsonObj.getAsJsonObject();
            if (mainObj == null) {
                return null;
            }

            JsonObject homepageObj = null;
            JsonObject newUserObj = null;
            JsonObject feedObj = null;
            try {
                homepageObj = mainObj.getAsJsonObject("homepage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                newUserObj = mainObj.getAsJsonObject("new_user");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mainObj.getAsJsonObject("recommend");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                feedObj = mainObj.getAsJsonObject("feeds");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 预览模式下没有 homepage 节点时，直接解析根节点
            JsonObject jsonObject = mainObj;
            // Outside preview the homepage node is always used, even when it is null. In preview
            // the root object is used only when homepage is absent, so a response shaped as
            // {"floors":[...]} still parses.
            if (!usePreview || homepageObj != null) {
                jsonObject = homepageObj;
            }

            List<ViewData> viewList = getViewDataList();

            // With no page node, pageId stays 0 and hasMainFeed false, so feeds go into the shared
            // list and the label becomes "0".
            int pageId = 0;
            boolean hasMainFeed = false;
            if (jsonObject != null) {
                // reset runs only when a page node exists. Without one, the previous shared list
                // is kept, and the new-user banner and feed views are added onto it.
                reset();

                JsonPrimitive pageIdPrimitive = jsonObject.getAsJsonPrimitive("page_id");
                // A missing page_id gives 0, and the value also becomes the sub-feed manager's
                // scrollPosition.
                pageId = pageIdPrimitive != null ? pageIdPrimitive.getAsInt() : 0;
                SubFeedDataManager.getInstance().scrollPosition = pageId;
                JsonArray floorsArray = jsonObject.getAsJsonArray("floors");
                // A missing or empty floors array returns null right after reset, so the shared
                // list is left empty and no banner or feeds are built.
                if (floorsArray == null || 0 >= floorsArray.size()) {
                    return null;
                }
                int size = floorsArray.size();
                // Each floor has its own try that catches both Exception and Error, so a bad floor
                // is skipped and later floors are still built in order.
                for (int i = 0; i < size; i++) {
                    try {
                        JsonElement jsonElement = floorsArray.get(i);
                        if (jsonElement == null || !jsonElement.isJsonObject()) {
                            continue;
                        }
                        JsonObject floorObject = jsonElement.getAsJsonObject();
                        if (floorObject == null) {
                            continue;
                        }
                        JsonPrimitive floorIdPrimitive = floorObject.getAsJsonPrimitive("floor_id");
                        int floorId = floorIdPrimitive != null ? floorIdPrimitive.getAsInt() : 0;
                        JsonPrimitive moduleKeyPrimitive = floorObject.getAsJsonPrimitive("module_key");
                        // Floors with no module_key, an empty key or no data are skipped; a
                        // missing floor_id becomes 0.
                        if (moduleKeyPrimitive == null) {
                            continue;
                        }
                        String moduleKey = moduleKeyPrimitive.getAsString();
                        JsonElement dataElement = floorObject.get("data");
                        if (TextUtils.isEmpty(moduleKey) || dataElement == null) {
                            continue;
                        }

                        // Three keys are handled here and skip the generic builder path: welfare
                        // hands the list to WelfareBuilder, slide_flow adds one tab container, and
                        // theme_new only applies a skin without adding a view.
                        if (TextUtils.equals(moduleKey, "welfare")) {
                            WelfareDataBean welfareData = JsonParserUtils.parse(dataElement, WelfareDataBean.class);
                            if (welfareData != null) {
                                new WelfareBuilder().addWelfareSection(welfareData, viewList, pageId, floorId);
                            }
                            continue;
                        } else if (TextUtils.equals(moduleKey, "slide_flow")) {
                            PageContainerViewData tabViewData = JsonParserUtils.parse(
                                    dataElement, PageContainerViewData.class);
                            if (tabViewData != null && tabViewData.getItems() != null) {

                                // hasMainFeed follows the last slide_flow floor seen, so a later
                                // slide_flow with no items sets it back to false.
                                hasMainFeed = true;
                                // If the request had no query id, the first tab item's query id is
                                // taken. This local value later keys the feed list stored in
                                // buildFeeds.
                                if (TextUtils.isEmpty(queryID) && tabViewData.getItems().get(0) != null) {
                                    queryID = tabViewData.getItems().get(0).getQuery_id();
                                }

                                // The container gets view type 1000 here directly instead of
                                // through a Builder.
                                tabViewData.mViewType = 1000;
                                viewList.add(tabViewData);
                            } else {
                                hasMainFeed = false;
                            }

                            continue;
                        } else if (TextUtils.equals(moduleKey, "theme_new")) {
                            MainNewSkinData mainNewSkinData = JsonParserUtils.parse(
                                    dataElement, MainNewSkinData.class);
                            if (mainNewSkinData != null) {
                                new MainNewSkinBuilder().applySkinConfig(mainNewSkinData, pageId, floorId);
                            }

                            continue;
                        }

                        // Every other key is parsed as MainDataBean.DataBean and given to the
                        // builder registered for that key, with floor type 1. A key with no
                        // registered builder adds nothing.
                        MainDataBean.DataBean dataBean = JsonParserUtils.parse(dataElement, MainDataBean.DataBean.class);
                        if (dataBean == null) {
                            continue;
                        }
                        Builder builder = BuilderCreator.getInstance().getBuilder(moduleKey);
                        if (builder != null) {
                            builder.buildViews(dataBean, viewList, pageId, floorId, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            }

            // The banner is inserted after all floors are built, so NewUserBannerBuilder can place
            // it relative to the views already in the list.
            if (newUserObj != null) {
                buildNewUserBanner(newUserObj, viewList);
            }

            // Feeds are added after the banner and before decorations, so the decoration positions
            // cover any feed views that land in the shared list.
            buildFeeds(queryID, hasMainFeed, viewList, jsonObject, feedObj);

            ViewDataFactory.MainParseData data = new ViewDataFactory.MainParseData();
            data.viewList = viewList;
            data.decorations = new SparseArray<List<MainItemDecoration>>();
            // The label is pageId as text, for example "12", or "0" when page_id is missing.
            data.label = String.valueOf(pageId);
            // Local decorations are built first, then Main3ItemDecorations adds to the same
            // SparseArray with the same position keys.
            buildDecorations(viewList, data.decorations);

            Main3ItemDecorations.applyDecorations(viewList, data.decorations);

            return data;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When a slide_flow tab exists, feed views go into a new list stored in SubFeedDataManager
     * under queryID, and the main list is left alone. Otherwise buildFeed writes straight into the
     * main list.
     */
    private static void buildFeeds(String queryID, boolean hasMainFeed, List<ViewData> viewList,
                                   JsonObject jsonObject, JsonObject feedObj) {

        InfoFlowMoreBuilder infoFlowMoreBuilder = new InfoFlowMoreBuilder();

        if (hasMainFeed) {
            ArrayList<ViewData> feedViewList = new ArrayList<ViewData>();

            infoFlowMoreBuilder.buildFeed(hasMainFeed, feedViewList, jsonObject, feedObj);

            SubFeedDataManager.getInstance().putFeedData(queryID, feedViewList);
        } else {
            infoFlowMoreBuilder.buildFeed(hasMainFeed, viewList, jsonObject, feedObj);
        }

    }

    /**
     * Both load-more paths use this: true when a request starts and false when it fails, always
     * with false as the third argument.
     */
    private static void appendInfoFlow(List<ViewData> viewList, boolean isSuccess) {
        InfoFlowMoreBuilder infoFlowMoreBuilder = new InfoFlowMoreBuilder();
        infoFlowMoreBuilder.setLoadMoreFlags(viewList, isSuccess, false);
    }

    /**
     * Only the first floor of the new_user node is used; page_id and floor_id default to 0. Any
     * missing piece returns with the list unchanged, and exceptions are caught so the rest of the
     * parse continues.
     */
    private static void buildNewUserBanner(JsonObject newUserObj, List<ViewData> viewList) {
        if (newUserObj == null || viewList == null) {
            return;
        }

        try {
            JsonPrimitive pageIdPrimitive = newUserObj.getAsJsonPrimitive("page_id");
            int pageId = pageIdPrimitive != null ? pageIdPrimitive.getAsInt() : 0;

            JsonElement floorsElement = newUserObj.get("floors");
            if (floorsElement == null || !floorsElement.isJsonArray()) {
                return;
            }

            JsonArray floorsArray = floorsElement.getAsJsonArray();
            if (floorsArray == null || 0 >= floorsArray.size()) {
                return;
            }
            JsonElement jsonElement = floorsArray.get(0);
            if (jsonElement == null || !jsonElement.isJsonObject()) {
                return;
            }
            JsonObject floorObject = jsonElement.getAsJsonObject();

            JsonPrimitive floorIdPrimitive = floorObject.getAsJsonPrimitive("floor_id");
            int floorId = floorIdPrimitive != null ? floorIdPrimitive.getAsInt() : 0;

            JsonElement dataElement = floorObject.get("data");
            if (dataElement == null) {
                return;
            }

            MainDataBean.DataBean dataBean = JsonParserUtils.parse(dataElement, MainDataBean.DataBean.class);
            if (dataBean == null) {
                return;
            }
            Builder builder = new NewUserBannerBuilder();

            builder.buildViews(dataBean, viewList, pageId, floorId, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the list once, tracking each item's position, the next item and the previous one, and
     * adds spacing, divider or colour decorations under that position by view type; types with no
     * branch get no entry. Runs of related types share a wide bottom gap, and the last item of a
     * run gets a small gap plus a divider. Example: types 9, 10, 5 give position 0 side insets and
     * a wide gap because the next is 10, and position 1 side insets, a small gap and a divider
     * because the next is 5.
     */
    private static void buildDecorations(List<ViewData> viewDataList, SparseArray<List<MainItemDecoration>> mDecorations) {
        if (viewDataList == null || viewDataList.isEmpty() || mDecorations == null) {
            return;
        }

        int size = viewDataList.size();
        int index = 0;
        ViewData next;
        ViewData previous = null;
        // isEven comes from the position of the latest type-65 item and holds for every info-flow
        // item after it; before any 65 it is false.
        boolean isEven = false;
        for (ViewData current : viewDataList) {
            int nextIndex = index + 1;
            if (nextIndex < size) {
                next = viewDataList.get(nextIndex);
            } else {
                next = null;
            }

            if (current.mViewType == 9) {

                addSideDecoration(index, mDecorations);
                if (next != null && (next.mViewType == 10 || next.mViewType == 42)) {
                    addWideBottomDecoration(index, mDecorations);
                } else {
                    addSmallBottomDecoration(index, mDecorations);
                    addDividerDecoration(index, mDecorations);
                }

            } else if (current.mViewType == 10) {

                addSideDecoration(index, mDecorations);

                if (next != null && next.mViewType == 10) {
                    addWideBottomDecoration(index, mDecorations);
                } else {
                    addSmallBottomDecoration(index, mDecorations);
                    addDividerDecoration(index, mDecorations);
                }

            } else if (current.mViewType == 42) {

                addDividerDecoration(index, mDecorations);

            } else if (current.mViewType == 45) {

                // 两边加间距
                addSideDecoration(index, mDecorations);
                addNarrowBottomDecoration(index, mDecorations);

                // 分割线
                addDividerDecoration(index, mDecorations);

            } else if (current.mViewType == 55) {

                addSideDecoration(index, mDecorations);

                // && binds before ||, so a divider is added when this is the last item or the next
                // is neither 55 nor 65.
                if (next == null || next.mViewType != 55 && next.mViewType != 65) {
                    addDividerDecoration(index, mDecorations);
                }

            } else if (current.mViewType == 47) {

                // 分割线
                addDividerDecoration(index, mDecorations);

            } else if (current.mViewType == 3) {

                // mMarginHidden suppresses the divider here and for types 51, 1 and 57; it also
                // affects types 60, 61 and 64 below.
                if (!current.mMarginHidden) {
                    addDividerDecoration(index, mDecorations);
                }

            } else if (current.mViewType == 7) {

                //设置分割线
                addColorDecoration(index, mDecorations,
                        PluginUtils.pluginContext.getResources().getColor(R.color.common_sep_line));

            } else if (current.mViewType == 50) {

                // 分割线
                addDividerDecoration(index, mDecorations);

            } else if (current.mViewType == 51) {

                if (!current.mMarginHidden) {
                    addDividerDecoration(index, mDecorations);
                }

            } else if (current.mViewType == 54) {

                // 加底部间距
                addMediumBottomDecoration(index, mDecorations);

            } else if (current.mViewType == 43) {

                // 两边加间距
                addSideDecoration(index, mDecorations);
                addNarrowBottomDecoration(index, mDecorations);

            } else if (current.mViewType == 52) {

                addSideDecoration(index, mDecorations);

                if (next != null && next.mViewType == 53) {
                    addWideBottomDecoration(index, mDecorations);
                } else {
                    addSmallBottomDecoration(index, mDecorations);

                    addDividerDecoration(index, mDecorations);
                }
            } else if (current.mViewType == 53) {

                addSideDecoration(index, mDecorations);


                if (next != null && next.mViewType == 53) {
                    addWideBottomDecoration(index, mDecorations);
                } else {
                    addSmallBottomDecoration(index, mDecorations);

                    addDividerDecoration(index, mDecorations);
                }
            } else if (current.mViewType == 1) {
                // 分割线
                if (!current.mMarginHidden) {
                    addDividerDecoration(index, mDecorations);
                }
            } else if (current.mViewType == 35) {

                // 加底部间距
                addSmallBottomDecoration(index, mDecorations);

                // 分割线
                addDividerDecoration(index, mDecorations);

            } else if (current.mViewType == 57) {
                if (!current.mMarginHidden) {
                    addDividerDecoration(index, mDecorations);
                }
            } else if (current.mViewType == 60) {

                // A 60 followed by a 61 gets a medium gap and no divider; otherwise it gets a
                // divider unless its margin is hidden.
                if (next != null && next.mViewType == 61) {
                    addMediumBottomDecoration(index, mDecorations);
                } else if (!current.mMarginHidden) {
                    addDividerDecoration(index, mDecorations);
                }
            } else if (current.mViewType == 61) {
                addMediumBottomDecoration(index, mDecorations);

                // Every 61 gets a medium gap. A divider is added only between a 61 and a following
                // non-61 item, so a 61 that ends the list gets none.
                if (next != null && next.mViewType != 61
                        && !current.mMarginHidden) {
                    addDividerDecoration(index, mDecorations);
                }
            } else if (current.mViewType == 62 || current.mViewType == 63) {
                // 62 followed by 62 or 63, or 63 followed by 63, gets the wide gap. A 63 followed
                // by a 62 ends the run with a small gap and a divider.
                if (next != null && (next.mViewType == 63 || next.mViewType == current.mViewType)) {
                    addWideBottomDecoration(index, mDecorations);
                } else {
                    addSmallBottomDecoration(index, mDecorations);
                    addDividerDecoration(index, mDecorations);
                }
            } else if (current.mViewType == 64) {
                // A 64 starts a new group when the previous item is not a 64 or the current one is
                // flagged first. The group gets a top gap on its first item, plain bottom gaps
                // between members and a narrow gap on its last; after the last it gets a divider,
                // unless it ends the list or its margin is hidden.
                if (previous == null ||
                        previous.mViewType != 64 ||
                        current.mIsFirstView) {
                    addTopDecoration(index, mDecorations);
                }

                addSideDecoration(index, mDecorations);

                if (next != null &&
                        next.mViewType == 64 &&
                        !next.mIsFirstView) {
                    addBottomDecoration(index, mDecorations);
                } else {
                    addNarrowBottomDecoration(index, mDecorations);
                }

                // An optional background colour adds an inline colour decoration on top of the
                // spacing.
                if (current.mBgColor != null) {
                    addColorDecoration(index, mDecorations, current.mBgColor);
                }

                // 分割线
                if (next != null &&
                        (next.mViewType != 64 ||
                                next.mIsFirstView) &&
                        !current.mMarginHidden) {
                    addDividerDecoration(index, mDecorations);
                }
            } else if (current.mViewType == 65) {
                // A type-65 item sets the parity for the info-flow items after it; a 65 at
                // position 4 makes isEven true.
                isEven = index % 2 == 0;
            } else if (ViewData.isInfoFlowType(current.mViewType)) {
                addAlternatingDecoration(isEven, index, mDecorations);
                addColorDecoration(index, mDecorations,
                        PluginUtils.pluginContext.getResources().getColor(R.color.common_sep_line));
            }

            previous = current;
            index = nextIndex;
        }

    }

    /**
     * Adds a zero-size inline decoration that carries only a colour, creating the position's list
     * on first use. A null colour is stored as given.
     */
    public static void addColorDecoration(int index, SparseArray<List<MainItemDecoration>> mDecorations,
                                          Integer color) {
        MainItemDecoration drawableDecoration = new MainItemDecoration(new Rect(0, 0, 0, 0), color);
        drawableDecoration.inline = true;

        if (mDecorations.get(index) != null) {
            mDecorations.get(index).add(drawableDecoration);
        } else {
            List<MainItemDecoration> list = new ArrayList<MainItemDecoration>();
            list.add(drawableDecoration);
            mDecorations.put(index, list);
        }
    }

    /**
     * Sets equal left and right insets from one dimension resource and appends them, the same way
     * addRectDecoration does.
     */
    private static void addSideDecoration(int index, SparseArray<List<MainItemDecoration>> mDecorations) {
        Rect rect = new Rect();
        rect.left = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968612);
        rect.right = rect.left;

        if (mDecorations.get(index) != null) {
            mDecorations.get(index).add(new MainItemDecoration(rect, null));
        } else {
            List<MainItemDecoration> list = new ArrayList<MainItemDecoration>();
            list.add(new MainItemDecoration(rect, null));
            mDecorations.put(index, list);
        }
    }

    /**
     * An item whose position parity differs from that of the last 65 gets one inset pair, and an
     * item with matching parity gets the pair swapped, so neighbouring items mirror each other.
     * Example: with a 65 at position 4, position 5 takes the first pattern and position 6 the
     * swapped one.
     */
    private static void addAlternatingDecoration(boolean isEven, int index, SparseArray<List<MainItemDecoration>> mDecorations) {
        Rect rect = new Rect();
        if ((isEven && index % 2 != 0) || (!isEven && index % 2 == 0)) {
            rect.left = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968638);
            rect.right = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968624);
        } else {
            rect.right = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968638);
            rect.left = PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968624);
        }

        if (mDecorations.get(index) != null) {
            mDecorations.get(index).add(new MainItemDecoration(rect, null));
        } else {
            List<MainItemDecoration> list = new ArrayList<MainItemDecoration>();
            list.add(new MainItemDecoration(rect, null));
            mDecorations.put(index, list);
        }
    }

    /**
     * Each bottom helper appends a separate Rect decoration, so two calls on one position stack
     * rather than replace each other.
     */
    private static void addWideBottomDecoration(int index, SparseArray<List<MainItemDecoration>> mDecorations) {
        addBottomSpacing(index, mDecorations, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968958), null);
    }

    private static void addMediumBottomDecoration(int index, SparseArray<List<MainItemDecoration>> mDecorations) {
        addBottomSpacing(index, mDecorations, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968800), null);
    }

    private static void addNarrowBottomDecoration(int index, SparseArray<List<MainItemDecoration>> mDecorations) {
        addBottomSpacing(index, mDecorations, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968783), null);
    }

    /**
     * 添加上方统一间距
     */
    public static void addTopDecoration(int index, SparseArray<List<MainItemDecoration>> mDecorations) {
        addTopSpacing(index, mDecorations, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968807), null);
    }

    /**
     * Uses the same dimension as addTopDecoration, so the gaps between type-64 group members match
     * the group's top gap.
     */
    private static void addBottomDecoration(int index, SparseArray<List<MainItemDecoration>> mDecorations) {
        addBottomSpacing(index, mDecorations, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968807), null);
    }

    private static void addSmallBottomDecoration(int index, SparseArray<List<MainItemDecoration>> mDecorations) {
        addBottomSpacing(index, mDecorations, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968600), null);
    }

    /**
     * A divider is a bottom gap drawn in the separator colour, using the same dimension as the
     * narrow gap.
     */
    public static void addDividerDecoration(int index, SparseArray<List<MainItemDecoration>> mDecorations) {
        addBottomSpacing(index, mDecorations, PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968783),
                PluginUtils.pluginContext.getResources().getColor(R.color.common_sep_line));
    }

    /**
     * Top and bottom spacing differ only in which Rect edge holds size.
     */
    private static void addTopSpacing(int index, SparseArray<List<MainItemDecoration>> mDecorations, int size, Integer color) {
        addRectDecoration(index, mDecorations, new Rect(0, size, 0, 0), color);
    }

    private static void addBottomSpacing(int index, SparseArray<List<MainItemDecoration>> mDecorations, int size, Integer color) {
        addRectDecoration(index, mDecorations, new Rect(0, 0, 0, size), color);
    }

    /**
     * Appends to the position's list, creating and storing it first if absent; the call order sets
     * the order inside the list.
     */
    private static void addRectDecoration(int index, SparseArray<List<MainItemDecoration>> mDecorations, Rect rect, Integer color) {
        List<MainItemDecoration> list;
        if (mDecorations.get(index) != null) {
            list = mDecorations.get(index);
        } else {
            list = new ArrayList<MainItemDecoration>();
            mDecorations.put(index, list);
        }
        list.add(new MainItemDecoration(rect, color));
    }


    /**
     * Carries the query id and preview flag captured at request time, so both the Parser interface
     * and the success callback reach parseResponse with the same arguments.
     */
    public static class RequestParser implements Parser<ViewDataFactory.MainParseData> {
        boolean usePreview = false;
        String queryID;

        /**
         * implement for Parser
         */
        @Override
        public ViewDataFactory.MainParseData parse(JsonElement element) {
            return parseElement(element);
        }

        public RequestParser(String queryID, boolean usePreview) {
            this.usePreview = usePreview;
            this.queryID = queryID;
        }

        public ViewDataFactory.MainParseData parseElement(JsonElement element) {
            return parseResponse(element, this.usePreview, this.queryID);
        }
    }
}
