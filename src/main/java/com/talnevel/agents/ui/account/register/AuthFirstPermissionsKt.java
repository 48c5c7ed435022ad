/*
 * Gates the camera behind a runtime permission check for AuthFirstNewFragment.
 * takePhotoWithPermissionCheck starts the photo at once when CAMERA is already held. Otherwise it
 * parks a TakePhotoPermissionRequest in the static pendingRequest and either shows a rationale or
 * asks the system with request code 2. The fragment's permission result must then be passed to
 * onCameraPermissionResult, which either grants the parked request (starting the photo with the
 * remembered type) or reports denial, and then clears the slot.
 */
package com.talnevel.agents.ui.account.register;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class AuthFirstPermissionsKt {

    private static final String[] cameraPermissions = {"android.permission.CAMERA"};
    private static final int cameraRequestCode = 2;
    /**
     * One slot shared by every fragment, so a second check made before the result arrives replaces
     * the first request, and only the latest photo type is started.
     */
    private static GrantableRequest pendingRequest;

    public static final String[] getCameraPermissions() {
        return cameraPermissions;
    }

    public static final int getCameraRequestCode() {
        return cameraRequestCode;
    }

    public static final void takePhotoWithPermissionCheck(AuthFirstNewFragment picturesWithPermissionCheck, String takePhotoType) {
        Intrinsics.checkParameterIsNotNull(picturesWithPermissionCheck, "$this$picturesWithPermissionCheck");
        Intrinsics.checkParameterIsNotNull(takePhotoType, "takePhotoType");
        if (PermissionUtils.hasSelfPermissions(picturesWithPermissionCheck.getActivity(), Arrays.copyOf(cameraPermissions, cameraPermissions.length))) {
            picturesWithPermissionCheck.startTakePhoto(takePhotoType);
        } else {
            pendingRequest = new TakePhotoPermissionRequest(picturesWithPermissionCheck, takePhotoType);
            // When a rationale is due, the method returns without asking the system; the actual
            // request is left to the parked request's proceed.
            if (PermissionUtils.shouldShowRequestPermissionRationale(picturesWithPermissionCheck, Arrays.copyOf(cameraPermissions, cameraPermissions.length))) {
                GrantableRequest pendingRequest2 = pendingRequest;
                if (pendingRequest2 != null) {
                    picturesWithPermissionCheck.showPermissionRationale(pendingRequest2);
                    return;
                }
                return;
            }
            picturesWithPermissionCheck.requestPermissions(cameraPermissions, cameraRequestCode);
        }
    }

    public static final void onCameraPermissionResult(AuthFirstNewFragment onRequestPermissionsResult, int i, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(onRequestPermissionsResult, "$this$onRequestPermissionsResult");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Results with any other request code are ignored and leave pendingRequest untouched.
        if (i == cameraRequestCode) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                GrantableRequest pendingRequest2 = pendingRequest;
                if (pendingRequest2 != null) {
                    pendingRequest2.grant();
                }
            } else {
                onRequestPermissionsResult.showPermissionDenied();
            }
            pendingRequest = null;
        }
    }
}
