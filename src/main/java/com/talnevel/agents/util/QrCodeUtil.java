/*
 * Creates QR code bitmaps at a fixed pixel size with configurable encoding hints and two colors.
 * createQrBitmap fills in UTF-8, error correction "H", a margin of 2, and black on white, then
 * calls the general method. The general method encodes directly at w by h and copies each matrix
 * cell into an ARGB pixel array.
 */
package com.talnevel.agents.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * <pre>
 *     desc   : 生成二维码工具
 * </pre>
 */
public class QrCodeUtil {

    @Nullable
    public static Bitmap createQrBitmap(String content, int w, int h) {
        return createColoredQrBitmap(content, w, h, "UTF-8", "H", "2",
                Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createColoredQrBitmap(String content, int w, int h,
                                               @Nullable String character_set, @Nullable String error_correction, @Nullable String margin,
                                               @ColorInt int color_black, @ColorInt int color_white) {
        // Empty or null content and negative sizes both return null before any encoding happens.
        if (TextUtils.isEmpty(content)) {
            return null;
        } else if (w >= 0 && h >= 0) {
            try {
                //配置参数
                Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
                // Each hint is added only when its string is non-empty, so a null or empty
                // argument leaves that setting to the writer's default.
                if (!TextUtils.isEmpty(character_set)) {
                    hst.put(EncodeHintType.CHARACTER_SET, character_set);
                }
                if (!TextUtils.isEmpty(error_correction)) {
                    hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
                }
                if (!TextUtils.isEmpty(margin)) {
                    hst.put(EncodeHintType.MARGIN, margin);
                }
                //生成二维矩阵，编码时指定大小，不要生成了图片以后再进行缩放，以防模糊导致识别失败
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, w, h, hst);
                //二维矩阵转为一维像素数组（一直横着排）
                int[] pixels = new int[w * h];

                // Reads exactly w by h cells in row-major order; each cell becomes color_black if
                // set, else color_white, at index y * w + x.
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * w + x] = color_black;
                        } else {
                            pixels[y * w + x] = color_white;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                return bitmap;
            } catch (WriterException e) {
                // An encoding failure is logged and returned as null, just like invalid input.
                e.printStackTrace();
                return null;
            }

        } else {
            return null;
        }
    }
}
