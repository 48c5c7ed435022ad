/*
 * Defers the camera and storage permission request for MingpianActivity until the user
 * acknowledges the rationale dialog. proceed() then issues the system request with the shared
 * permission list and request code, so the answer returns through the activity's
 * onRequestPermissionsResult.
 */
package com.talnevel.agents.ui.account.mingpian;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

final class CameraPermissionRequest implements permissions.dispatcher.PermissionRequest {

    /**
     * Held weakly so a pending request does not keep a finished activity alive; once it has been
     * collected, proceed() does nothing.
     */
    private final WeakReference<MingpianActivity> targetRef;

    @Override
    public void proceed() {
        MingpianActivity mingpianActivity = (MingpianActivity) this.targetRef.get();
        if (mingpianActivity != null) {
            Intrinsics.checkExpressionValueIsNotNull(mingpianActivity, "weakTarget.get() ?: return");
            ActivityCompat.requestPermissions((Activity) mingpianActivity, MingpianPermissionsKt.getPermissions(), MingpianPermissionsKt.getRequestCode());
        }
    }

    public CameraPermissionRequest(MingpianActivity mingpianActivity) {
        Intrinsics.checkParameterIsNotNull(mingpianActivity, "target");
        this.targetRef = new WeakReference(mingpianActivity);
    }
}
