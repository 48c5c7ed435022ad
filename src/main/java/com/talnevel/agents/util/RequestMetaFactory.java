/*
 * Builds the metadata sent with each outgoing request. createMeta takes the current local time,
 * the app key, access token, client name and client version from AppConfig, and the user name from
 * UserSession, and adds a fresh nonce. getNonce creates a random UUID and records it in the shared
 * NonceStore before returning it. So each call to createMeta registers exactly one new nonce in
 * that store.
 */
package com.talnevel.agents.util;

import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.core.http.base.NonceStore;
import com.talnevel.agents.entity.common.RequestMeta;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RequestMetaFactory {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        // Kotlin companion constructor taking the default-constructor marker
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final RequestMeta createMeta(String transCode) {
            // The pattern gives fourteen digits, from year down to second, on a 24-hour clock with
            // no separators. A new formatter is made on each call, so no SimpleDateFormat instance
            // is shared between threads.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String datetime = formatter.format(new Date());
            String appKey = AppConfig.INSTANCE.getAppKey();
            String accessToken = AppConfig.INSTANCE.getAccessToken();
            String clientName = AppConfig.INSTANCE.getClientName();
            String clientVersion = AppConfig.INSTANCE.getClientVersion();
            String nonce = this.getNonce();
            return new RequestMeta(appKey, accessToken, clientName, clientVersion, transCode, nonce, datetime, UserSession.INSTANCE.getUsername2());
        }

        public final String getNonce() {
            String nonce = UUID.randomUUID().toString();
            // The nonce is stored before it is handed out, so the store already knows it before
            // any request carrying it is built.
            NonceStore.getInstance().addNonce(nonce);
            return nonce;
        }
    }
}
