/*
 * Keeps one lazily created instance holding a channel id, a header offset and a JSON copy of
 * SecondFloorData in the plugin's private preferences. The constructor reads
 * PluginUtils.pluginContext, so that context must be set before the first getInstance call. Only
 * the second-floor data is written to preferences; the channel id and offset are held in memory
 * for the life of the process.
 */
package com.bridedor.main.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.pojo.SecondFloorData;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.XmPluginHostApi;

/**
 * Process-wide holder for the channel id, the header offset and the cached second-floor data in
 * the plugin's private preferences.
 */
public class MainDataManager {
    /**
     * Default channel id; the constructor replaces it when the host reports dev mode, and
     * setChannelId can replace it later.
     */
    private String channelId = "870";
    private int headerOffset;
    private SharedPreferences prefs = null;

    /**
     * Volatile, so a thread that sees a non-null instance in getInstance also sees its constructed
     * fields.
     */
    private static volatile MainDataManager instance = null;

    private MainDataManager() {
        if (XmPluginHostApi.instance().isDevMode()) {
            channelId = "513";
        }
        prefs = PluginUtils.pluginContext.getSharedPreferences("com.xiaomi.prilatia.main.prefs",
                Context.MODE_PRIVATE);
    }

    public static MainDataManager getInstance() {
        if (instance == null) {
            synchronized (MainDataManager.class) {
                if (instance == null) {
                    instance = new MainDataManager();
                }
            }
        }
        return instance;
    }

    public void saveSecondFloor(SecondFloorData data) {
        if (prefs != null && data != null) {
            // apply() writes to disk asynchronously; a null argument leaves the stored copy
            // untouched.
            prefs.edit().putString("second_floor", JsonParserUtils.toJsonString(data)).apply();
        }
    }

    public SecondFloorData loadSecondFloor() {
        // Returns null when the key is missing or holds an empty string, so callers must handle a
        // missing cache.
        if (prefs != null && prefs.contains("second_floor")) {
            String data = prefs.getString("second_floor", "");
            if (TextUtils.isEmpty(data)) return null;
            return (SecondFloorData) JsonParserUtils.parse(data, SecondFloorData.class);
        }
        return null;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        // Null or empty ids are ignored and the current value is kept.
        if (TextUtils.isEmpty(channelId)) return;
        this.channelId = channelId;
    }

    public int getHeaderOffset() {
        return headerOffset;
    }

    public void setHeaderOffset(int headerOffset) {
        this.headerOffset = headerOffset;
    }
}
