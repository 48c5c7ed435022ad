// Stand-in for the maker's camera library (not public; HOST: the ID-card camera). There is no camera
// screen here: it shows the caller's prompts, lets the user pick a picture from the gallery and
// returns it through CameraResult (compressed to "compress_size" KB) with RESULT_OK; cancelling or an
// unreadable picture returns RESULT_CANCELED with CameraResult cleared.
package com.talnevel.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AuthCameraActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final int DEFAULT_COMPRESS_KB = 500;
    private static final int MAX_SIDE = 1920;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        CameraResult.base64 = null;
        CameraResult.bitmap = null;
        StringBuilder prompt = new StringBuilder();
        for (String key : new String[]{"top_msg", "left_msg", "right_msg"}) {
            String msg = getIntent().getStringExtra(key);
            if (!TextUtils.isEmpty(msg)) {
                prompt.append(prompt.length() > 0 ? "\n" : "").append(msg);
            }
        }
        if (prompt.length() > 0) {
            Toast.makeText(this, prompt, Toast.LENGTH_LONG).show();
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        Bitmap bitmap = resultCode == RESULT_OK && uri != null ? decode(uri) : null;
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int limitKb = getIntent().getIntExtra("compress_size", DEFAULT_COMPRESS_KB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int quality = 90; quality >= 10; quality -= 10) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= limitKb * 1024L) {
                break;
            }
        }
        CameraResult.bitmap = bitmap;
        CameraResult.base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        setResult(RESULT_OK);
        finish();
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            opts.inSampleSize = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= MAX_SIDE) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
