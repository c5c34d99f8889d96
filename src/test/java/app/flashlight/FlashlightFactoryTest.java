/*
 * Checks that FlashlightFactory picks a camera that reports a flash unit and drives its torch
 * through CameraManager. With only a flashless camera, the factory returns null and shows the
 * flashlight_error toast. Once camera "1" reports a flash, the controller is active at once.
 * Calling start turns that camera's torch on, and release turns it off and leaves the controller
 * inactive.
 */
package app.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.ellaria.brand.zenlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashlightFactoryTest {

    @Test
    public void torchOfTheCameraWithFlashGoesOnAndOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Plain characteristics carry no FLASH_INFO_AVAILABLE entry, so camera "0" does not count
        // as having a flash.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());

        assertNull(FlashlightFactory.createFlashlight(context));
        assertEquals(context.getString(R.string.flashlight_error), ShadowToast.getTextOfLatestToast());

        CameraCharacteristics withFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(withFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(manager).addCamera("1", withFlash);
        FlashlightController light = FlashlightFactory.createFlashlight(context);
        assertTrue(light.isActive());
        light.start();
        assertTrue(shadowOf(manager).getTorchMode("1"));
        light.release();
        assertFalse(shadowOf(manager).getTorchMode("1"));
        assertFalse(light.isActive());
    }
}
