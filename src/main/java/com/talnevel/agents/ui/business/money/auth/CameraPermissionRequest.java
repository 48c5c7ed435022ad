/*
 * Resumes the image-upload fragment's permission request after a rationale is shown. The fragment
 * is held weakly, so proceed does nothing once it has been collected, and cancel does nothing at
 * all.
 */
package com.talnevel.agents.ui.business.money.auth;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;

final class CameraPermissionRequest implements PermissionRequest {
    private final WeakReference<CompanyImageUploadFragment> fragmentRef;

    public CameraPermissionRequest(CompanyImageUploadFragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "target");
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
        CompanyImageUploadFragment fragment = fragmentRef.get();
        if (fragment != null) {
            Intrinsics.checkExpressionValueIsNotNull(fragment, "weakTarget.get() ?: return");
            // Uses the shared permission list and request code 4, so the fragment's result
            // handling recognises the reply.
            fragment.requestPermissions(CompanyImageUploadPermissionsKt.getPermissions(), CompanyImageUploadPermissionsKt.getRequestCode());
        }
    }

    @Override
    public void cancel() {
        // Nothing to do when the request is cancelled.
    }
}
