package com.talnevel.agents.ui.account.recommend;

import android.support.v4.app.ActivityCompat;

import b.c.b.j;

import d.a.b_2;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending rationale dialog does not keep it reachable. If it is
 * gone, proceed does nothing.
 */
final class PhonePermissionRequest implements b_2 {
    @Override
    public void proceed() {
        MyRecommendPeopleActivity activity = (MyRecommendPeopleActivity) this.activityRef.get();
        if (activity != null) {
            j.b(activity, "weakTarget.get() ?: return");
            // Uses the same request code as the direct request path, so handlePermissionResult
            // handles both.
            ActivityCompat.requestPermissions(activity, CallPhonePermissionKt.getPermissions(), CallPhonePermissionKt.getRequestCode());
        }
    }

    public PhonePermissionRequest(MyRecommendPeopleActivity target) {
        j.c(target, "target");
        this.activityRef = new WeakReference<>(target);
    }
    private final WeakReference<MyRecommendPeopleActivity> activityRef;
}
