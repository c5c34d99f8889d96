package app.wallpaper.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

    /** Records the close call that the overlay makes on the running launcher. */
    public static class RecordingLauncher extends Launcher {
        public boolean overlayClosed;

        @Override
        public void onPermissionOverlayClosed() {
            super.onPermissionOverlayClosed();
            overlayClosed = true;
        }
    }

    @Test
    public void asksForStorageAndTellsTheLauncherWhenClosed() {
        RecordingLauncher launcher = Robolectric.buildActivity(RecordingLauncher.class).setup().get();
        PermissionOverlay overlay = new PermissionOverlay(launcher);
        overlay.show();
        assertTrue(overlay.showing);
        assertEquals(launcher.getWindow().getDecorView(), overlay.overlayView.getParent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(10086, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        overlay.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(overlay.showing);
        assertNull(overlay.overlayView.getParent());
        assertTrue(launcher.overlayClosed);
    }
}
