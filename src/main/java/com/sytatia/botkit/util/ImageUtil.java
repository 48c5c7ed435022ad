/*
 * Shrinks an image file to fit within given bounds and writes it out in a chosen format and
 * quality. compressImage creates the destination's parent directories, gets a bitmap from
 * decodeSampledBitmapFromFile, then compresses it to the destination path. Decoding reads the file
 * twice: once for its dimensions only, which calculateInSampleSize turns into a power-of-two
 * downscale factor, and once for the scaled pixels. The EXIF orientation then rotates the result
 * upright.
 */
package com.sytatia.botkit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * Only static helpers are offered; the private constructor stops instances.
     */
    private ImageUtil(){}

    public static File compressImage(File src, int maxWidth, int maxHeight, Bitmap.CompressFormat compressFormat, int quality, String destinationPath) throws IOException {
        FileOutputStream fileOutputStream = null;
        File file = new File(destinationPath).getParentFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // The image is decoded before the output file is opened, so a failed decode leaves no
            // destination file behind.
            Bitmap bitmap = decodeSampledBitmapFromFile(src, maxWidth, maxHeight);
            fileOutputStream = new FileOutputStream(destinationPath);
            bitmap.compress(compressFormat, quality, fileOutputStream);
        } finally {
            // The stream is flushed and closed even when compress throws, but only if it was
            // opened.
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }
        return new File(destinationPath);
    }

    public static Bitmap decodeSampledBitmapFromFile(File file, int reqWidth, int reqHeight) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + file.getAbsolutePath());
        }

        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix = new Matrix();
        // The orientation tag value picks the rotation: 6 gives 90 degrees, 3 gives 180, 8 gives
        // 270, and any other value leaves the identity matrix.
        if (orientation == 6) {
            matrix.postRotate(90);
        }
        else if (orientation == 3) {
            matrix.postRotate(180);
        }
        else if (orientation == 8) {
            matrix.postRotate(270);
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Halves both sides until each fits its bound, so the result can be smaller than
        // requested. Example: 4000x3000 with bounds 1000x1000 goes to 2000x1500 (size 2), then
        // 1000x750 (size 4), and stops at 4.
        while (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            inSampleSize *= 2;
            height = halfHeight;
            width = halfWidth;
        }

        return inSampleSize;
    }
}
