package com.talnevel.agents.ui.business.user.message;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CallRationaleDialog extends Lambda implements Function1 {
    final d.a.b_2 request;

    public Object invoke(Object builder) {
        this.configureDialog((org.b.a.a_2) builder);
        return Unit.INSTANCE;
    }

    public final void configureDialog(org.b.a.a_2<? extends DialogInterface> $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.F("", (Function1)(new Function1() {
            public Object invoke(Object dialog) {
                this.handleClick((DialogInterface)dialog);
                return Unit.INSTANCE;
            }

            public final void handleClick(DialogInterface it) {
                Intrinsics.checkParameterIsNotNull(it, "");
                request.proceed();
            }
        }));
    }

    CallRationaleDialog(d.a.b_2 request) {
        super(1);
        this.request = request;
    }
}
