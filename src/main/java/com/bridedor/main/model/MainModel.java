/*
 * Fetches the home page's second-floor data with one POST request and reports either a parsed
 * SecondFloorData or an Error to the caller's callback. Every outcome checks for a null callback
 * before using it.
 */
package com.bridedor.main.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridedor.main.data.pojo.SecondFloorData;
import com.xiaomi.plugin.AsyncCallback;
import com.xiaomi.plugin.Error;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.XmPluginHostApi;

public class MainModel {


    /**
     * 加载二楼数据
     */
    public static void loadSecondFloor(final AsyncCallback<SecondFloorData, Error> callback){
        // The request body is an array holding one empty object, which serialises as [{}].
        JsonArray jsonArray = new JsonArray();
        JsonObject objects = new JsonObject();
        jsonArray.add(objects);

        XmPluginHostApi.instance().sendPrilaTiaNewRequest("POST", "/mtop/mf/resource/homePage/secFloor", jsonArray.toString(), false, false, new AsyncCallback<String, Error>() {
            @Override
            public void onSuccess(String s) {


                parseResponse(s);
            }

            @Override
            public void onFailure(Error error) {
                if(callback != null) {
                    if(error!=null){
                        // Code and detail are copied into a new Error, so the caller never
                        // receives the host's own instance.
                        callback.onFailure(new Error(error.getCode(), error.getDetail()));
                    } else {
                        // A null error from the host still reaches the caller, with code -1.
                        callback.onFailure(new Error(-1, "接口异常"));
                    }
                }
            }

            public void parseResponse(String response){

                // Only an empty or null body counts as a failure; a non-empty body is parsed and
                // passed on as the parser returns it.
                if(!TextUtils.isEmpty(response)) {
                    SecondFloorData resp = JsonParserUtils.parse(response, SecondFloorData.class);
                    if(callback != null) {
                        callback.onSuccess(resp);
                    }
                } else {
                    if(callback != null) {
                        callback.onFailure(new Error(-1, "数据为空"));
                    }
                }
            }
        });
    }

}
