/*
 * Holds the static file, colour and image helpers that both skin classes share. buildCachePath
 * turns an icon zip URL into a path under the external cache, stripExtension turns that downloaded
 * zip's path into its unpack folder, and findIconFile looks up an icon inside that folder, so for
 * a theme the three run in that order. The remaining methods decode image files into views, parse
 * colour strings, delete folder trees and load Fresco images. Several of them catch and log
 * exceptions instead of throwing.
 */
package com.bridedor.main.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridedor.main.PluginUtils;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

import java.io.File;

public class SkinUtils {
    public static String stripExtension(String path) {
        // A path with no file behind it yields an empty string, so callers get a folder name only
        // for a zip already on disk.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return "";
        }

        // The dot counts as an extension only after the last separator, so "/a.b/c" is
        // returned unchanged.
        int lastPointPosition = path.lastIndexOf('.');
        int lastBreakPosition = path.lastIndexOf(File.separator);

        // For example, /c/42/skin.zip1 gives /c/42/skin.
        return lastPointPosition > lastBreakPosition ? path.substring(0, lastPointPosition) : path;
    }

    public static String buildCachePath(String url, String subDir, String defaultName) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // For a URL ending in /a/skin.zip and subDir 42, the result is <external
                // cache>/42/skin.zip1; the substring keeps the slash, which separates subDir from
                // the file name.
                int breakIndex = url.lastIndexOf('/');
                StringBuilder zipPath = new StringBuilder();
                zipPath.append(PluginUtils.pluginContext.getExternalCacheDir().getAbsolutePath());
                zipPath.append(File.separator);
                zipPath.append(subDir);
                if (breakIndex < url.length()) {
                    zipPath.append(url.substring(breakIndex) + "1");
                } else {
                    zipPath.append(defaultName);
                }
                return zipPath.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty URL or any caught exception yields an empty string.
        return "";
    }

    public static String findIconFile(String iconName, String subDirName, String unzipDir) {
        // For unzipDir /c/42/skin and name bg_top, it tries /c/42/skin/icons/bg_top, then
        // bg_top.png, then bg_top.jpg, and returns the first that exists or null.
        if (TextUtils.isEmpty(unzipDir)) return null;
        String iconFilePath =
                new StringBuffer(unzipDir).append(File.separator).append(subDirName).append(File.separator).append(iconName)
                        .toString();
        if (new File(iconFilePath).exists()) {
            return iconFilePath;
        }
        String pngPath = iconFilePath + ".png";
        if (new File(pngPath).exists()) {
            return pngPath;
        }
        String jpgPath = iconFilePath + ".jpg";
        if (new File(jpgPath).exists()) {
            return jpgPath;
        }
        return null;
    }

    public static Integer parseColor(String colorStr) {
        try {
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws on anything
            // else; here that becomes null.
            return Color.parseColor(colorStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static void deleteRecursively(File parent) {
        try {
            // Returns at once for a missing path or a plain file, so a file passed in directly is
            // left in place.
            if (parent == null || !parent.exists() || !parent.isDirectory()) return;
            for (File file : parent.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteRecursively(file);
                }
            }
            // The parent is deleted last, after its contents, since File.delete removes only empty
            // folders.
            parent.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Crops the bitmap to the view's aspect ratio; keeps the bottom part when crop is true, else the top part
    public static boolean loadImageCropped(ImageView imageView, String path, boolean crop) {
        if (imageView == null || TextUtils.isEmpty(path)) return false;
        try {
            File file = new File(path);
            if (!file.exists()) return false;
            int imageViewWidth = imageView.getWidth();
            int imageViewHeight = imageView.getHeight();
            Bitmap bitmap = decodeBitmap(path);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeigth = bitmap.getHeight();
            // Crops only when both sizes are known and the aspect ratios differ; the
            // cross-multiplied check compares the ratios without floating point.
            if (imageViewWidth > 0 && imageViewHeight > 0 && bitmapWidth > 0 && bitmapHeigth > 0
                    && imageViewWidth * bitmapHeigth != bitmapWidth * imageViewHeight) {
                float widthTimes = (float) bitmapWidth / (float) imageViewWidth;
                float heightTimes = (float) bitmapHeigth / (float) imageViewHeight;
                // Only a bitmap that is relatively taller than the view is cropped. For example, a
                // 1000x2000 bitmap in a 500x500 view gives ratios 2 and 4 and keeps height
                // 1000*500/500 = 1000, starting at y 1000 when crop is true and at 0 otherwise. A
                // relatively wider bitmap is shown uncropped.
                if (widthTimes < heightTimes) {
                    Bitmap cropped = Bitmap.createBitmap(bitmap, 0, crop ? (int) (bitmapHeigth - bitmapWidth * imageViewHeight / imageViewWidth) : 0, (int) (bitmapWidth), (int) (bitmapWidth * imageViewHeight / imageViewWidth));
                    // The source is recycled only when createBitmap returned a new bitmap, since
                    // it can return the source itself.
                    if (cropped != null && bitmap != cropped) {
                        bitmap.recycle();
                        bitmap = cropped;
                    }
                }
            }
            // The view is made visible whether or not a crop happened.
            imageView.setVisibility(View.VISIBLE);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return false;
    }

    public static void loadImage(ImageView target, String path) {
        if (target == null || TextUtils.isEmpty(path)) return;
        try {
            ViewGroup.LayoutParams param = target.getLayoutParams();
            // Same sizing rule as MainSkin.loadImageInto: the current size is pinned only after
            // layout.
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

    public static Bitmap decodeBitmap(String path) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, opt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static void setBackgroundColor(View target, Integer backgroundColor) {
        // A null colour leaves the existing background unchanged.
        if (target != null && backgroundColor != null) target.setBackgroundColor(backgroundColor);
    }

    public static void loadFrescoImage(SimpleDraweeView target, String path, int errorImg, float[] radii,
                                       ScalingUtils.ScaleType scaleType) {
        if (target == null || TextUtils.isEmpty(path)) return;
        FrescoImageLoader.Builder builder =
                new FrescoImageLoader.Builder().setView(target).setErrorImage(errorImg)
                        .setActualScaleType(scaleType).setImageUrl(path);
        // Corner radii are set only when the array has exactly four values, passed to the builder
        // in array order; other lengths set none.
        if (radii.length == 4) {
            builder.setCornerRadii(radii[0], radii[1], radii[2], radii[3]);
        }
        builder.build().load();
    }
}
