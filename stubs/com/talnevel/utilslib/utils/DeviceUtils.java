// Stand-in for the maker's utilslib (not public): device facts.
package com.talnevel.utilslib.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    private DeviceUtils() {
    }

    /** A stable id of this device and app signing key (ANDROID_ID); "" if the system has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
