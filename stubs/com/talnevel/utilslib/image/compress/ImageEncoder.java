// Stand-in for the maker's utilslib (not public): compresses camera pictures to a size limit and
// encodes them as Base64.
package com.talnevel.utilslib.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class ImageEncoder {

    private static final ImageEncoder INSTANCE = new ImageEncoder();
    /** Longest side the picture is decoded at before its size is brought down. */
    private static final int MAX_SIDE = 2048;

    private ImageEncoder() {
    }

    public static ImageEncoder getInstance() {
        return INSTANCE;
    }

    /**
     * Emits {@code data} as a JPEG of at most about {@code maxKb} KB (lower quality first, then
     * smaller). Data already within the limit is emitted as it is; data that is no image gives an
     * empty array.
     */
    public Observable<byte[]> compress(final byte[] data, final int maxKb) {
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                return compressBytes(data, maxKb);
            }
        });
    }

    /** As {@link #compress}, emitted as Base64; an empty string means the data was no image. */
    public Observable<String> compressToBase64(final byte[] data, final int maxKb) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return encodeBase64(compressBytes(data, maxKb));
            }
        });
    }

    /** Base64 without line breaks; "" for null or empty data. */
    public static String encodeBase64(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static byte[] compressBytes(byte[] data, int maxKb) {
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        long limit = maxKb * 1024L;
        if (data.length <= limit) {
            return data;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return new byte[0];
        }
        opts.inSampleSize = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            for (int quality = 90; quality >= 30; quality -= 10) {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= limit) {
                    return out.toByteArray();
                }
            }
            int w = bitmap.getWidth() * 3 / 4;
            int h = bitmap.getHeight() * 3 / 4;
            if (w < 16 || h < 16) {
                return out.toByteArray();
            }
            Bitmap smaller = Bitmap.createScaledBitmap(bitmap, w, h, true);
            bitmap.recycle();
            bitmap = smaller;
        }
    }
}
