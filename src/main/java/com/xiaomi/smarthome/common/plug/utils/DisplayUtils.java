/*
 * Static helpers for dp-to-pixel conversion, for the screen size, and for changing a view's height
 * or top margin through its layout params.
 */
package com.xiaomi.smarthome.common.plug.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

public class DisplayUtils {

    /**
     * dp to pixels at the context's density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values: 10 dp at density 2.75 is 27.5 +
        // 0.5 = 28 px, and 1 dp at density 1.5 is 2 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Another name for dip2px with the same result, as is dpToPx below.
     */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * The display's size in pixels.
     */
    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        // getSize reports the app's usable area, which can be smaller than the physical screen
        // when system bars take up space.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view not yet attached to a parent may have no params. A MATCH_PARENT width is then
        // assumed.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        layoutParams.height = height;
        // setLayoutParams is called even with the same object so that the view requests a new
        // layout.
        view.setLayoutParams(layoutParams);
    }

    public static void setTopMargin(View view, int topMargin) {
        // Does nothing for a null view or for params without margins, such as the plain
        // ViewGroup.LayoutParams that setHeight creates.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }
}
