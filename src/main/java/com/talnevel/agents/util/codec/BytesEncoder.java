package com.talnevel.agents.util.codec;

import android.util.Base64;

import java.io.IOException;

/**
 * Turns bytes into Base64 text (no line breaks).
 */
public class BytesEncoder {

    public String toText(byte[] bytes) throws IOException {
        // NO_WRAP gives one line of text with no trailing newline.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
