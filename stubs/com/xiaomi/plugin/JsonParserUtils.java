// Stand-in for the host app: the host's gson helpers for JSON text and trees.
package com.xiaomi.plugin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonParserUtils {
    private static final Gson GSON = new Gson();

    public static JsonElement parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JsonParser().parse(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parse(JsonElement element, Class<T> clazz) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(element, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Parses the element found under the path of keys, e.g. {"data"}. */
    public static <T> T parse(JsonObject object, String[] path, Class<T> clazz) {
        return parse(find(object, path), clazz);
    }

    public static int getInt(JsonObject object, String[] path) {
        JsonElement element = find(object, path);
        try {
            return element == null || !element.isJsonPrimitive() ? 0 : element.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String getString(JsonObject object, String[] path) {
        JsonElement element = find(object, path);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    private static JsonElement find(JsonObject object, String[] path) {
        JsonElement element = object;
        for (String key : path) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = element.getAsJsonObject().get(key);
        }
        return element == null || element.isJsonNull() ? null : element;
    }
}
