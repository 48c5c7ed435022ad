/*
 * Measures text drawn with a Paint: its tight bounds, and the baseline that centers it vertically
 * in a given height. getBaselineY adds the center of the parent to the gap between the font's
 * center and its baseline, both taken from the font metrics.
 */
package com.talnevel.agents.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

/**
 * 测量文字相关工具类
 */

public class TextMeasureUtil {
    /**
     * 获取文字包围盒
     * 如果使用Paint.measureText()返回的是你的文字内容的宽度，
     * 而getTextBounds()返回的是可以包围你的文字内容的最小矩形，并且这个矩形不会包含文字左边的空白宽度。
     */
    public static Rect getTextBounds(Paint paint, String content) {
        Rect rect = new Rect();
        // Empty or null content leaves the Rect at all zeros and skips the Paint call.
        if (!TextUtils.isEmpty(content)) {
            paint.getTextBounds(content, 0, content.length(), rect);
        }
        return rect;
    }

    /**
     * 获取文字基线Y坐标
     * 计算出文字渲染时的Baseline的y坐标，将View的中心点和文字的中心点重叠即可。
     *
     * @param parentV 父背景的高度
     */
    public static float getBaselineY(Paint paint, float parentV) {
        float fontHeight = getFontHeight(paint);
        //被Parent居中后文字中心点的坐标
        float centerY = (parentV - fontHeight) / 2 + fontHeight / 2;
        //文字center与Baseline的差值
        float offset = getBaselineOffset(paint);
        // Worked example: ascent -30, descent 10 and parentV 100 give fontHeight 40, centerY 50,
        // offset 10 and baseline 60, so the glyphs span 30 to 70, centered at 50.
        float baselineY = centerY + offset;
        return baselineY;
    }

    /**
     * 获取文字高度
     */
    private static float getFontHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /**
     * 文字基线Y与Center的差值
     * 文字高度即Font层面的height，不包括Leading的高度
     */
    private static float getBaselineOffset(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so half the font height minus the descent is the distance from the
        // font's center down to its baseline.
        return (metrics.descent - metrics.ascent) / 2 - metrics.descent;
    }
}
