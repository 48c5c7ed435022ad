/*
 * Routes a fragment's camera permission request through the permissions.dispatcher helpers. If the
 * permission is already held, the fragment's granted callback runs at once. If a rationale is
 * needed, the fragment shows it with a callback that makes the request later. Otherwise the system
 * request is made with code 18. The fragment must forward its permission result to
 * onRequestPermissionsResult, which maps code 18 to the granted or denied callback.
 */
package com.talnevel.agents.ui.business.money.register.register;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper2 {

    private static final String[] cameraPermissions = {"android.permission.CAMERA"};

    static void requestCameraPermission(ShopInfoSecondFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            fragment.showCameraRationale(new CameraPermissionCallback(fragment));
        } else {
            fragment.requestPermissions(cameraPermissions, 18);
        }
    }

    /**
     * Only request code 18 is handled and any other code is ignored. verifyPermissions treats the
     * grant as successful only when every entry in grantResults is granted.
     */
    static void onRequestPermissionsResult(ShopInfoSecondFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 18: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onCameraPermissionGranted();
                } else {
                    fragment.onCameraPermissionDenied();
                }
            }
        }
    }

    private static final class CameraPermissionCallback implements PermissionRequest {

        /**
         * The weak reference keeps a pending rationale dialog from holding the fragment in memory.
         * If the fragment has been collected, proceed does nothing.
         */
        private final WeakReference<ShopInfoSecondFragment> fragmentRef;

        private CameraPermissionCallback(ShopInfoSecondFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            ShopInfoSecondFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(cameraPermissions, 18);
        }
    }
}
