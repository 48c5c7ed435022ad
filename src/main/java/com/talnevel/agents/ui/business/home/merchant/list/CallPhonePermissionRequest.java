/*
 * Holds a permission request that the rationale UI can resume: calling proceed after the user
 * accepts the explanation issues the same system request as the direct path. The activity is held
 * through a weak reference, so a pending request does not keep a closed activity alive, and
 * proceed does nothing once the activity has been collected.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class CallPhonePermissionRequest implements permissions.dispatcher.PermissionRequest {
    private final WeakReference<MerOrSubOrgDetailActivity> activityRef;

    public CallPhonePermissionRequest(MerOrSubOrgDetailActivity target) {
        activityRef = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        MerOrSubOrgDetailActivity activity = activityRef.get();
        if (activity != null) {
            ActivityCompat.requestPermissions((Activity)activity, CallPhonePermissionKt.getPermissions(), CallPhonePermissionKt.getRequestCode());
        }
    }
}
