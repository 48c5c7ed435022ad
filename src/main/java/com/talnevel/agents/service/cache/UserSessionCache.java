/*
 * Keeps the user info response and the login response in memory, backed by the persistent
 * CacheUtils store under CacheConfig keys and expiry. Getters read memory first and fall back to
 * the store, setters write to both, and clear empties both. The fields are static, so every caller
 * of the single instance sees the same state.
 */
package com.talnevel.agents.service.cache;

import com.talnevel.agents.App;
import com.talnevel.agents.constant.CacheConfig;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.LoginResponse;
import com.talnevel.agents.util.common.CacheUtils;

import java.io.Serializable;

public final class UserSessionCache {

    private static CommonResponse<UserInfo> userInfoCache;

    private static CommonResponse<LoginResponse> loginResponseCache;

    public static final UserSessionCache instance;

    private UserSessionCache() {
    }

    public final CommonResponse<UserInfo> getUserInfo() {
        if (userInfoCache == null) {
            // On a miss the stored object is loaded. Anything other than a CommonResponse,
            // including nothing stored, leaves the field null, so the next call reads the store
            // again.
            Object cached = CacheUtils.get(App.Companion.getInstance()).getObject(CacheConfig.INSTANCE.getUserInfoKey());
            userInfoCache = cached instanceof CommonResponse ? (CommonResponse<UserInfo>) cached : null;
        }
        return userInfoCache;
    }

    /**
     * A null value is ignored rather than clearing anything, and a non-null value must be
     * Serializable at runtime for the cast below.
     */
    public final void setUserInfo(CommonResponse<UserInfo> value) {
        if (value != null) {
            userInfoCache = value;
            CacheUtils.get(App.Companion.getInstance()).put(CacheConfig.INSTANCE.getUserInfoKey(), (Serializable) value, CacheConfig.INSTANCE.getCacheExpireSeconds());
        }
    }

    public final CommonResponse<LoginResponse> getLoginResponse() {
        if (loginResponseCache == null) {
            Object cached = CacheUtils.get(App.Companion.getInstance()).getObject(CacheConfig.INSTANCE.getLoginUserInfoKey());
            loginResponseCache = cached instanceof CommonResponse ? (CommonResponse<LoginResponse>) cached : null;
        }
        return loginResponseCache;
    }

    public final void setLoginResponse(CommonResponse<LoginResponse> value) {
        if (value != null) {
            loginResponseCache = value;
            CacheUtils.get(App.Companion.getInstance()).put(CacheConfig.INSTANCE.getLoginUserInfoKey(), (Serializable) value, CacheConfig.INSTANCE.getCacheExpireSeconds());
        }
    }

    /**
     * Memory and store are both emptied, so a following getter returns null instead of reloading
     * the old entry.
     */
    public final void clear() {
        userInfoCache = (CommonResponse) null;
        CacheUtils.get(App.Companion.getInstance()).remove(CacheConfig.INSTANCE.getUserInfoKey());

        loginResponseCache = (CommonResponse) null;
        CacheUtils.get(App.Companion.getInstance()).remove(CacheConfig.INSTANCE.getLoginUserInfoKey());
    }

    static {
        UserSessionCache cache = new UserSessionCache();
        instance = cache;
    }
}
