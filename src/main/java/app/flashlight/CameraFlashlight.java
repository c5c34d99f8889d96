/*
 * Drives the flash through the legacy Camera API. start reads the camera's parameters, sets a
 * flash mode, writes them back, and starts a preview on a SurfaceTexture that no view shows.
 * release stops the preview, frees the camera and nulls the field that isActive tests.
 */
package app.flashlight;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class CameraFlashlight implements FlashlightController {
    public Camera mCamera;

    public CameraFlashlight(Camera camera) {
        mCamera = camera;
    }

    @Override
    public boolean isActive() {
        return mCamera != null;
    }

    @Override
    public void start() throws IOException {
        Camera.Parameters params = mCamera.getParameters();
        configureFlash(params);
        mCamera.setParameters(params);
        mCamera.setPreviewTexture(new SurfaceTexture(0));
        mCamera.startPreview();
    }

    /**
     * Prefers torch mode and falls back to flash-on. Throws IllegalStateException when the device
     * lists no flash modes or supports neither mode.
     */
    public final void configureFlash(Camera.Parameters params) {
        Log.v("FlashlightService", "configFlashParameters");
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes == null) {
            throw new IllegalStateException();
        } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public void release() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
        }
        // Nulled even when already null, so isActive is false after any release and a repeated
        // release does nothing.
        mCamera = null;
    }
}
