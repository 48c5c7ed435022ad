/*
 * Configures the rationale alert built in MessageDetailsActivity.showCallRationale. The dialog
 * builder invokes it, and it adds a positive button whose click calls proceed on the stored
 * permission request, which asks the system for the call permission again. No other button is
 * added here.
 */
package com.talnevel.agents.ui.business.user.message;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CallRationaleDialog extends Lambda implements Function1 {
    final permissions.dispatcher.PermissionRequest request;

    /**
     * Function1 entry point that the builder calls. It casts the argument to an AlertBuilder and
     * returns Unit, as Kotlin lambdas require.
     */
    public Object invoke(Object builder) {
        this.configureDialog((org.jetbrains.anko.AlertBuilder) builder);
        return Unit.INSTANCE;
    }

    public final void configureDialog(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.positiveButton("", (Function1)(new Function1() {
            public Object invoke(Object dialog) {
                this.handleClick((DialogInterface)dialog);
                return Unit.INSTANCE;
            }

            // The click handler ignores the dialog argument apart from the null check; it only
            // forwards to request.proceed.
            public final void handleClick(DialogInterface it) {
                Intrinsics.checkParameterIsNotNull(it, "");
                request.proceed();
            }
        }));
    }

    CallRationaleDialog(permissions.dispatcher.PermissionRequest request) {
        super(1);
        this.request = request;
    }
}
