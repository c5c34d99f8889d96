/*
 * Picks a flashlight back end by API level: Camera2Flashlight on Android M and later,
 * CameraFlashlight before that.
 */
package app.flashlight;

import com.ellaria.brand.zenlauncher.R;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.widget.Toast;

import app.util.ResourceUtils;

public class FlashlightFactory {
    public static FlashlightController createFlashlight(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                return new Camera2Flashlight(cameraManager);
            } else {
                // Camera.open returns null when there is no back-facing camera, and the flashlight
                // is then built with isActive false.
                Camera camera = Camera.open();
                return new CameraFlashlight(camera);
            }
        } catch (Exception e) {
            // If setup throws, for example Camera.open failing, a short toast is shown and null is
            // returned, so callers must check for null.
            Toast.makeText(context, ResourceUtils.getString(context, R.string.flashlight_error), Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
