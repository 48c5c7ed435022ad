/*
 * Stores per-user settings in the default preference file through PreferenceUtil. The saved phone
 * number is the user key: gesture flags are stored under a fixed prefix plus the phone, and the
 * secret is stored under the phone itself. The secret and password are saved as hex strings from
 * AesCipher, with a key made by md5Hex of a fixed seed. setPhone therefore has to run before the
 * per-user setters, or their values land under another user's key.
 */
package com.talnevel.agents.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnevel.agents.util.crypto.AesCipher;
import com.talnevel.agents.util.crypto.SecurityUtil;

/**
 * <pre>
 *     desc   : 用户偏好相关存储工具
 * </pre>
 */
public class UserPrefs {

    public static String getPhone(Context context) {
        return (String) PreferenceUtil.getDefault(context, "phone", "");
    }

    public static void setPhone(Context context, String phone) {
        PreferenceUtil.putDefault(context, "phone", phone);
    }

    /**
     * 判断手势密码是否开启
     */
    public static boolean isGestureLockOn(Context context) {
        // The key is built again from the current phone on each call, so switching phones switches
        // which flag is read. A missing flag reads as false.
        return (Boolean) PreferenceUtil.getDefault(context, "GestureLockOn" + getPhone(context), false);
    }

    /**
     * 设置手势密码开关状态
     */
    public static void setGestureLockOn(Context context, boolean enableGesture) {
        PreferenceUtil.putDefault(context, "GestureLockOn" + getPhone(context), enableGesture);
    }

    /**
     * 判断手势密码轨迹是否开启
     */
    public static boolean isGestureTrailOn(Context context) {
        return (Boolean) PreferenceUtil.getDefault(context, "GestureTrailOn" + getPhone(context), false);
    }

    /**
     * 设置手势密码轨迹开关状态
     */
    public static void setGestureTrailOn(Context context, boolean trailOn) {
        PreferenceUtil.putDefault(context, "GestureTrailOn" + getPhone(context), trailOn);
    }


    public static String getSecretForPhone(Context context) {
        String phone = getPhone(context);
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Only a non-empty stored value is decrypted; an empty one is returned as it is.
        String stored = (String) PreferenceUtil.getDefault(context, phone, "");
        return !TextUtils.isEmpty(stored) ? AesCipher.decryptFromHex(stored, SecurityUtil.md5Hex("KEY_SEED_PLACEHOLDER")) : stored;
    }

    public static void setSecretForPhone(Context context, String secret) {
        // Encrypts with the same derived key that getSecretForPhone uses, so the stored value can
        // be read back.
        String encrypted = AesCipher.encryptToHex(secret, SecurityUtil.md5Hex("KEY_SEED_PLACEHOLDER"));
        PreferenceUtil.putDefault(context, getPhone(context), encrypted);
    }

    /**
     * 获取密码
     */
    public static String getPassWord(Context context) {
        String password = (String) PreferenceUtil.getDefault(context, "PassWord", "");
        return !TextUtils.isEmpty(password) ? AesCipher.decryptFromHex(password, SecurityUtil.md5Hex("KEY_SEED_PLACEHOLDER")) : password;
    }

    /**
     * 设置密码
     */
    public static void setPassWord(Context context, String password) {
        PreferenceUtil.putDefault(context, "PassWord", AesCipher.encryptToHex(password, SecurityUtil.md5Hex("KEY_SEED_PLACEHOLDER")));
    }

    /**
     * 获取传递的值
     */
    public static String getValue(Context context, String key) {
        // Plain text with no encryption; a missing key returns an empty string.
        String value = (String) PreferenceUtil.getDefault(context, key, "");
        return value;
    }

    /**
     * 设置传递的值
     */
    public static void setValue(Context context, String key, String str) {
        PreferenceUtil.putDefault(context, key, str);
    }
}
