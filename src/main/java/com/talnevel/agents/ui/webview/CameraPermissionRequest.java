/*
 * Rationale callback whose proceed repeats the camera permission request, using the same
 * permissions and request code as CameraPermissionKt.
 */
package com.talnevel.agents.ui.webview;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class CameraPermissionRequest implements permissions.dispatcher.PermissionRequest {
	/**
	 * Held weakly so a pending rationale does not keep the activity alive. If the activity has
	 * been collected, proceed does nothing.
	 */
	private final WeakReference<CommonWebActivity> activityRef;

	@Override
	public void proceed() {
		CommonWebActivity activity = this.activityRef.get();
		if (activity != null) {
			String[] permissions = CameraPermissionKt.getCameraPermissions();
			ActivityCompat.requestPermissions(activity, permissions, CameraPermissionKt.getCameraRequestCode());
		}

	}

	public CameraPermissionRequest(CommonWebActivity target) {
		super();
		this.activityRef = new WeakReference<>(target);
	}
}
