package com.talnevel.agents.ui.account.register;

import java.lang.ref.WeakReference;

import b.c.b.j;
import d.a.a_2;

/**
 * Pending camera request that holds the fragment weakly, so a queued permission flow does not keep
 * a destroyed fragment alive.
 */
final class TakePhotoPermissionRequest implements a_2 {

    private final WeakReference<AuthFirstNewFragment> target;
    private final String takePhotoType;

    public TakePhotoPermissionRequest(AuthFirstNewFragment target, String takePhotoType) {
        j.c(target, "target");
        j.c(takePhotoType, "takePhotoType");
        this.takePhotoType = takePhotoType;
        this.target = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        // If the fragment has already been collected, both actions do nothing.
        AuthFirstNewFragment weakTarget = target.get();
        if (weakTarget == null) return;
        j.b(weakTarget, "weakTarget.get() ?: return");
        // Asks with the same permissions and request code as the first check so
        // onCameraPermissionResult recognises the answer.
        weakTarget.requestPermissions(AuthFirstPermissionsKt.getCameraPermissions(), AuthFirstPermissionsKt.getCameraRequestCode());
    }

    @Override
    public void gL() {
        AuthFirstNewFragment weakTarget = target.get();
        if (weakTarget == null) return;
        j.b(weakTarget, "weakTarget.get() ?: return");
        // Resumes the photo type captured when the permission flow began.
        weakTarget.startTakePhoto(takePhotoType);
    }

}
