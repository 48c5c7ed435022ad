/*
 * Lets a rationale dialog resume the storage permission request for saving an image: proceed asks
 * the system again with the save-album permissions and request code 7, and cancel does nothing.
 * Only a weak reference to the activity is kept, so proceed does nothing once the activity has
 * been collected.
 */
package com.talnevel.agents.ui.account.invitation;

import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

final class SaveAlbumPermissionRequest implements permissions.dispatcher.PermissionRequest {

    private final WeakReference<InvitationJoinActivity> targetRef;

    @Override
    public void proceed() {
        InvitationJoinActivity invitationJoinActivity = this.targetRef.get();
        if (invitationJoinActivity != null) {
            Intrinsics.checkExpressionValueIsNotNull(invitationJoinActivity, "weakTarget.get() ?: return");
            ActivityCompat.requestPermissions(invitationJoinActivity, InvitationJoinPermissions.getSaveAlbumPermissions(), InvitationJoinPermissions.getSaveAlbumRequestCode());
        }
    }

    @Override
    public void cancel() {
    }

    public SaveAlbumPermissionRequest(InvitationJoinActivity invitationJoinActivity) {
        Intrinsics.checkParameterIsNotNull(invitationJoinActivity, "target");
        this.targetRef = new WeakReference<>(invitationJoinActivity);
    }
}
