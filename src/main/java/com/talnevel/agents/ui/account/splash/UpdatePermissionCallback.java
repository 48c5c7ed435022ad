/*
 * Carries a pending update across the storage-permission request. proceed asks the system for the
 * permission and is called from the rationale dialog, while grant opens the update dialog for the
 * stored version info once permission is given. It keeps the activity only through a weak
 * reference, so while it waits in UpdatePermissionKt's static slot it does not keep the activity
 * alive, and after the activity is collected both methods do nothing.
 */
package com.talnevel.agents.ui.account.splash;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.talnevel.agents.entity.response.VersionInfo;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

final class UpdatePermissionCallback
  implements permissions.dispatcher.GrantableRequest
{
  private final VersionInfo info;
  private final WeakReference<SplashScreenActivity> weakTarget;

  @Override
  public void proceed()
  {
    SplashScreenActivity localSplashScreenActivity = (SplashScreenActivity)this.weakTarget.get();
    if (localSplashScreenActivity != null) {
      Intrinsics.checkExpressionValueIsNotNull(localSplashScreenActivity, "weakTarget.get() ?: return");ActivityCompat.requestPermissions((Activity)localSplashScreenActivity, UpdatePermissionKt.getPERMISSIONS(), UpdatePermissionKt.getREQUEST_CODE());
    }
  }

  @Override
  public void grant() {
    SplashScreenActivity localSplashScreenActivity = (SplashScreenActivity)this.weakTarget.get();
    if (localSplashScreenActivity != null) {
      Intrinsics.checkExpressionValueIsNotNull(localSplashScreenActivity, "weakTarget.get() ?: return");localSplashScreenActivity.showUpdateDialog(this.info);
    }
  }

  public UpdatePermissionCallback(SplashScreenActivity target, VersionInfo info) {
    Intrinsics.checkParameterIsNotNull(target, "target");
    Intrinsics.checkParameterIsNotNull(info, "info");this.info = info;
    this.weakTarget = new WeakReference<>(target);
  }
}
