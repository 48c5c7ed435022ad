/*
 * Small static helpers: an MD5 digest rendered as upper-case hex, a SecureRandom byte generator,
 * and an opener for a certificate file bundled in the app's assets. md5Hex passes its digest to
 * toHexUpper, while the other methods stand alone.
 */
package com.talnevel.agents.util.crypto;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SecurityUtil {
    public static String md5Hex(String content) {
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The content is encoded as UTF-8, so the digest does not depend on the device
            // charset. A null content throws NullPointerException here, and it is not caught.
            messageDigest.update(content.getBytes("utf-8"));
            digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            digest = null;
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            digest = null;
        }
        return toHexUpper(digest);
    }

    /**
     * Each byte becomes two zero-padded hex digits, and the whole string is then upper-cased. Byte
     * 10 gives "0A" and -1 gives "FF", so a 16-byte MD5 digest yields 32 characters.
     */
    public static String toHexUpper(byte[] b) {
        String hs = "";
        for (int n = 0; n < b.length; n++) {
            String stmp = Integer.toHexString(b[n] & 255);
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs.toUpperCase();
    }

    public static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        // count must not be negative; a negative count throws NegativeArraySizeException when the
        // array is allocated.
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static InputStream openCertStream(Context context) {
        try {
            AssetManager am = context.getResources().getAssets();
            // The caller owns the returned stream and must close it. A null result means the asset
            // could not be opened.
            return am.open("uen.cer");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
