/*
 * Requests one page of the feed. It starts from the saved paging parameters, or a blank set when
 * none are saved, sets the query id and page index, and posts them as JSON to /homepage/feeds. The
 * "feeds" object of the response goes to the listener.
 */
package com.bridedor.main.subfeed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridedor.main.data.pojo.HomePagerParamsData;
import com.xiaomi.plugin.AsyncCallback;
import com.xiaomi.plugin.Error;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.XmPluginHostApi;

public class SubFeedModel {
    public static void loadFeeds(final String queryId, final int index, final IFeedRequestListener listener) {
        // When present, this is the manager's cached instance, so the two setters below change it
        // in place for every later caller too.
        HomePagerParamsData homePagerParams = SubFeedDataManager.getInstance().getHomePagerParams();
        if (homePagerParams == null) {
            homePagerParams = new HomePagerParamsData();
        }
        homePagerParams.setQuery_id(queryId);
        homePagerParams.setIndex(index);

        Gson gson = new Gson();
        String params = gson.toJson(homePagerParams);

        XmPluginHostApi.instance().sendPrilaTiaNewRequest("POST", "/homepage/feeds", params, false, true, new AsyncCallback<String, Error>() {
            @Override
            public void onSuccess(String s) {
                parseResponse(s);
            }

            @Override
            public void onFailure(Error error) {
                // A failure without an Error object reaches no listener.
                if (listener != null && error != null) {
                    listener.onFeedRequestFailed(error.getCode(), error.getDetail());
                }
            }

            public void parseResponse(String s) {
                // An empty body is reported as a failure with code 0.
                if (TextUtils.isEmpty(s)) {
                    if (listener != null) {
                        listener.onFeedRequestFailed(0, "数据为空~");
                    }
                } else {
                    JsonElement json = JsonParserUtils.parse(s);
                    // A body that is not a JSON object, or one without a "feeds" object, produces
                    // no callback, so the listener hears neither success nor failure.
                    if (json != null && json.isJsonObject()) {
                        final JsonObject feedsJson = json.getAsJsonObject().getAsJsonObject("feeds");

                        if (feedsJson != null && listener != null) {
                            // The query id passed back is the one this request was made with,
                            // which lets the caller match the answer to its request.
                            listener.onFeedRequestSucceeded(queryId, feedsJson);
                        }
                    }
                }
            }
        });
    }
}
