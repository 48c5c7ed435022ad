/*
 * Configures the rationale AlertBuilder for showRationaleDialog by adding a single positive
 * button. Clicking it calls proceed on the stored PermissionRequest, which issues the actual
 * permission request.
 */
package com.talnevel.agents.ui.account.recommend;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.jetbrains.anko.AlertBuilder;

final class RationaleDialogHandler extends Lambda implements kotlin.jvm.functions.Function1 {
    @Override
    public Object invoke(Object o) {
        configureDialog((AlertBuilder) o);
        return Unit.INSTANCE;
    }

    public final void configureDialog(AlertBuilder<? extends DialogInterface> $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.positiveButton("我知道了", (kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                DialogInterface it = (DialogInterface) o;
                Intrinsics.checkParameterIsNotNull(it, "it");
                // No other button is added, so this is the only path from the dialog to the
                // permission request.
                RationaleDialogHandler.this.request.proceed();
                return Unit.INSTANCE;
            }
        });
    }

    RationaleDialogHandler(permissions.dispatcher.PermissionRequest request) {
        // Arity 1: invoke receives the AlertBuilder and casts it before configuring it.
        super(1);
        this.request = request;
    }
    final permissions.dispatcher.PermissionRequest request;
}
