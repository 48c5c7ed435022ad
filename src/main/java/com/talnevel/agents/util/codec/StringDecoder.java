/*
 * Decodes Base64 text to bytes and reports malformed input as a checked IOException that wraps the
 * decoder's IllegalArgumentException.
 */
package com.talnevel.agents.util.codec;

import android.util.Base64;

import java.io.IOException;

/**
 * Turns Base64 text back into bytes.
 */
public class StringDecoder {

    public byte[] toBytes(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
