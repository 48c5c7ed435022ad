/*
 * Success callback for the login-by-code request in MainPresenter: it copies the login response
 * into the in-memory UserSession and into UserSessionCache. It keeps no state, so the single
 * shared INSTANCE serves every call.
 */
package com.talnevel.agents.ui.main;

import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.LoginResponse;
import com.talnevel.agents.service.cache.UserSessionCache;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class LoginResultHandler extends Lambda implements Function1 {
    public static final LoginResultHandler INSTANCE = new LoginResultHandler();

    @Override
    public Object invoke(Object o) {
        // Generic Function1 entry point; the cast throws ClassCastException for anything but a
        // CommonResponse.
        invoke((CommonResponse) o);
        return Unit.INSTANCE;
    }

    LoginResultHandler() {
        super(1);
    }

    public final void invoke(@NotNull CommonResponse<LoginResponse> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        UserSession.INSTANCE.updateFromLogin(it);
        UserSessionCache.instance.setLoginResponse(it);
    }
}
