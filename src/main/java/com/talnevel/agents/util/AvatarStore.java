/*
 * Saves a bitmap as the avatar file and converts between bitmaps, JPEG bytes, Base64 text and data
 * URIs; it also snapshots views and saves images to the gallery. Encoding goes through
 * bitmapToBytes and then toBase64. Decoding in base64ToBitmap accepts both bare Base64 and text
 * that carries a data-URI prefix, which formatBase64 adds. All methods are static and share no
 * state apart from the fixed avatar file name.
 */
package com.talnevel.agents.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.talnevel.agents.App;
import com.talnevel.agents.util.image.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

/**
 * Keeps the user's avatar and converts images to and from Base64.
 */
public class AvatarStore {

    /**
     * The name is fixed, so each save overwrites the previous avatar.
     */
    private static final String AVATAR_FILE = "avatar.jpg";

    /** Saves bitmap as the avatar in the app's files folder. */
    public static boolean save(Bitmap bitmap) {
        File file = new File(App.Companion.getContext().getFilesDir(), AVATAR_FILE);
        // Returns false when bitmap is null or the file cannot be written, as reported by
        // BitmapUtil.saveBitmap.
        return BitmapUtil.saveBitmap(bitmap, file.getPath(), Bitmap.CompressFormat.JPEG);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency in the bitmap does not survive the conversion
        // to bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static String toBase64(byte[] bytes) {
        // NO_WRAP keeps the whole text on one line with no inserted line breaks.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return toBase64(bitmapToBytes(bitmap));
    }

    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        // Everything up to the first comma is dropped, so "data:image/jpeg;base64,XYZ" decodes
        // only XYZ. With no comma, indexOf gives -1 and substring(0) keeps the whole text.
        // Malformed Base64 throws IllegalArgumentException out of this method, and bytes that are
        // not an image give null.
        int comma = base64.indexOf(',');
        byte[] bytes = Base64.decode(base64.substring(comma + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Base64 image data as a data URI that a web page can show. */
    public static String formatBase64(String base64) {
        return base64 == null ? "" : "data:image/jpeg;base64," + base64;
    }

    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Adds bitmap to the gallery; returns its name there, or null when it could not be saved. */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond get the same display name.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A null URI means the media store did not create the entry, and nothing is written.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // The name is returned only when the stream opened and compress reported success. The
            // try block closes the stream in every case.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? name : null;
        } catch (Exception e) {
            return null;
        }
    }
}
