/*
 * Base for a skin: each getter maps a fixed resource name through getResourcePath. The base
 * version of getResourcePath returns an empty string, so every getter gives that unless a subclass
 * overrides it. The class also sends local broadcasts and downloads a skin zip through the host
 * API. The download callback holds the skin weakly and reports back through the onDownloadSuccess
 * and onDownloadFailed hooks.
 */
package com.bridedor.main.helper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bridedor.main.PluginUtils;
import com.xiaomi.plugin.ProgressCallback;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.youpin.log.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class BaseSkin {
    private String tag = "BaseSkin";
    protected final String zipName = "mainskin.zip";

    public BaseSkin() {
    }

    public String getSearchBarBg() {
        return getResourcePath("bg_searchbar");
    }

    public String getBottomTabBg() {
        return getResourcePath("bg_bottom_tab");
    }

    public String getBannerBg() {
        return getResourcePath("bg_banner");
    }

    public String getPrilatiaIcon() {
        return getResourcePath("icon_prilatia");
    }

    public String getMessageIcon() {
        return getResourcePath("icon_message");
    }

    public String getMainTabSelIcon() {
        return getResourcePath("icon_tab_main_sel");
    }

    public String getMainTabIcon() {
        return getResourcePath("icon_tab_main");
    }

    public String getMainTabTopIcon() {
        return getResourcePath("icon_tab_main_top");
    }

    public String getClassifyTabSelIcon() {
        return getResourcePath("icon_tab_classify_sel");
    }

    public String getClassifyTabIcon() {
        return getResourcePath("icon_tab_classify");
    }

    public String getPinweiTabSelIcon() {
        return getResourcePath("icon_tab_pinwei_sel");
    }

    public String getPinweiTabIcon() {
        return getResourcePath("icon_tab_pinwei");
    }

    public String getCartTabSelIcon() {
        return getResourcePath("icon_tab_cart_sel");
    }

    public String getCartTabIcon() {
        return getResourcePath("icon_tab_cart");
    }

    public String getProfileTabSelIcon() {
        return getResourcePath("icon_tab_profile_sel");
    }

    public String getProfileTabIcon() {
        return getResourcePath("icon_tab_profile");
    }

    public String getCartPressIcon() {
        return getResourcePath("icon_cart_press");
    }

    public String getCartIcon() {
        return getResourcePath("icon_cart");
    }

    public String getMorePressIcon() {
        return getResourcePath("icon_more_press");
    }

    public String getMoreIcon() {
        return getResourcePath("icon_more");
    }

    public String getSearchIcon() {
        return getResourcePath("icon_search");
    }

    public String getScanIcon() {
        return getResourcePath("icon_scan");
    }

    /**
     * Delegates to SkinUtils.parseColor and returns its boxed result.
     */
    protected Integer parseSkinColor(String color) {
        return SkinUtils.parseColor(color);
    }

    protected void sendAction(String action) {
        // Sends a local broadcast on PluginUtils.pluginContext, so that context must already be
        // set.
        LocalBroadcastManager.getInstance(PluginUtils.pluginContext).sendBroadcast(new Intent(action));
    }

    protected void downloadZip(String url, String saveFilePath) {
        // The callback gets this skin and the save path, so it can notify the skin and delete the
        // file on failure.
        XmPluginHostApi.instance().downloadFile(url, saveFilePath, new DownloadSkinZipProgressCallback(this, saveFilePath));
    }

    /**
     * Default no-op, called by the download callback only for a success reported with isCache
     * true.
     */
    protected void onDownloadSuccess() {

    }

    protected void onDownloadFailed() {

    }

    protected String getResourcePath(String resName) {
        return "";
    }

    /**
     * Holds the skin only weakly, so a skin that has been collected is no longer notified.
     */
    public static class DownloadSkinZipProgressCallback implements ProgressCallback<Void> {
        private WeakReference<BaseSkin> skinRef;
        private String zipPath;

        public DownloadSkinZipProgressCallback(BaseSkin skin, String path) {
            this.skinRef = new WeakReference<>(skin);
            this.zipPath = path;
        }

        @Override
        public void onProgress(long now, long total) {

        }

        @Override
        public void onCache(Void aVoid) {

        }

        @Override
        public void onSuccess(Void aVoid, boolean isCache) {
            // A success reported with isCache false notifies nothing.
            if (skinRef.get() != null && isCache) {
                skinRef.get().onDownloadSuccess();
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // The hook runs first, then any file at zipPath is deleted so a failed download leaves
            // nothing at that path, then the error is logged.
            if (skinRef.get() != null) {
                skinRef.get().onDownloadFailed();
            }

            if (new File(zipPath).exists()) {
                new File(zipPath).delete();
            }
            LogUtils.e("BaseSkin", "download zip file failed " + errCode + " " + errMsg);
        }
    }
}
