package com.talnevel.agents.ui.business.user;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import d.a.b_2;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending rationale dialog does not keep a destroyed activity
 * alive.
 */
final class WeakPermissionRequest implements b_2 {
   private final WeakReference<PowerAttorneyActivity> targetRef;

   public WeakPermissionRequest(PowerAttorneyActivity target) {
      this.targetRef = new WeakReference<>(target);
   }

   @Override
   public void proceed() {
      PowerAttorneyActivity target = this.targetRef.get();
      // If the activity has already been collected, proceeding does nothing.
      if(target != null) {
         ActivityCompat.requestPermissions((Activity)target, SharePermissionKt.getPermissions(), SharePermissionKt.getRequestCode());
      }
   }
}
