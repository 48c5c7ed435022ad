package com.talnevel.agents.ui.account.invitation;

import android.support.v4.app.ActivityCompat;

import b.c.b.j;

import java.lang.ref.WeakReference;

/**
 * Runs the storage request for share-code generation only after the rationale was shown; the
 * answer comes back under the generate-codes request code.
 */
final class GenerateCodesPermissionRequest implements d.a.b_2 {

    /**
     * Held weakly so a pending rationale does not keep a finished activity alive.
     */
    private final WeakReference<InvitationJoinActivity> targetRef;

    @Override
    public void proceed() {
        InvitationJoinActivity invitationJoinActivity = this.targetRef.get();
        // If the activity is already collected, nothing is requested and no result callback
        // follows.
        if (invitationJoinActivity != null) {
            j.b(invitationJoinActivity, "weakTarget.get() ?: return");
            ActivityCompat.requestPermissions(invitationJoinActivity, InvitationJoinPermissions.getGenerateCodesPermissions(), InvitationJoinPermissions.getGenerateCodesRequestCode());
        }
    }

    public GenerateCodesPermissionRequest(InvitationJoinActivity invitationJoinActivity) {
        j.c(invitationJoinActivity, "target");
        this.targetRef = new WeakReference<>(invitationJoinActivity);
    }
}
