/*
 * Gates a phone call from MerOrSubOrgDetailActivity on the CALL_PHONE runtime permission.
 * callPhoneWithPermissionCheck dials at once when the permission is held. Otherwise it either
 * hands a CallPhonePermissionRequest to the activity's rationale UI or asks the system directly.
 * The activity must forward its permission results to onRequestPermissionsResult, which checks the
 * shared request code and then dials or reports the denial. CallPhonePermissionRequest reads the
 * same permission array and code through the getters, so both request paths end in the same result
 * handler.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class CallPhonePermissionKt {
    /**
     * Both request paths send this code, and onRequestPermissionsResult ignores any result
     * carrying a different one.
     */
    private static final int requestCode = 9;
    private static final String[] permissions = new String[]{"android.permission.CALL_PHONE"};

    public static final String[] getPermissions() {
        return permissions;
    }

    public static final int getRequestCode() {
        return requestCode;
    }

    public static final void callPhoneWithPermissionCheck(MerOrSubOrgDetailActivity $this$callPhoneWithPermissionCheck) {
        Context context = $this$callPhoneWithPermissionCheck;
        String[] requested = permissions;
        // True only when every listed permission is already granted, so the activity can dial
        // without asking.
        if (PermissionUtils.hasSelfPermissions(context, (String[])Arrays.copyOf(requested, requested.length))) {
            $this$callPhoneWithPermissionCheck.dialPhoneNumber();
        } else {
            Activity activity = $this$callPhoneWithPermissionCheck;
            requested = permissions;
            // Android reports true here after an earlier denial that was not marked "don't ask
            // again", so the user sees an explanation before the second prompt.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, (String[])Arrays.copyOf(requested, requested.length))) {
                $this$callPhoneWithPermissionCheck.showCallPermissionRationale(new CallPhonePermissionRequest($this$callPhoneWithPermissionCheck));
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }
    }

    public static final void onRequestPermissionsResult(MerOrSubOrgDetailActivity $this$onRequestPermissionsResult, int code, int[] grantResults) {
        // Results for other requests made by the same activity fall through untouched.
        if (code == requestCode) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                $this$onRequestPermissionsResult.dialPhoneNumber();
            } else {
                $this$onRequestPermissionsResult.showCallPermissionDenied();
            }
        }

    }
}
