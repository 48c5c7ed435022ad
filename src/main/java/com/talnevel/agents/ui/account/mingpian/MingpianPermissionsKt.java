package com.talnevel.agents.ui.account.mingpian;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import b.c.b.j;

import d.a.c_2;

import java.util.Arrays;

public final class MingpianPermissionsKt {

    public static final String[] getPermissions() {
        return PERMISSIONS;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * Three paths: if both permissions are already held, the picker opens at once; if a rationale
     * should be shown, the dialog comes first; otherwise the system prompt is requested directly.
     */
    public static final void requestCameraWithPermissionCheck(MingpianActivity mingpianActivity) {
        j.c(mingpianActivity, "$this$cameraDialogWithPermissionCheck");
        boolean hasPermissions = c_2.b((Context) mingpianActivity, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length));
        if (hasPermissions) {
            mingpianActivity.showImageSourceDialog();
        } else if (c_2.a((Activity) mingpianActivity, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            mingpianActivity.showRationaleDialog(new CameraPermissionRequest(mingpianActivity));
        } else {
            ActivityCompat.requestPermissions(mingpianActivity, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Results for other request codes are ignored; the picker opens only when every entry in the
     * result array reports granted.
     */
    public static final void onPermissionsResult(MingpianActivity mingpianActivity, int i, int[] iArr) {
        j.c(mingpianActivity, "$this$onRequestPermissionsResult");
        j.c(iArr, "grantResults");
        boolean verifyPermissions;
        if (i == REQUEST_CODE) {
            verifyPermissions = c_2.o(Arrays.copyOf(iArr, iArr.length));
            if (verifyPermissions) {
                mingpianActivity.showImageSourceDialog();
            } else {
                mingpianActivity.onPermissionDenied();
            }
        }
    }

    /**
     * Must not clash with the picker codes 0 and 1 or the crop code 69 used by onActivityResult.
     */
    private static final int REQUEST_CODE = 12;
    private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
}
