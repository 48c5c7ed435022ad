/*
 * Permission gate for the avatar flow, checking camera and storage access together.
 * requestCameraWithPermissionCheck shows the image source dialog when both are held, a rationale
 * dialog when the platform asks for one, and the system prompt otherwise. onPermissionsResult
 * finishes the same flow after the prompt. Both paths share REQUEST_CODE and PERMISSIONS, which
 * CameraPermissionRequest also uses.
 */
package com.talnevel.agents.ui.account.mingpian;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class MingpianPermissionsKt {

    public static final String[] getPermissions() {
        return PERMISSIONS;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE;
    }

    public static final void requestCameraWithPermissionCheck(MingpianActivity mingpianActivity) {
        Intrinsics.checkParameterIsNotNull(mingpianActivity, "$this$cameraDialogWithPermissionCheck");
        // Both permissions must be held; having only one still counts as missing.
        boolean hasPermissions = PermissionUtils.hasSelfPermissions((Context) mingpianActivity, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length));
        if (hasPermissions) {
            mingpianActivity.showImageSourceDialog();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale((Activity) mingpianActivity, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            mingpianActivity.showRationaleDialog(new CameraPermissionRequest(mingpianActivity));
        } else {
            ActivityCompat.requestPermissions(mingpianActivity, PERMISSIONS, REQUEST_CODE);
        }
    }

    public static final void onPermissionsResult(MingpianActivity mingpianActivity, int i, int[] iArr) {
        Intrinsics.checkParameterIsNotNull(mingpianActivity, "$this$onRequestPermissionsResult");
        Intrinsics.checkParameterIsNotNull(iArr, "grantResults");
        boolean verifyPermissions;
        // Results for any other request code are ignored.
        if (i == REQUEST_CODE) {
            // Passes only if every entry was granted; for example, results of granted then denied
            // lead to onPermissionDenied.
            verifyPermissions = PermissionUtils.verifyPermissions(Arrays.copyOf(iArr, iArr.length));
            if (verifyPermissions) {
                mingpianActivity.showImageSourceDialog();
            } else {
                mingpianActivity.onPermissionDenied();
            }
        }
    }

    private static final int REQUEST_CODE = 12;
    private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
}
