/*
 * Configures the rationale alert. invoke receives the dialog builder and adds one acknowledge
 * button, and clicking it calls proceed() on the held permission request, which issues the system
 * prompt.
 */
package com.talnevel.agents.ui.account.mingpian;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class RationaleDialogHandler extends Lambda implements kotlin.jvm.functions.Function1 {

    RationaleDialogHandler(permissions.dispatcher.PermissionRequest permissionRequest) {
        super(1);
        request = permissionRequest;
    }

    public final void buildDialog( org.jetbrains.anko.AlertBuilder<? extends DialogInterface> alertBuilder) {
        Intrinsics.checkParameterIsNotNull(alertBuilder, "$receiver");
        final class AcknowledgeHandler extends Lambda implements kotlin.jvm.functions.Function1 {
            AcknowledgeHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onAcknowledge((DialogInterface) o);
                return Unit.INSTANCE;
            }

            public final void onAcknowledge(DialogInterface it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                request.proceed();
            }
        }
        // The builder gets no cancel button, so this is the dialog's only action.
        alertBuilder.positiveButton("我知道了", (kotlin.jvm.functions.Function1) new AcknowledgeHandler());
    }

    @Override
    public Object invoke(Object obj) {
        buildDialog((org.jetbrains.anko.AlertBuilder) obj);
        return Unit.INSTANCE;
    }

    /**
     * Supplied at construction. The only caller shown passes a CameraPermissionRequest, so
     * acknowledging asks for camera and storage.
     */
    final permissions.dispatcher.PermissionRequest request;
}
