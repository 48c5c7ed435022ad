/*
 * Gates dialing behind the CALL_PHONE runtime permission for the message details screen.
 * callPhoneWithPermissionCheck dials at once when the permission is already held. Otherwise it
 * stores a CallPhonePermissionRequest in the static pendingRequest and then either shows the
 * rationale dialog or asks the system directly. The activity forwards its permission results to
 * onCallPhonePermissionResult, which grants the stored request on success, shows a toast on denial
 * and clears pendingRequest in both cases. Only one request is kept at a time, so a new call
 * replaces the previous one.
 */
package com.talnevel.agents.ui.business.user.message;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class CallPhonePermissionsKt {
    /**
     * Request code that onCallPhonePermissionResult matches; results carrying any other code are
     * ignored.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 10;

    private static final String[] CALL_PHONE_PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};

    // 等待权限结果的拨号请求
    private static permissions.dispatcher.GrantableRequest pendingRequest;

    /**
     * Returns the shared array itself rather than a copy.
     */
    public static final String[] getCallPhonePermissions() {
        return CALL_PHONE_PERMISSIONS;
    }

    public static final int getCallPhoneRequestCode() {
        return CALL_PHONE_REQUEST_CODE;
    }

    public static final void callPhoneWithPermissionCheck(MessageDetailsActivity $this$callPhoneWithPermissionCheck, String mPhoneNumber) {
        Intrinsics.checkParameterIsNotNull($this$callPhoneWithPermissionCheck, "$this$callPhoneWithPermissionCheck");
        // Permission already held: dial directly and leave pendingRequest untouched.
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context)$this$callPhoneWithPermissionCheck, (String[])Arrays.copyOf(CALL_PHONE_PERMISSIONS, CALL_PHONE_PERMISSIONS.length))) {
            $this$callPhoneWithPermissionCheck.dialPhone(mPhoneNumber);
        } else {
            // Stored before the rationale branch so that both the dialog's proceed and the later
            // grant can reach the same request and number.
            pendingRequest = new CallPhonePermissionRequest($this$callPhoneWithPermissionCheck, mPhoneNumber);
            // When the system reports that an explanation should be shown, the dialog is shown
            // instead of asking. Its button calls proceed, which sends the same permission request
            // as the else branch.
            if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale((Activity)$this$callPhoneWithPermissionCheck, (String[])Arrays.copyOf(CALL_PHONE_PERMISSIONS, CALL_PHONE_PERMISSIONS.length))) {
                permissions.dispatcher.GrantableRequest request = pendingRequest;
                if (request != null) {
                    $this$callPhoneWithPermissionCheck.showCallRationale((permissions.dispatcher.PermissionRequest)request);
                }
            } else {
                ActivityCompat.requestPermissions((Activity)$this$callPhoneWithPermissionCheck, CALL_PHONE_PERMISSIONS, CALL_PHONE_REQUEST_CODE);
            }
        }
    }

    public static final void onCallPhonePermissionResult(MessageDetailsActivity $this$onRequestPermissionsResult, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull($this$onRequestPermissionsResult, "$this$onRequestPermissionsResult");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Only the call-permission code is handled here; pendingRequest survives results for other
        // codes.
        if (requestCode == CALL_PHONE_REQUEST_CODE) {
            // The stored number is dialed only when the grant results verify as granted; any other
            // outcome shows the denial toast.
            if (permissions.dispatcher.PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                permissions.dispatcher.GrantableRequest request = pendingRequest;
                if (request != null) {
                    request.grant();
                }
            } else {
                $this$onRequestPermissionsResult.showPermissionDeniedToast();
            }

            // Cleared after both grant and denial so that a later result cannot dial a stale
            // number.
            pendingRequest = null;
        }

    }
}
