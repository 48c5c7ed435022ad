/*
 * Puts the image-upload fragment's camera action behind camera, read-storage and write-storage
 * permissions. cameraWithPermissionCheck opens the image-source dialog when all three are held. If
 * the system advises a rationale, it shows one with a request that can be resumed. Otherwise it
 * asks for the permissions with request code 4. onRequestPermissionsResult then opens the dialog
 * if every permission was granted, or shows a denial toast.
 */
package com.talnevel.agents.ui.business.money.auth;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class CompanyImageUploadPermissionsKt {
    /**
     * The order matters: the checks below read these entries by index 0, 1 and 2.
     */
    private static final String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String[] getPermissions() {
        return permissions;
    }

    /**
     * Identifies this permission request. onRequestPermissionsResult compares against the literal
     * 4, so both places must change together.
     */
    private static final int requestCode = 4;

    public static final int getRequestCode() {
        return requestCode;
    }


    public static final void cameraWithPermissionCheck(@NonNull CompanyImageUploadFragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "$this$cameraWithPermissionCheck");

        // All three permissions must be held at once; if even one is missing, the flow goes to the
        // rationale branch or the request branch.
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), CompanyImageUploadPermissionsKt.getPermissions()[0],
                CompanyImageUploadPermissionsKt.getPermissions()[1], CompanyImageUploadPermissionsKt.getPermissions()[2])) {
            ((CompanyImageUploadFragment) fragment).showImageSourceDialog();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale((Fragment) fragment, CompanyImageUploadPermissionsKt.getPermissions()[0],
                CompanyImageUploadPermissionsKt.getPermissions()[1], CompanyImageUploadPermissionsKt.getPermissions()[2])) {
            ((CompanyImageUploadFragment) fragment).showPermissionRationale((PermissionRequest) new CameraPermissionRequest((CompanyImageUploadFragment) fragment));
        } else {
            ((CompanyImageUploadFragment) fragment).requestPermissions(CompanyImageUploadPermissionsKt.getPermissions(), CompanyImageUploadPermissionsKt.getRequestCode());
        }
    }

    public static final void onRequestPermissionsResult(@NonNull CompanyImageUploadFragment fragment, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(fragment, "$this$onRequestPermissionsResult");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Results for any other request code are ignored without a response.
        if (requestCode == 4) {
            // verifyPermissions is true only when every entry in the copied array is marked
            // granted; a single denial shows the toast.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                fragment.showImageSourceDialog();
            } else {
                fragment.showPermissionDeniedToast();
            }
        }
    }


}
