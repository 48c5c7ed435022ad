/*
 * Remembers which photo to take while the camera permission is pending. It holds the fragment only
 * weakly, so the static pending slot does not keep the fragment reachable. proceed asks for the
 * permission, and grant starts the photo.
 */
package com.talnevel.agents.ui.account.register;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.GrantableRequest;

final class TakePhotoPermissionRequest implements GrantableRequest {

    private final WeakReference<AuthFirstNewFragment> target;
    private final String takePhotoType;

    public TakePhotoPermissionRequest(AuthFirstNewFragment target, String takePhotoType) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        Intrinsics.checkParameterIsNotNull(takePhotoType, "takePhotoType");
        this.takePhotoType = takePhotoType;
        this.target = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        AuthFirstNewFragment weakTarget = target.get();
        // If the fragment has been collected, the request does nothing.
        if (weakTarget == null) return;
        Intrinsics.checkExpressionValueIsNotNull(weakTarget, "weakTarget.get() ?: return");
        // Uses the shared permission array and request code 2, so onCameraPermissionResult
        // recognises the result.
        weakTarget.requestPermissions(AuthFirstPermissionsKt.getCameraPermissions(), AuthFirstPermissionsKt.getCameraRequestCode());
    }

    @Override
    public void grant() {
        AuthFirstNewFragment weakTarget = target.get();
        if (weakTarget == null) return;
        Intrinsics.checkExpressionValueIsNotNull(weakTarget, "weakTarget.get() ?: return");
        // Starts the photo with the type captured at construction.
        weakTarget.startTakePhoto(takePhotoType);
    }

}
