/*
 * Puts two InvitationJoinActivity actions, saving an image and generating share codes, behind the
 * WRITE_EXTERNAL_STORAGE runtime permission, in the style of the PermissionsDispatcher library.
 * Each WithPermissionCheck method runs its action at once if the permission is held, shows a
 * rationale with a PermissionRequest when the system advises one, or else asks the system
 * directly. The activity has to forward its permission results to onRequestPermissionsResult,
 * which uses the request code to pick the action to resume or to show a denied toast.
 */
package com.talnevel.agents.ui.account.invitation;

import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class InvitationJoinPermissions {

    /**
     * Both actions ask for the same permission under different request codes, 7 and 6, so the
     * result handler can tell which action to resume; the two codes must stay distinct.
     */
    private static final String[] SAVE_ALBUM_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int SAVE_ALBUM_REQUEST_CODE = 7;
    private static final String[] GENERATE_CODES_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int GENERATE_CODES_REQUEST_CODE = 6;

    /**
     * These getters let the PermissionRequest classes send exactly the same request from proceed
     * as the direct path does.
     */
    public static final String[] getSaveAlbumPermissions() {
        return SAVE_ALBUM_PERMISSIONS;
    }

    public static final int getSaveAlbumRequestCode() {
        return SAVE_ALBUM_REQUEST_CODE;
    }

    public static final String[] getGenerateCodesPermissions() {
        return GENERATE_CODES_PERMISSIONS;
    }

    public static final int getGenerateCodesRequestCode() {
        return GENERATE_CODES_REQUEST_CODE;
    }

    public static final void saveAlbumWithPermissionCheck(InvitationJoinActivity invitationJoinActivity) {
        Intrinsics.checkParameterIsNotNull(invitationJoinActivity, "$this$saveAlbumWithPermissionCheck");
        // Copies of the arrays are passed, so the varargs callee never gets a handle on the shared
        // static arrays.
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(invitationJoinActivity, (String[]) Arrays.copyOf(SAVE_ALBUM_PERMISSIONS, SAVE_ALBUM_PERMISSIONS.length))) {
            invitationJoinActivity.showSaveImageDialog();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(invitationJoinActivity, (String[]) Arrays.copyOf(SAVE_ALBUM_PERMISSIONS, SAVE_ALBUM_PERMISSIONS.length))) {
            invitationJoinActivity.showPermissionRationale(new SaveAlbumPermissionRequest(invitationJoinActivity));
        } else {
            // This is reached when the permission is not held and no rationale is advised, as on a
            // first request; the system's answer comes back through onRequestPermissionsResult
            // with code 7.
            ActivityCompat.requestPermissions(invitationJoinActivity, SAVE_ALBUM_PERMISSIONS, SAVE_ALBUM_REQUEST_CODE);
        }
    }

    public static final void generateCodesWithPermissionCheck(InvitationJoinActivity invitationJoinActivity) {
        Intrinsics.checkParameterIsNotNull(invitationJoinActivity, "$this$generateCodesWithPermissionCheck");
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(invitationJoinActivity, (String[]) Arrays.copyOf(GENERATE_CODES_PERMISSIONS, GENERATE_CODES_PERMISSIONS.length))) {
            invitationJoinActivity.generateShareCodes();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(invitationJoinActivity, (String[]) Arrays.copyOf(GENERATE_CODES_PERMISSIONS, GENERATE_CODES_PERMISSIONS.length))) {
            invitationJoinActivity.showPermissionRationale(new GenerateCodesPermissionRequest(invitationJoinActivity));
        } else {
            ActivityCompat.requestPermissions(invitationJoinActivity, GENERATE_CODES_PERMISSIONS, GENERATE_CODES_REQUEST_CODE);
        }
    }

    /**
     * Codes other than 6 and 7 are ignored. verifyPermissions treats the result as granted only
     * when every entry is PERMISSION_GRANTED: for example, code 6 with [GRANTED] runs
     * generateShareCodes, while code 6 with [DENIED] shows the denied toast.
     */
    public static final void onRequestPermissionsResult(InvitationJoinActivity invitationJoinActivity, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(invitationJoinActivity, "$this$onRequestPermissionsResult");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if (requestCode == SAVE_ALBUM_REQUEST_CODE) {
            if (permissions.dispatcher.PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                invitationJoinActivity.showSaveImageDialog();
            } else {
                invitationJoinActivity.showPermissionDeniedToast();
            }
        } else if (requestCode == GENERATE_CODES_REQUEST_CODE) {
            if (permissions.dispatcher.PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                invitationJoinActivity.generateShareCodes();
            } else {
                invitationJoinActivity.showPermissionDeniedToast();
            }
        }
    }
}
