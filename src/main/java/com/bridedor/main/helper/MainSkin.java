package com.bridedor.main.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridedor.main.PluginUtils;

/**
 * Static helpers that put decoded skin files and colour shapes onto views. Exceptions are printed
 * and swallowed, leaving the view unchanged.
 */
public class MainSkin {
    public static void setPressedStateImage(ImageView target, String normalImg, String pressedImg) {
        // A missing pressed image falls back to the normal one.
        if (TextUtils.isEmpty(pressedImg)) pressedImg = normalImg;
        if (target == null || TextUtils.isEmpty(normalImg) || TextUtils.isEmpty(pressedImg)) return;
        try {
            ViewGroup.LayoutParams param = target.getLayoutParams();
            // Pins the laid-out size so the new bitmap does not resize the view. This is skipped
            // before the first layout, when the size is 0.
            if (target.getWidth() > 0 && target.getHeight() > 0) {
                param.width = target.getWidth();
                param.height = target.getHeight();
                target.setLayoutParams(param);
            }
            Bitmap normalBmp = decodeBitmap(normalImg);
            Bitmap pressedBmp = decodeBitmap(pressedImg);
            if (normalBmp == null && pressedBmp == null) return;
            // If only one file decodes, it is used for both states.
            normalBmp = normalBmp != null ? normalBmp : pressedBmp;
            pressedBmp = pressedBmp != null ? pressedBmp : normalBmp;
            StateListDrawable stateDrawable = new StateListDrawable();
            // The pressed state must be added before the empty state set, because
            // StateListDrawable picks the first match and {} matches every state.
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
            // A zero-width stroke, so only the fill colour shows.
            draw.setStroke(0, backgroundColor);
            draw.setColor(backgroundColor);
            target.setBackground(draw);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null startColor fails on unboxing and is caught, leaving the background unchanged. Radii
     * follow setCornerRadii and need 8 values.
     */
    public static void setGradientBackground(View target, Integer startColor, Integer endColor, float[] radii) {
        if (target == null) return;
        try {
            GradientDrawable draw = new GradientDrawable();
            draw.setShape(GradientDrawable.RECTANGLE);
            if (radii != null) {
                draw.setCornerRadii(radii);
            }
            draw.setStroke(0, startColor);
            // Without an end colour the shape is solid. Otherwise it is a left-to-right linear
            // gradient.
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
}
