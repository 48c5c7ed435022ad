/*
 * Decides how a call from MyRecommendPeopleActivity proceeds under the CALL_PHONE runtime
 * permission. callWithPermissionCheck dials at once when the permission is held. When the system
 * advises explaining first, it shows the activity's rationale dialog, whose button later requests
 * the permission through PhonePermissionRequest; otherwise it requests the permission directly.
 * The system's answer comes back through handlePermissionResult and is matched by REQUEST_CODE.
 */
package com.talnevel.agents.ui.account.recommend;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class CallPhonePermissionKt {
    private static final String[] PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};
    /**
     * The same code is used when the permission is requested, here or in PhonePermissionRequest,
     * and when handlePermissionResult checks the answer; results that carry any other code are
     * ignored.
     */
    private static final int REQUEST_CODE = 14;

    public static final String[] getPermissions() {
        return PERMISSIONS;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE;
    }

    public static final void callWithPermissionCheck(MyRecommendPeopleActivity $this$callWithPermissionCheck) {
        Intrinsics.checkParameterIsNotNull($this$callWithPermissionCheck, "$this$callWithPermissionCheck");
        if (PermissionUtils.hasSelfPermissions((Context) $this$callWithPermissionCheck, (String[]) Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            $this$callWithPermissionCheck.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(($this$callWithPermissionCheck), (String[]) Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            $this$callWithPermissionCheck.showRationaleDialog(new PhonePermissionRequest($this$callWithPermissionCheck));
        } else {
            ActivityCompat.requestPermissions(($this$callWithPermissionCheck), PERMISSIONS, REQUEST_CODE);
        }
    }

    public static final void handlePermissionResult(MyRecommendPeopleActivity $this$onRequestPermissionsResult, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull($this$onRequestPermissionsResult, "$this$onRequestPermissionsResult");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if (requestCode == REQUEST_CODE) {
            // verifyPermissions is true only when every entry is granted, and false for an empty
            // array, which is what a cancelled request delivers.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                $this$onRequestPermissionsResult.callPhone();
            } else {
                $this$onRequestPermissionsResult.showPermissionDeniedToast();
            }
        }
    }
}
