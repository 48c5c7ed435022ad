/*
 * Lets the rationale dialog resume the CALL_PHONE request later without keeping the activity
 * alive. The activity is held weakly, and proceed requests the permission with the shared
 * permission list and request code only if the activity still exists; otherwise it does nothing.
 */
package com.talnevel.agents.ui.account.recommend;

import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

final class PhonePermissionRequest implements PermissionRequest {
    @Override
    public void proceed() {
        MyRecommendPeopleActivity activity = (MyRecommendPeopleActivity) this.activityRef.get();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "weakTarget.get() ?: return");
            ActivityCompat.requestPermissions(activity, CallPhonePermissionKt.getPermissions(), CallPhonePermissionKt.getRequestCode());
        }
    }

    public PhonePermissionRequest(MyRecommendPeopleActivity target) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        this.activityRef = new WeakReference<>(target);
    }
    private final WeakReference<MyRecommendPeopleActivity> activityRef;
}
