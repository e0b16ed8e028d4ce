/*
 * Provides static helpers that turn decoded image files and colours into view content, plus an
 * instance that fetches the home page skin and exposes its colours and unpacked icons. load sends
 * the Homepage GetSkin request, and onSuccess passes the result to applyTheme, which reuses or
 * downloads the icon zip; onDownloadSuccess then unpacks it on the shared executor. Only after
 * that, on the main thread, is unzipDir set and the weakly held callback told, so isAvailable and
 * the getters built on getResourcePath change in the same main-thread step the callback sees.
 * Colour getters depend only on theme and answer as soon as applyTheme stores it.
 */
package com.bridedor.main.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridedor.main.DefaultExecutorSupplier;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.ZipFileUtils;
import com.bridedor.main.data.pojo.MainSkinData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.plugin.Callback;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.Parser;
import com.xiaomi.plugin.RequestParams;
import com.xiaomi.plugin.XmPluginHostApi;

import java.io.File;
import java.lang.ref.WeakReference;

public class MainSkin extends BaseSkin {
    /**
     * An empty pressed image falls back to the normal one, and if only one file decodes, that
     * bitmap serves both states.
     */
    public static void setPressedStateImage(ImageView target, String normalImg, String pressedImg) {
        if (TextUtils.isEmpty(pressedImg)) pressedImg = normalImg;
        if (target == null || TextUtils.isEmpty(normalImg) || TextUtils.isEmpty(pressedImg)) return;
        try {
            ViewGroup.LayoutParams param = target.getLayoutParams();
            // Pins the view at its laid-out size so a bitmap of a different size does not resize
            // it. Before the first layout the width or height is 0, and the params are left alone.
            if (target.getWidth() > 0 && target.getHeight() > 0) {
                param.width = target.getWidth();
                param.height = target.getHeight();
                target.setLayoutParams(param);
            }
            Bitmap normalBmp = decodeBitmap(normalImg);
            Bitmap pressedBmp = decodeBitmap(pressedImg);
            if (normalBmp == null && pressedBmp == null) return;
            normalBmp = normalBmp != null ? normalBmp : pressedBmp;
            pressedBmp = pressedBmp != null ? pressedBmp : normalBmp;
            StateListDrawable stateDrawable = new StateListDrawable();
            // The pressed state goes in first because StateListDrawable uses the first matching
            // entry, and the empty state set added after it matches every state.
            stateDrawable.addState(new int[]{android.R.attr.state_pressed},
                    new BitmapDrawable(PluginUtils.pluginContext.getResources(), pressedBmp));
            stateDrawable.addState(new int[]{}, new BitmapDrawable(PluginUtils.pluginContext.getResources(), normalBmp));
            target.setImageDrawable(stateDrawable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static Bitmap decodeBitmap(String path) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Decodes the full image at its native size; a file BitmapFactory cannot decode yields
            // null.
            opt.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, opt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static void loadImageInto(ImageView target, String path) {
        if (target == null || TextUtils.isEmpty(path)) return;
        try {
            ViewGroup.LayoutParams param = target.getLayoutParams();
            if (target.getWidth() > 0 && target.getHeight() > 0) {
                param.width = target.getWidth();
                param.height = target.getHeight();
                target.setLayoutParams(param);
            }
            Bitmap btm = decodeBitmap(path);
            if (btm != null) target.setImageBitmap(btm);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setRoundedBackground(View target, int backgroundColor, float cornerRadis) {
        if (target == null) return;
        try {
            GradientDrawable draw = new GradientDrawable();
            draw.setShape(GradientDrawable.RECTANGLE);
            draw.setCornerRadius(cornerRadis);
            // The stroke uses the fill colour, so any border it draws blends into the fill.
            draw.setStroke(0, backgroundColor);
            draw.setColor(backgroundColor);
            target.setBackground(draw);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setGradientBackground(View target, Integer startColor, Integer endColor, float[] radii) {
        if (target == null) return;
        try {
            GradientDrawable draw = new GradientDrawable();
            draw.setShape(GradientDrawable.RECTANGLE);
            // radii follows GradientDrawable's layout of eight values, an x and a y radius for
            // each corner; null leaves square corners.
            if (radii != null) {
                draw.setCornerRadii(radii);
            }
            draw.setStroke(0, startColor);
            // A null endColor gives a solid startColor fill. Otherwise the two colours run left to
            // right as a linear gradient, for example from startColor at the left edge to endColor
            // at the right.
            if (endColor == null) {
                draw.setColor(startColor);
            } else {
                draw.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                draw.setGradientCenter(0.5f, 0.5f);
                draw.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                draw.setColors(new int[]{startColor, endColor});
            }
            target.setBackground(draw);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Instance API, used by the main pager: a theme of colours plus a zip of icons. load() fetches
     * the theme, downloads and unpacks its zip, then tells the callback on the main thread.
     */
    public interface MainSkinUpdateCallback {
        void onSkinUpdated();
    }

    private MainSkinData.ThemeBean theme;
    private String zipPath;
    private String unzipDir;
    private WeakReference<MainSkinUpdateCallback> callbackRef;

    public void load(MainSkinUpdateCallback callback) {
        // Held weakly so the pending request and unpack do not keep the caller alive. Each call
        // replaces the previous callback, and only the latest one is told.
        this.callbackRef = new WeakReference<>(callback);
        XmPluginHostApi.instance().sendBrideDorRequest2(new RequestParams("Homepage", "GetSkin", new JsonObject()),
                new Callback<MainSkinData>() {
                    @Override
                    public void onCache(MainSkinData result) {
                    }

                    @Override
                    public void onSuccess(MainSkinData result, boolean isCache) {
                        applyTheme(result);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                }, new Parser<MainSkinData>() {
                    @Override
                    public MainSkinData parse(JsonElement element) {
                        return JsonParserUtils.parse(element, MainSkinData.class);
                    }
                }, false);
    }

    private void applyTheme(MainSkinData data) {
        // A result without a theme or an icon URL is ignored, and any theme loaded earlier stays
        // in use.
        if (data == null || data.getTheme() == null || TextUtils.isEmpty(data.getTheme().getIcon_zip_url_android())) {
            return;
        }
        this.theme = data.getTheme();
        // One cache folder per theme update, so an unchanged theme reuses its zip.
        this.zipPath = SkinUtils.buildCachePath(theme.getIcon_zip_url_android(), String.valueOf(theme.getUpdate_time()), zipName);
        // For update time 42 and a URL ending in /skin.zip, zipPath is <external
        // cache>/42/skin.zip1; an existing file there counts as already downloaded.
        if (new File(zipPath).exists()) {
            onDownloadSuccess();
        } else {
            downloadZip(theme.getIcon_zip_url_android(), zipPath);
        }
    }

    @Override
    protected void onDownloadSuccess() {
        // Computed on the calling thread. stripExtension yields an empty string if the zip is
        // absent; otherwise <cache>/42/skin.zip1 becomes <cache>/42/skin.
        final String dir = SkinUtils.stripExtension(zipPath);
        DefaultExecutorSupplier.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // An existing folder is taken as already unpacked, and the unzip is skipped.
                if (new File(dir).exists() || ZipFileUtils.unzip(zipPath, dir)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // unzipDir is assigned on the main thread, in the same step as the
                            // callback, so main-thread readers see isAvailable turn true together
                            // with the notification.
                            unzipDir = dir;
                            MainSkinUpdateCallback callback = callbackRef == null ? null : callbackRef.get();
                            if (callback != null) {
                                callback.onSkinUpdated();
                            }
                        }
                    });
                } else {
                    // On failure the partial folder is removed so a later attempt does not mistake
                    // it for a finished unpack; the callback is not called.
                    SkinUtils.deleteRecursively(new File(dir));
                }
            }
        });
    }

    @Override
    protected String getResourcePath(String resName) {
        return SkinUtils.findIconFile(resName, "icons", unzipDir);
    }

    /**
     * True once a theme is loaded and its icons are unpacked.
     */
    public boolean isAvailable() {
        return theme != null && !TextUtils.isEmpty(unzipDir);
    }

    public boolean isEnabled() {
        return isAvailable();
    }

    public boolean isWhiteStatusEnabled() {
        return theme != null && theme.isEnable_white_status();
    }

    public Integer getTabNormalColor() {
        // These colour getters return null while no theme is loaded; otherwise they return
        // whatever parseSkinColor makes of the matching theme string.
        return theme == null ? null : parseSkinColor(theme.getColor_top_tab());
    }

    public Integer getTabSelectedColor() {
        return theme == null ? null : parseSkinColor(theme.getColor_top_tab_sel());
    }

    /**
     * Without a split colour in the theme, the common separator colour.
     */
    public int getLineColor() {
        Integer color = theme == null ? null : parseSkinColor(theme.getColor_top_tab_split());
        return color != null ? color : PluginUtils.pluginContext.getResources().getColor(com.xiaomi.common.R.color.common_sep_line);
    }

    public Integer getPopupBackgroundColor() {
        return theme == null ? null : parseSkinColor(theme.getColor_top_tab_open_bg());
    }

    public Integer getSelectedBorderColor() {
        return theme == null ? null : parseSkinColor(theme.getColor_top_open_rect_sel());
    }

    public Integer getNormalBorderColor() {
        return theme == null ? null : parseSkinColor(theme.getColor_top_open_rect());
    }

    public Integer getSelectedTextColor() {
        return theme == null ? null : parseSkinColor(theme.getColor_top_open_font_sel());
    }

    public Integer getNormalTextColor() {
        return theme == null ? null : parseSkinColor(theme.getColor_top_open_font());
    }

    public Integer getSearchBoxBackground() {
        return theme == null ? null : parseSkinColor(theme.getColor_search_bg());
    }

    public Integer getHintTextColor() {
        return theme == null ? null : parseSkinColor(theme.getColor_search_bar());
    }

    public Integer getSearchTextColor() {
        return getHintTextColor();
    }

    public Integer getBottomTabColor() {
        return theme == null ? null : parseSkinColor(theme.getColor_bottom_tab());
    }

    public Integer getBottomTabSelectedColor() {
        return theme == null ? null : parseSkinColor(theme.getColor_bottom_tab_sel());
    }

    public Integer getRedPointColor() {
        return theme == null ? null : parseSkinColor(theme.getColor_red_point());
    }

    public String getTopBackground() {
        // Resolved inside the icons folder of the unpacked zip, with .png and .jpg fallbacks. The
        // result is null until unpacking completes or when no such file exists.
        return getResourcePath("bg_top");
    }

    public String getBottomBackground() {
        return getResourcePath("bg_bottom");
    }

    public String getBannerBackground() {
        return getBannerBg();
    }

    public String getArrowUpIcon() {
        return getResourcePath("icon_arrow_up");
    }

    public String getArrowDownIcon() {
        return getResourcePath("icon_arrow_down");
    }

    /**
     * The left and right icons reuse the inherited cart and more icon lookups. The getters below
     * rename inherited tab lookups without changing their results.
     */
    public String getLeftIcon() {
        return getCartIcon();
    }

    public String getLeftIconSelected() {
        return getCartPressIcon();
    }

    public String getRightIcon() {
        return getMoreIcon();
    }

    public String getRightIconSelected() {
        return getMorePressIcon();
    }

    public String getMainTabSelectedIcon() {
        return getMainTabSelIcon();
    }

    public String getClassifyTabSelectedIcon() {
        return getClassifyTabSelIcon();
    }

    public String getPinweiTabSelectedIcon() {
        return getPinweiTabSelIcon();
    }

    public String getCartTabSelectedIcon() {
        return getCartTabSelIcon();
    }

    public String getProfileTabSelectedIcon() {
        return getProfileTabSelIcon();
    }

    public String getBottomTabBackground() {
        return getBottomTabBg();
    }
}
