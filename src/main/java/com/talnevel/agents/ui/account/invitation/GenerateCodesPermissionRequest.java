/*
 * Lets a rationale dialog resume the storage permission request for generating share codes:
 * proceed asks the system again with the generate-codes permissions and request code 6, and cancel
 * does nothing. Only a weak reference to the activity is kept, so proceed does nothing once the
 * activity has been collected.
 */
package com.talnevel.agents.ui.account.invitation;

import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

final class GenerateCodesPermissionRequest implements permissions.dispatcher.PermissionRequest {

    private final WeakReference<InvitationJoinActivity> targetRef;

    @Override
    public void proceed() {
        InvitationJoinActivity invitationJoinActivity = this.targetRef.get();
        if (invitationJoinActivity != null) {
            Intrinsics.checkExpressionValueIsNotNull(invitationJoinActivity, "weakTarget.get() ?: return");
            ActivityCompat.requestPermissions(invitationJoinActivity, InvitationJoinPermissions.getGenerateCodesPermissions(), InvitationJoinPermissions.getGenerateCodesRequestCode());
        }
    }

    @Override
    public void cancel() {
    }

    public GenerateCodesPermissionRequest(InvitationJoinActivity invitationJoinActivity) {
        Intrinsics.checkParameterIsNotNull(invitationJoinActivity, "target");
        this.targetRef = new WeakReference<>(invitationJoinActivity);
    }
}
