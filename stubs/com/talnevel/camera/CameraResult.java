// Stand-in for the maker's camera library (not public): the last picture AuthCameraActivity returned.
package com.talnevel.camera;

import android.graphics.Bitmap;

public class CameraResult {

    /** Base64 (no line breaks) of the JPEG; null or empty when there is no picture. */
    public static String base64;

    public static Bitmap bitmap;

    private CameraResult() {
    }
}
