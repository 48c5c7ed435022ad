/*
 * Gates opening the camera on the CAMERA permission for AuthFirstFragment. requestCameraPermission
 * opens the camera at once when the permission is held. Otherwise it stores a PendingCameraAction
 * and either shows the fragment's rationale, whose proceed repeats the system request, or requests
 * directly with code 1. onPermissionResult runs the pending action on a grant and reports a denial
 * to the fragment. It clears the pending action in both cases.
 */
package com.talnevel.agents.ui.business.money.register.register;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    /**
     * Holds at most one waiting request; a second call before the result replaces it, and only a
     * result with request code 1 clears it.
     */
    private static GrantableRequest pendingRequest;

    static void requestCameraPermission(AuthFirstFragment fragment, String photoType) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSIONS)) {
            fragment.openCamera(photoType);
        } else {
            pendingRequest = new PendingCameraAction(fragment, photoType);

            if(PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
                fragment.showPermissionRationale(pendingRequest);
            } else {
                fragment.requestPermissions(CAMERA_PERMISSIONS, 1);
            }
        }
    }

    static void onPermissionResult(AuthFirstFragment fragment, int requestCode, @NonNull @Size(min = 1) int[] grantResults) {
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingRequest != null) {
                    pendingRequest.grant();
                }
            } else {
                fragment.onPermissionDenied();
            }
            pendingRequest = null;
        }
    }

    private static final class PendingCameraAction implements GrantableRequest {
        private final String photoType;
        /**
         * Held weakly so the static pendingRequest does not keep the fragment alive; grant and
         * proceed do nothing once it has been collected.
         */
        private final WeakReference<AuthFirstFragment> fragmentRef;

        private PendingCameraAction(AuthFirstFragment fragment, String photoType) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.photoType = photoType;
        }

        @Override
        public void proceed() {
            AuthFirstFragment fragment = this.fragmentRef.get();
            if (fragment == null) { return;}
            fragment.requestPermissions(CAMERA_PERMISSIONS, 1);
        }

        @Override
        public void grant() {
            AuthFirstFragment fragment = this.fragmentRef.get();
            if (fragment == null) { return;}
            fragment.openCamera(this.photoType);
        }
    }

}
