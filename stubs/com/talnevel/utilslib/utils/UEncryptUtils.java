// Stand-in for the maker's utilslib (not public): digest helpers (the same MD5 as MD5Utils).
package com.talnevel.utilslib.utils;

public class UEncryptUtils {

    private UEncryptUtils() {
    }

    public static String encryptMD5ToString(String data) {
        return MD5Utils.encryptMD5ToString(data);
    }
}
