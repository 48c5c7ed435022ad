/*
 * Converts dp and sp to pixels from the display metrics, and reads system bar sizes and the
 * navigation bar setting from framework resources looked up by name. A name the framework does not
 * define gives 0 or false.
 */
package com.talnevel.agents.util.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversion and system bar sizes.
 */
public class ScreenUtils {

    public static float dpToPx(Context context, float dp) {
        // At density 2.75, 10 dp gives 27.5 px; the result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        // sp also follows the user's font size setting, so a given sp value can give more pixels
        // than the same dp value.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // An id of 0 means the resource is absent, which reads as no navigation bar.
        return id > 0 && res.getBoolean(id);
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getDimensionPixelSize rounds to whole pixels, and an absent resource gives 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
