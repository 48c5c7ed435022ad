package com.talnevel.agents.ui.account.invitation;

import android.support.v4.app.ActivityCompat;

import b.c.b.j;

import java.lang.ref.WeakReference;

/**
 * Continues the save-image permission request after the rationale; the result returns under the
 * save-album request code.
 */
final class SaveAlbumPermissionRequest implements d.a.b_2 {

    /**
     * Weak reference so the rationale dialog does not leak the activity.
     */
    private final WeakReference<InvitationJoinActivity> targetRef;

    @Override
    public void proceed() {
        InvitationJoinActivity invitationJoinActivity = this.targetRef.get();
        // Does nothing once the activity is gone.
        if (invitationJoinActivity != null) {
            j.b(invitationJoinActivity, "weakTarget.get() ?: return");
            ActivityCompat.requestPermissions(invitationJoinActivity, InvitationJoinPermissions.getSaveAlbumPermissions(), InvitationJoinPermissions.getSaveAlbumRequestCode());
        }
    }

    public SaveAlbumPermissionRequest(InvitationJoinActivity invitationJoinActivity) {
        j.c(invitationJoinActivity, "target");
        this.targetRef = new WeakReference<>(invitationJoinActivity);
    }
}
