/*
 * Applies a server-sent main skin config through one shared instance. applyConfig chooses a
 * branch: when the theme is not in effect it keeps only the nav status and broadcasts a normal
 * update; otherwise it builds a cache path for the theme's icon zip, downloads it unless it is
 * already there, and then unpacks it on a background executor and broadcasts an activity update.
 * The applied flag records whether that chain finished. updateSkin later publishes the theme's
 * colours and icon paths as host shared values. getResourcePath returns null until an unpack has
 * set unzipDir.
 */
package com.bridedor.main.helper;

import android.text.TextUtils;

import com.bridedor.main.DefaultExecutorSupplier;
import com.bridedor.main.ZipFileUtils;
import com.bridedor.main.data.pojo.MainNewSkinData;
import com.xiaomi.plugin.XmPluginHostApi;

import java.io.File;
import java.util.concurrent.Future;

public class MainNewSkin extends BaseSkin {
    private String logTag = "MainNewSkin";

    private MainNewSkinData.MainSkinConfigData skinConfig;
    private MainNewSkinData.MainSkinConfigData.ThemeBean theme;
    private MainNewSkinData.MainSkinConfigData.NavStatusBean navStatus;
    private String zipPath;
    private String unzipDir;
    private Future pendingTask;
    private boolean applied = false;

    private static MainNewSkin instance;

    public static MainNewSkin getInstance() {
        if (instance == null) {
            synchronized (MainNewSkin.class) {
                if (instance == null) {
                    instance = new MainNewSkin();
                }
            }
        }
        return instance;
    }

    private MainNewSkin() {}

    /**
     * A null config is ignored. In the nav-only branch, theme and zipPath keep whatever an earlier
     * call set, so the colour getters still read that older theme.
     */
    public void applyConfig(MainNewSkinData.MainSkinConfigData config) {
        if (config == null) return;
        skinConfig = config;
        boolean enableForm = skinConfig.isTheme_take_effect();
        if (!enableForm) {
            navStatus = skinConfig.getNav_status();
            if (navStatus == null) return;
            sendAction("action_update_skin_normal");
            return;
        }
        theme = skinConfig.getTheme();
        if (theme == null) return;
        // The folder is named after the current time in seconds. Two calls in the same second
        // share a path and reuse its zip, while calls in different seconds get a fresh folder and
        // download again.
        zipPath = SkinUtils.buildCachePath(theme.getIcon_zip_url_android(),
                String.valueOf(System.currentTimeMillis() / 1000), zipName);
        downloadSkin(theme.getIcon_zip_url_android(), zipPath);
    }

    private void downloadSkin(String url, String path) {
        try {
            // An empty URL returns without touching applied.
            if (TextUtils.isEmpty(url)) return;
            // A zip already at this path skips the download and goes straight to unpacking.
            if (new File(path).exists()) {
                loadSkinFiles();
            } else {
                File parent = new File(path).getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                // mkdirs can fail without throwing, so the parent is checked again before anything
                // is downloaded into it.
                if (!parent.exists()) {
                    applied = false;
                    return;
                }
                downloadZip(url, path);
            }
        } catch (Exception ex) {
            applied = false;
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDownloadSuccess() {
        loadSkinFiles();
    }

    @Override
    protected void onDownloadFailed() {
        applied = false;
    }

    private void loadSkinFiles() {
        try {
            // stripExtension returns an empty string when zipPath does not exist, so this step
            // needs the zip on disk first. For example, a zip at <cache>/42/skin.zip1 unpacks into
            // <cache>/42/skin.
            unzipDir = SkinUtils.stripExtension(zipPath);
            File unzipDirObj = new File(unzipDir);
            // Already unpacked: apply right away
            if (unzipDirObj.exists()) {
                sendAction("action_update_skin_activity");
                applied = true;
                return;
            }
            // Unpacking runs on the shared executor, so applied becomes true and the activity
            // broadcast is sent from a background thread, after applyConfig has returned.
            pendingTask = DefaultExecutorSupplier.getInstance().getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    if (ZipFileUtils.unzip(zipPath, unzipDir)) {
                        applied = true;
                        sendAction("action_update_skin_activity");
                    } else {
                        // A failed unpack removes the partial folder; otherwise the next call
                        // would find it and take the already-unpacked shortcut above.
                        SkinUtils.deleteRecursively(new File(unzipDir));
                    }
                }
            });
        } catch (Exception ex) {
            applied = false;
            ex.printStackTrace();
        }
    }

    public boolean isApplied() {
        return applied;
    }

    public void updateSkin(boolean resetSkin) {
        if (resetSkin) {
            // The reset branch only broadcasts and sets no shared values.
            sendAction("action.reset.mainskin");
        } else {
            // Each value goes under the MainSkin group. The colour getters yield null without a
            // theme, so nulls are published in that case, and the update broadcast follows only
            // after all fifteen values are set.
            XmPluginHostApi.instance().setSharedValue("MainSkin", "color_bottom_tab", getBottomTabColor());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "color_bottom_tab_sel", getBottomTabSelColor());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_main_sel", getMainTabSelIcon());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_main", getMainTabIcon());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_main_top", getMainTabTopIcon());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_classify_sel", getClassifyTabSelIcon());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_classify", getClassifyTabIcon());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_pinwei_sel", getPinweiTabSelIcon());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_pinwei", getPinweiTabIcon());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_cart_sel", getCartTabSelIcon());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_cart", getCartTabIcon());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_profile_sel", getProfileTabSelIcon());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "icon_tab_profile", getProfileTabIcon());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "bg_bottom_tab", getBottomTabBg());
            XmPluginHostApi.instance().setSharedValue("MainSkin", "color_red_point", getRedPointColor());
            sendAction("action.update.mainskin");
        }
    }

    public Integer getBottomTabColor() {
        if (theme != null) return parseSkinColor(theme.getColor_bottom_tab());
        return null;
    }

    public Integer getBottomTabSelColor() {
        if (theme != null) return parseSkinColor(theme.getColor_bottom_tab_sel());
        return null;
    }

    public Integer getRedPointColor() {
        if (theme != null) return parseSkinColor(theme.getColor_red_point());
        return null;
    }

    public Integer getSearchBgColor() {
        if (theme != null) return parseSkinColor(theme.getColor_search_bg());
        return null;
    }

    public Integer getSearchBarColor() {
        if (theme != null) return parseSkinColor(theme.getColor_search_bar());
        return null;
    }

    public Integer getHomepageBgColor() {
        if (theme != null) return parseSkinColor(theme.getHomepage_bg_color());
        return null;
    }

    public Integer getNavBgColor() {
        // Nav values come from navStatus, which only the non-theme branch of applyConfig sets.
        if (navStatus != null) return parseSkinColor(navStatus.getNav_bg_color());
        return null;
    }

    public boolean isNavUseDynamicColor() {
        if (navStatus != null) return navStatus.isNav_use_dynamic_color();
        return false;
    }

    public boolean isThemeEnabled() {
        // Reflects the most recent config passed to applyConfig, and is false before any config
        // arrives.
        if (skinConfig != null) return skinConfig.isTheme_take_effect();
        return false;
    }

    @Override
    protected String getResourcePath(String iconName) {
        // Looks in unzipDir/icons for the name as given, then with .png, then with .jpg; it
        // returns null before unzipDir is set.
        return SkinUtils.findIconFile(iconName, "icons", unzipDir);
    }
}
