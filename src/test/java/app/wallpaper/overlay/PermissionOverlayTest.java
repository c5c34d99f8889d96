/*
 * Checks that opening the wallpaper picker from Launcher first puts a permission overlay on the
 * window's decor view, then requests READ_EXTERNAL_STORAGE after a delay. Once the grant result
 * arrives, the overlay is removed, the launcher's reference to it is cleared and the local
 * wallpaper activity is started.
 */
package app.wallpaper.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ellaria.brand.zenlauncher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionOverlayTest {

    @Test
    public void pickerAsksForStorageFirstAndOpensOnceGranted() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.showWallpaperPicker();
        PermissionOverlay overlay = launcher.permissionOverlay;
        assertTrue(overlay.showing);
        assertEquals(launcher.getWindow().getDecorView(), overlay.overlayView.getParent());

        // The permission request only appears after main-looper time passes; idling 600 ms lets it
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(10086, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        launcher.onRequestPermissionsResult(10086, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // A further 200 ms lets the overlay's removal complete before its state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(overlay.showing);
        assertNull(overlay.overlayView.getParent());
        assertNull(launcher.permissionOverlay);
        assertEquals("com.ellaria.brand.zenlauncher.wallpaper.local.WallPaperLocalActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
