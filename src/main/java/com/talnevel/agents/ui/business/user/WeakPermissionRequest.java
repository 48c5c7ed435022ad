/*
 * Lets the rationale dialog re-request the storage permission without holding a strong reference
 * to the activity.
 */
package com.talnevel.agents.ui.business.user;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

final class WeakPermissionRequest implements PermissionRequest {
   private final WeakReference<PowerAttorneyActivity> targetRef;

   public WeakPermissionRequest(PowerAttorneyActivity target) {
      this.targetRef = new WeakReference<>(target);
   }

   @Override
   public void proceed() {
      // If the activity has already been collected, proceed does nothing.
      PowerAttorneyActivity target = this.targetRef.get();
      if(target != null) {
         ActivityCompat.requestPermissions((Activity)target, SharePermissionKt.getPermissions(), SharePermissionKt.getRequestCode());
      }
   }
}
