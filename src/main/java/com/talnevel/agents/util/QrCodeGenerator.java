/*
 * Renders a string as a black-and-white QR code bitmap. The code is encoded at the requested size,
 * and the white border the encoder adds is then replaced by a fixed 12-pixel margin. Because of
 * that trim, the bitmap's size follows the size of the code content, not viewWidth and viewHeight.
 * Each result is also stored in a static field that the next call overwrites.
 */
package com.talnevel.agents.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * <pre>
 *     desc   : 用于生成二维码图片的静态工具类
 * </pre>
 */
public class QrCodeGenerator {

    /**
     * Shared by every call: each call replaces it with its new bitmap, or with null when encoding
     * fails.
     */
    static Bitmap cachedBitmap; // 缓存生成的二维码图片

    /**
     * 生成二维码图片
     *
     * @param qrCodeStr  二维码需要转换的内容
     * @param viewWidth  生成的二维码要在内存中绘制的图片宽度，并非显示在界面上的宽度
     * @param viewHeight 生成的二维码要在内存中绘制的图片高度，并非显示在界面上的高度
     * @return 生成好的二维码图片
     */
    public static Bitmap generateQrCode(String qrCodeStr, int viewWidth, int viewHeight) {
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix BitMatrixdata = writer.encode(qrCodeStr,
                    BarcodeFormat.QR_CODE, viewWidth, viewHeight, hints);

            //剔除生成的二维码图片周围的白边
            BitMatrixdata = trimWithMargin(BitMatrixdata, 12); //由于二维码会包含白边，因此计算时要将原始图片的实际大小考虑进来

            //数据初始化
            int width = BitMatrixdata.getWidth();
            int height = BitMatrixdata.getHeight();
            // Row-major ARGB buffer: pixel (x, y) sits at y * width + x. A set bit becomes opaque
            // black and a clear bit opaque white.
            int[] pixels = new int[width * height];

            //一句句的读取数据，如果有像素则保存为黑色，否则为白色，简单来说就是将二维码的图表转为实际的图像数据
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (BitMatrixdata.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            //创建并保存图片数据
            cachedBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            cachedBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
            // On an encoding failure the field is cleared too, so the caller gets null, not the
            // previous code.
            cachedBitmap = null;
        }

        return cachedBitmap;
    }

    /**
     * 根据需要的留白来剔除原始生成的二维码图片周围的白边
     *
     * @param bitMatrix 原有的生成的二维码的图表数据
     * @param margin    需要的留白边
     * @return 剔除完成的二维码图表数据
     */
    private static BitMatrix trimWithMargin(BitMatrix bitMatrix, int margin) {
        // The margin is added on both sides, so the new size is the content size plus twice the
        // margin.
        int orgMargin = margin * 2;
        int[] ns = bitMatrix.getEnclosingRectangle();// left, top, width, height of the content
        // getEnclosingRectangle returns left, top, width and height of the set bits. Content 330
        // wide with margin 12 gives a matrix 354 wide.
        int newWidth = ns[2] + orgMargin;
        int newHeight = ns[3] + orgMargin;
        // Construct a new matrix with the new size.
        BitMatrix bitmapData = new BitMatrix(newWidth, newHeight);
        bitmapData.clear();
        for (int x = margin; x < newWidth - margin; x++) {
            for (int y = margin; y < newHeight - margin; y++) {
                // Destination x maps back to source x - margin + left. With left 35 and margin 12,
                // x 12 reads source column 35, the first column of the content.
                if (bitMatrix.get(x - margin + ns[0], y - margin + ns[1]))
                    bitmapData.set(x, y);
            }
        }
        return bitmapData;
    }
}
