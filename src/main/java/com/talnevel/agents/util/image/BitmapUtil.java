/*
 * Static bitmap helpers used for photos and uploads. processPhoto and the two compressImage forms
 * limit size, mergeBitmap draws one image over another, and the rest handle reading and writing
 * through files, streams and URIs. Most helpers return null, false or their input unchanged when
 * given null or undecodable input; mergeBitmap assumes both bitmaps are present.
 */
package com.talnevel.agents.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import com.talnevel.agents.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding, scaling, compressing, merging and saving of bitmaps.
 */
public class BitmapUtil {

    /** Longest edge a photo keeps after processPhoto. */
    private static final int MAX_PHOTO_EDGE = 1280;
    /** JPEG size a compressed image is brought under. */
    private static final int MAX_COMPRESSED_BYTES = 200 * 1024;

    public static Bitmap decodeBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Shrinks a photo so its longest edge is at most MAX_PHOTO_EDGE. */
    public static Bitmap processPhoto(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // For a 4000x3000 photo the edge is 4000 and the ratio 0.32, giving 1280x960. A photo
        // already within the limit is returned as the same object, not a copy.
        int edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (edge <= MAX_PHOTO_EDGE) {
            return bitmap;
        }
        float ratio = (float) MAX_PHOTO_EDGE / edge;
        return scaleBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio));
    }

    /** Re-encodes image bytes as JPEG, lowering the quality until they fit MAX_COMPRESSED_BYTES. */
    public static byte[] compressImage(byte[] data) {
        Bitmap bitmap = decodeBitmap(data);
        if (bitmap == null) {
            // Bytes that do not decode are returned untouched.
            return data;
        }
        int quality = 90;
        byte[] out = toJpeg(bitmap, quality);
        // Quality steps through 90, 80 and so on down to 10, so there are at most nine encodings.
        // An image still over the limit at quality 10 is returned as it is, and the result can be
        // larger than the input bytes.
        while (out.length > MAX_COMPRESSED_BYTES && quality > 10) {
            quality -= 10;
            out = toJpeg(bitmap, quality);
        }
        return out;
    }

    /** Scales the image file down to at most width x height and writes it back as JPEG. */
    public static File compressImage(File file, int width, int height) {
        if (file == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return file;
        }
        // The min with 1 prevents enlargement. Fitting 3000x2000 into 1000x1000 gives ratio 1/3
        // and a 1000x667 result.
        float ratio = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        Bitmap scaled = scaleBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio));
        // The file is overwritten as a quality-100 JPEG whatever its earlier format. The save
        // result is not checked, so the same File is returned either way.
        saveBitmap(scaled, file.getPath(), Bitmap.CompressFormat.JPEG);
        return file;
    }

    /** Draws overlay centred on background, scaled to the given share of the background's width. */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap overlay, float scale) {
        // Drawing goes into a mutable ARGB_8888 copy, so the background bitmap itself is not
        // changed.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        int size = Math.round(background.getWidth() * scale);
        // The overlay keeps its aspect ratio. A 600 px wide background at scale 0.25 gives a 150
        // px width, so a 200x100 overlay becomes 150x75 and is drawn at x = 225, centred.
        Bitmap small = scaleBitmap(overlay, size, Math.round(size * (float) overlay.getHeight() / overlay.getWidth()));
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(small, (result.getWidth() - small.getWidth()) / 2f,
                (result.getHeight() - small.getHeight()) / 2f, null);
        return result;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Missing parent folders are created so the output stream can open.
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static Bitmap getBitmapFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = App.Companion.getContext().getContentResolver().openInputStream(uri)) {
            // Content that is not an image gives null from decodeStream, and a URI that cannot be
            // opened gives null through the catch.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static File getFile(Uri uri) {
        // The URI's path is taken directly as a file path, which names a real file for file: URIs.
        return uri == null || uri.getPath() == null ? null : new File(uri.getPath());
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each call uses a fresh stream, so every attempt in compressImage measures only its own
        // encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
