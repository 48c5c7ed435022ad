/*
 * Gates the web activity's image-source dialog behind the camera and both external-storage
 * permissions. withCameraPermissionCheck opens the dialog at once when all three are held. When
 * the platform asks for a rationale, it shows one whose proceed re-requests them; otherwise it
 * requests them directly with request code 3. onCameraPermissionResult must be fed from the
 * activity's result callback and ignores every other request code.
 */
package com.talnevel.agents.ui.webview;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class CameraPermissionKt {

	private static final int CAMERA_REQUEST_CODE = 3;

	private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

	/**
	 * Returns the shared array itself, not a copy, so CameraPermissionRequest can repeat the exact
	 * same request.
	 */
	public static final String[] getCameraPermissions() {
		return CAMERA_PERMISSIONS;
	}

	public static final int getCameraRequestCode() {
		return CAMERA_REQUEST_CODE;
	}

	public static final void withCameraPermissionCheck(CommonWebActivity activity) {
		String[] permissions = CAMERA_PERMISSIONS;
		if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
			activity.showImageSourceDialog();
		} else {
			permissions = CAMERA_PERMISSIONS;
			if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
				activity.showCameraPermissionRationale((PermissionRequest) (new CameraPermissionRequest(activity)));
			} else {
				ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
			}
		}

	}

	public static final void onCameraPermissionResult(CommonWebActivity activity, int requestCode, int[] grantResults) {
		if (requestCode == CAMERA_REQUEST_CODE) {
			// Any denied entry in grantResults leads to the denied toast instead of the dialog.
			if (permissions.dispatcher.PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
				activity.showImageSourceDialog();
			} else {
				activity.showCameraDeniedToast();
			}
		}

	}
}
