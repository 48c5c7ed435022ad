/*
 * A process-wide singleton around android.hardware.Camera. It holds the open camera, the last
 * surface holder, the chosen camera id and the flash mode. openCamera releases any current camera,
 * opens the chosen one, sets orientation, focus and flash, and starts the preview on the holder.
 * switchCamera and setFlashMode change the state and apply it again. init supplies the Application
 * used to read display rotation; without it, rotation counts as 0.
 */
package com.talnevel.agents.widget.camera;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.entity.eventbus.CommonEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The one camera of the capture screen. {@link MaskSurfaceView} opens it when its surface exists
 * and closes it when the surface goes; a camera that cannot be opened posts
 * CODE_AUTH_CAMERA_ERROR, which closes the capture screen.
 */
public final class CameraManager {

    public enum FlashMode {OFF, ON, AUTO, TORCH}

    /**
     * Only getInstance is synchronized. The other methods read and change the shared fields
     * without locking.
     */
    private static CameraManager instance;
    private Application context;
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * The facing constants are passed to Camera.open as the camera index.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private FlashMode flashMode = FlashMode.OFF;

    private CameraManager() {
    }

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public void init(Application application) {
        this.context = application;
    }

    void openCamera(SurfaceHolder surfaceHolder) {
        // The holder is stored before opening, so switchCamera can reopen on it even when this
        // attempt fails.
        this.holder = surfaceHolder;
        // Any previous camera is released first. Camera.open fails while a camera is still held.
        closeCamera();
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(displayOrientation());
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Auto focus is set only when the device lists it; otherwise the camera keeps its
            // default focus mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            applyFlashMode();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            // On any failure, a partly opened camera is released. The error event is then posted
            // with both extra arguments null.
            closeCamera();
            EventBus.getDefault().post(new CommonEvent(EventCode.CODE_AUTH_CAMERA_ERROR, null, null));
        }
    }

    void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Setting the field to null makes repeated closeCamera calls do nothing.
            camera = null;
        }
    }

    /** The rotation that shows the preview upright on the current display. */
    private int displayOrientation() {
        // The display rotation in degrees. It stays 0 when init was never called.
        int degrees = 0;
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
                default: break;
            }
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored. For example, sensor 270 with display 90 gives (270 +
            // 90) % 360 = 0, so the result is 0. For the back camera, sensor 90 with display 0
            // gives 90, and with display 90 gives 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void applyFlashMode() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // FlashMode.OFF is the last fallback of the chain.
        String mode = flashMode == FlashMode.ON ? Camera.Parameters.FLASH_MODE_ON
                : flashMode == FlashMode.AUTO ? Camera.Parameters.FLASH_MODE_AUTO
                : flashMode == FlashMode.TORCH ? Camera.Parameters.FLASH_MODE_TORCH
                : Camera.Parameters.FLASH_MODE_OFF;
        List<String> supported = parameters.getSupportedFlashModes();
        // A mode the device does not list is skipped without error. The flashMode field still
        // keeps the request, and openCamera applies it again on the next open.
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void setFlashMode(FlashMode mode) {
        // The mode is stored even with no camera open, so the next openCamera applies it.
        this.flashMode = mode;
        applyFlashMode();
    }

    /** Starts an auto-focus run; the view is the tap target the user focused with. */
    public void focus(View view) {
        if (camera == null) {
            return;
        }
        try {
            // Any focus cycle in progress is cancelled before a new one starts. With a null
            // callback, the focus result is not reported.
            camera.cancelAutoFocus();
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            // Focusing is not supported in the current camera state.
        }
    }

    /**
     * The callback is called exactly once on each path. It gets false at once when there is no
     * camera or takePicture throws. Otherwise it is called later from the camera's picture
     * callback. After a picture the Camera API leaves the preview stopped, and startPreview
     * resumes it.
     */
    public void takePicture(final CameraCallback callback) {
        if (camera == null) {
            callback.onPictureTaken(false, null);
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    callback.onPictureTaken(data != null, data);
                }
            });
        } catch (RuntimeException e) {
            callback.onPictureTaken(false, null);
        }
    }

    /** Changes between the back and the front camera when the device has both. */
    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // Toggles between the back and front ids. The check above ensures the device reports at
        // least two cameras.
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Reopens only if a surface was seen. Otherwise the next surfaceCreated opens the new id
        // through openCamera.
        if (holder != null) {
            openCamera(holder);
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Also forgets the holder, so switchCamera no longer reopens anything. The next session starts
     * on the back camera.
     */
    public void destory() {
        closeCamera();
        holder = null;
        cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    }
}
