/*
 * Success callback for MainPresenter.refreshPushMessage that discards the response; it keeps no
 * state, so one shared INSTANCE serves every call.
 */
package com.talnevel.agents.ui.main;

import com.talnevel.agents.entity.common.CommonResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NoOpResultHandler extends Lambda implements Function1 {
    public static final NoOpResultHandler INSTANCE = new NoOpResultHandler();

    @Override
    public Object invoke(Object o) {
        invoke((CommonResponse) o);
        return Unit.INSTANCE;
    }

    NoOpResultHandler() {
        super(1);
    }

    public final void invoke(@NotNull CommonResponse<? extends Object> it) {
        // A null response still throws here; any other response is ignored.
        Intrinsics.checkParameterIsNotNull(it, "it");
    }
}
