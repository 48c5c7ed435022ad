package com.talnevel.agents.widget.camera;

/**
 * Result of {@link CameraManager#takePicture}: result is false when no picture was taken, and
 * data then is null; otherwise data holds the JPEG bytes.
 */
public interface CameraCallback {
    /**
     * Also called with false when no camera is open or the capture call throws.
     */
    void onPictureTaken(boolean result, byte[] data);
}
