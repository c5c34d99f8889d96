/*
 * Turns the torch on and off through CameraManager, using the first camera that reports a flash
 * unit. The camera id chosen in the constructor stays held until release(), which switches the
 * torch off and clears the id.
 */
package app.flashlight;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import java.io.IOException;

/**
 * Torch control through camera2 (API 23+). The torch-capable camera is found on construction;
 * IllegalStateException when there is none.
 */
@TargetApi(Build.VERSION_CODES.M)
public class Camera2Flashlight implements FlashlightController {
    public CameraManager mCameraManager;
    public String mCameraId;

    public Camera2Flashlight(CameraManager cameraManager) throws CameraAccessException {
        mCameraManager = cameraManager;
        for (String id : cameraManager.getCameraIdList()) {
            // The characteristic may be null, which Boolean.TRUE.equals treats the same as no
            // flash.
            Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (Boolean.TRUE.equals(flash)) {
                mCameraId = id;
                break;
            }
        }
        if (mCameraId == null) {
            throw new IllegalStateException();
        }
    }

    @Override
    public boolean isActive() {
        // Like CameraFlashlight: true while a camera is held, until release().
        return mCameraId != null;
    }

    @Override
    public void start() throws IOException {
        try {
            mCameraManager.setTorchMode(mCameraId, true);
        } catch (CameraAccessException e) {
            // Wrapped so the failure fits the IOException that start declares.
            throw new IOException(e);
        }
    }

    @Override
    public void release() {
        if (mCameraId != null) {
            try {
                mCameraManager.setTorchMode(mCameraId, false);
            } catch (CameraAccessException ignored) {
            }
        }
        // Cleared even when switching off failed, so isActive reports false afterwards.
        mCameraId = null;
    }
}
