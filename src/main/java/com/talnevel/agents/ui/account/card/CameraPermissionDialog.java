/*
 * Builds the camera permission rationale alert that
 * AddBankCardFirstActivity.requestCameraPermission shows. As an Anko builder lambda, invoke casts
 * its argument to AlertBuilder and then sets a title, a message and a single positive button. It
 * also makes the dialog non-cancelable, so the user cannot dismiss it without the button. Clicking
 * the button runs OnConfirmClick, which calls proceed on the PermissionRequest captured at
 * construction.
 */
package com.talnevel.agents.ui.account.card;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.AlertBuilder;
import permissions.dispatcher.PermissionRequest;

final class CameraPermissionDialog extends Lambda implements Function1 {
    final PermissionRequest $request;
    
    public final void configureDialog(org.jetbrains.anko.AlertBuilder<? extends android.content.DialogInterface> $receiver) {
        $receiver.positiveButton("", new OnConfirmClick());
        $receiver.setCancelable(false);
        $receiver.setTitle("");
        $receiver.setMessage("\u8bf7\u786e\u8ba4\u63d0\u4f9b\u62cd\u7167\u6743\u9650\u4ee5\u4fbf\u6211\u4eec\u8fdb\u884c\u94f6\u884c\u5361\u5361\u53f7\u8bc6\u522b");
    }
    
    @java.lang.Override()
    public Object invoke(Object p1) {
        configureDialog((AlertBuilder) p1);
        return Unit.INSTANCE;
    }
    
    CameraPermissionDialog(PermissionRequest $request) {
        // Arity 1 matches the single builder argument that Anko passes to invoke.
        super(1);
        this.$request = $request;
    }
    
    final class OnConfirmClick extends Lambda implements Function1 {
        
        @java.lang.Override()
        public Object invoke(Object p1) {
            onConfirm((DialogInterface) p1);
            return Unit.INSTANCE;
        }
        
        public final void onConfirm(android.content.DialogInterface $receiver) {
            CameraPermissionDialog.this.$request.proceed();
        }
        
        OnConfirmClick() {
            super(1);
        }
    }
}
