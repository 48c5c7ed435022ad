/*
 * Reads the screen size and converts dp and sp to pixels. Every method uses the system Resources
 * display metrics, not an Activity's own.
 */
package com.talnevel.agents.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * <pre>
 * desc  屏幕相关数据获取
 * </pre>
 */
public class ScreenUtil {

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dpVal) {
        // applyDimension returns a float, and the cast drops the fraction: at density 1.5, 3dp
        // gives 4.5 and then 4 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpVal,
                Resources.getSystem().getDisplayMetrics()
        );
    }

    /**
     * sp转px
     */
    public static int spToPx(float spVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spVal,
                Resources.getSystem().getDisplayMetrics()
        );
    }
}
