/*
 * Resumes the upload activity's permission request after a rationale is shown. The activity is
 * held weakly, so proceed does nothing once it has been collected. Otherwise proceed asks through
 * ActivityCompat using CameraPermissionKt's permission list and request code, so the reply comes
 * back under that code. cancel does nothing.
 */
package com.talnevel.agents.ui.business.money.auth;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;

final class UploadAuthPermissionRequest implements PermissionRequest {
    private final WeakReference<UploadAuthDataActivity> activityRef;

    public UploadAuthPermissionRequest(UploadAuthDataActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "target");
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
        UploadAuthDataActivity activity = activityRef.get();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "weakTarget.get() ?: return");
            ActivityCompat.requestPermissions(activity, CameraPermissionKt.getPermissions(), CameraPermissionKt.getRequestCode());
        }
    }

    @Override
    public void cancel() {
        // Nothing to do when the request is cancelled.
    }
}
