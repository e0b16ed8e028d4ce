/*
 * Sends the main page's network requests through the XmPluginHostApi singleton. loadSearchHint
 * posts a JSON array to the search placeholder path and turns the first returned word into a
 * SearchHintInfo. reportAdShow and reportAdClick send GET requests to a test or live log url
 * chosen by isTestEnv. loadHomePage and loadCatalog pass a RequestParams to sendBrideDorRequest2
 * with a Parser that converts the returned JsonElement; the catalog parser builds its view rows
 * through ViewDataFactory.
 */
package com.bridedor.main.data.api;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.builder.ViewDataFactory;
import com.bridedor.main.data.pojo.HomePageBuildClass;
import com.bridedor.main.data.pojo.LandingPageData;
import com.bridedor.main.data.pojo.SearchHintInfo;
import com.bridedor.main.data.pojo.SearchPlaceHolderData;
import com.xiaomi.plugin.AsyncCallback;
import com.xiaomi.plugin.Callback;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.Parser;
import com.xiaomi.plugin.RequestParams;
import com.xiaomi.plugin.XmPluginHostApi;

import java.util.List;
import java.util.Locale;

public class API {
    /**
     * The callback receives results on success or failure and may be null. It is called at most
     * once per request.
     */
    public static void loadSearchHint(boolean fromCache, final Callback<SearchHintInfo> callback) {
        JsonObject baseParam = new JsonObject();
        baseParam.addProperty("imei", XmPluginHostApi.instance().getIMEI());
        baseParam.addProperty("clientVersion", XmPluginHostApi.instance().getAppVersionName());
        baseParam.addProperty("ypClient", "1");
        // The body is a two-element array: an empty object first, then an object whose baseParam
        // holds imei, clientVersion and ypClient 1.
        JsonArray params = new JsonArray();
        JsonObject main = new JsonObject();
        params.add(main);
        JsonObject baseParamJson = new JsonObject();
        baseParamJson.add("baseParam", baseParam);
        params.add(baseParamJson);
        String post = params.toString();
        XmPluginHostApi.instance().sendPrilaTiaNewRequest("POST", "/mtop/market/search/placeHolder", post, false, false, new AsyncCallback<String, com.xiaomi.plugin.Error>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFailure(com.xiaomi.plugin.Error error) {
                // On failure, the host error's code and detail are handed on unchanged.
                if (callback != null) {
                    callback.onFailure(error.getCode(), error.getDetail());
                }
            }

            private void handleResponse(String s) {
                if (!TextUtils.isEmpty(s)) {

                    SearchPlaceHolderData placeHolder = JsonParserUtils.parse(s, SearchPlaceHolderData.class);
                    // Only the first word is used: its query name becomes the hint text and its
                    // query type is copied, and the iid comes from the response's lid. If the body
                    // is empty, cannot be parsed or has no first word, neither callback method is
                    // called.
                    if (placeHolder != null && placeHolder.getWords() != null && placeHolder.getWords().size() > 0 && placeHolder.getWords().get(0) != null) {
                        SearchHintInfo hintInfo = new SearchHintInfo();
                        hintInfo.setText(placeHolder.getWords().get(0).getQueryName());
                        hintInfo.setQueryType(placeHolder.getWords().get(0).getQueryType());
                        hintInfo.setIid(placeHolder.getLid());
                        if (callback != null) {
                            callback.onSuccess(hintInfo, true);
                        }
                    }
                }
            }
        });

    }

    /**
     * Nothing is sent for a null or empty adId; otherwise a GET goes out with no handler for its
     * result.
     */
    public static void reportAdShow(String adId, int slotId) {
        if (TextUtils.isEmpty(adId)) return;
        String url;
        if (API.isTestEnv()) {
            url = "http://st.log.example/ad/click/show.gif?adid=%s&slotid=%d&time=%d";
        } else {
            url = "https://log.example/ad/click/show.gif?adid=%s&slotid=%d&time=%d";
        }
        // Locale.CHINA fixes how the two %d values format; the current time in milliseconds is
        // added as the time parameter.
        url = String.format(Locale.CHINA, url, adId, slotId, System.currentTimeMillis());
        XmPluginHostApi.instance().sendRawBrideDorRequest("GET", url, null, null, null, false);
    }

    public static void reportAdClick(String adId, int slotId) {
        if (TextUtils.isEmpty(adId)) return;
        String url;
        if (API.isTestEnv()) {
            url = "http://st.log.example/ad/click/click.gif?adid=%s&slotid=%d&time=%d";
        } else {
            url = "https://log.example/ad/click/click.gif?adid=%s&slotid=%d&time=%d";
        }
        url = String.format(Locale.CHINA, url, adId, slotId, System.currentTimeMillis());
        XmPluginHostApi.instance().sendRawBrideDorRequest("GET", url, null, null, null, false);
    }

    private static boolean isTestEnv() {
        // The test url is used only when the isTestEnv preference is true and the host is also in
        // dev mode.
        boolean isTest = (boolean) XmPluginHostApi.instance().getPreferenceValue("isTestEnv", false);
        return isTest && XmPluginHostApi.instance().isDevMode();
    }

    /**
     * The category tabs of the main pager (gpipe Homepage.BuildClass).
     */
    public static void loadHomePage(Callback<HomePageBuildClass> callback) {
        // The final argument is in the same position where loadCatalog passes loadCache, and here
        // it is fixed to true.
        XmPluginHostApi.instance().sendBrideDorRequest2(new RequestParams("Homepage", "BuildClass", new JsonObject()), callback, new Parser<HomePageBuildClass>() {
            @Override
            public HomePageBuildClass parse(JsonElement element) {
                return JsonParserUtils.parse(element, HomePageBuildClass.class);
            }
        }, true);
    }

    /**
     * The goods page of one category (gpipe Homepage.BuildHome for its id), built as a
     * goodsbycategory page.
     */
    public static void loadCatalog(String name, final int categoryId, Callback<List<ViewData>> callback, boolean loadCache) {
        // The request sends only the category id; the caller's name is not part of it.
        JsonObject params = new JsonObject();
        params.addProperty("id", categoryId);
        XmPluginHostApi.instance().sendBrideDorRequest2(new RequestParams("Homepage", "BuildHome", params), callback, new Parser<List<ViewData>>() {
            @Override
            public List<ViewData> parse(JsonElement element) {
                // A null result from the factory makes the parser return null instead of a list.
                ViewDataFactory.MainParseData data = ViewDataFactory.createMainParseData(JsonParserUtils.parse(element, LandingPageData.class), categoryId, "goodsbycategory");
                return data == null ? null : data.viewList;
            }
        }, loadCache);
    }
}
