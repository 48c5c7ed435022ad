/*
 * Supplies fixed cache key names and a cache lifetime as static values, read through the INSTANCE
 * getters. All of them are set once in the static initializer.
 */
package com.talnevel.agents.constant;

/**
 * 缓存配置
 */
public final class CacheConfig {

    private static final String debugHost = "debug_host";

    public static final CacheConfig INSTANCE;

    private static int cacheExpireSeconds;

    public final int getCacheExpireSeconds() {
        return cacheExpireSeconds;
    }

    private static String USER_INFO;

    public final String getUserInfoKey() {
        return USER_INFO;
    }

    private static String loginUserInfoKey;

    public final String getLoginUserInfoKey() {
        return loginUserInfoKey;
    }

    private static String devDeviceKey;

    public final String getDevDeviceKey() {
        return devDeviceKey;
    }

    private CacheConfig() {
    }

    static {
        // INSTANCE is assigned before the fields below, but the getters read the static fields, so
        // they return the values this block sets.
        INSTANCE = new CacheConfig();
        // 172800 seconds is 48 hours (2 × 24 × 3600).
        cacheExpireSeconds = 172800;
        USER_INFO = "user_info";
        loginUserInfoKey = "login_user_info";
        devDeviceKey = "dev_device";
    }

}
