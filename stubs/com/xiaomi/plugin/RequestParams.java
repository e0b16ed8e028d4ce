// Stand-in for the host app: one gpipe call, sent as {"model":M,"action":A,"params":{...}}.
package com.xiaomi.plugin;

import com.google.gson.JsonObject;

public class RequestParams {
    private final String model;
    private final String action;
    private final JsonObject params;

    public RequestParams(String model, String action, JsonObject params) {
        this.model = model;
        this.action = action;
        this.params = params;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model);
        json.addProperty("action", action);
        json.add("params", params == null ? new JsonObject() : params);
        return json;
    }
}
