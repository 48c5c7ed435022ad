/*
 * Holds one pending dial request for the message details screen so a permission flow can resume it
 * later. proceed asks the system for the call permission with the shared request code, and grant
 * dials the stored number.
 */
package com.talnevel.agents.ui.business.user.message;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

final class CallPhonePermissionRequest implements permissions.dispatcher.GrantableRequest {
    /**
     * The screen is held weakly so that a request kept in static state does not keep a finished
     * activity alive. Both methods do nothing once the activity is gone.
     */
    private final WeakReference<MessageDetailsActivity> activityRef;

    private final String phoneNumber;

    public CallPhonePermissionRequest(MessageDetailsActivity target, String phone) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        this.phoneNumber = phone;
        activityRef = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        MessageDetailsActivity target = this.activityRef.get();
        if (target != null) {
            ActivityCompat.requestPermissions(target, CallPhonePermissionsKt.getCallPhonePermissions(), CallPhonePermissionsKt.getCallPhoneRequestCode());
        }

    }

    @Override
    public void grant() {
        MessageDetailsActivity target = this.activityRef.get();
        if (target != null) {
            target.dialPhone(phoneNumber);
        }

    }
}
