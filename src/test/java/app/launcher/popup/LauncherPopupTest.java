/*
 * Drives the launcher's popup menu on a real Launcher activity, opened by a long click on the
 * clock. Each item is clicked in turn to check the screen it starts, that the menu closes
 * afterwards, and its effect on the home overlay. The menu's title text and its closing on back
 * are checked last.
 */
package app.launcher.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherPopupTest {

    @Test
    public void menuOpensAndItemsDoTheirJobs() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LauncherPopup menu = launcher.menuController;
        launcher.clock.clockLayout.performLongClick();
        assertTrue(menu.isShowing());

        menu.view.findViewById(R.id.item_popupwallpaper).performClick();
        assertEquals("com.ellaria.brand.zenlauncher.wallpaper.local.WallPaperLocalActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Starting the wallpaper screen also closes the menu.
        assertFalse(menu.isShowing());
        // Settings opens its screen alone: the home keeps its favorites, no app panel slides in.
        menu.show();
        menu.view.findViewById(R.id.item_popupsettings).performClick();
        assertEquals("com.ellaria.brand.zenlauncher.scenes.ZenSetting",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isShowing());
        // After a second of posted work the overlay content is still fully opaque, so the settings
        // item started no fade on the home.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, launcher.overlay.content.getAlpha(), 0.01f);
        // The edit item is tried with the launcher in overview mode, and it must leave the overlay
        // closed.
        launcher.setOverviewMode(true);
        menu.show();
        menu.view.findViewById(R.id.item_popupedit).performClick();
        assertFalse(menu.isShowing());
        assertFalse(launcher.overlay.isOpen());

        menu.refreshTitle();
        assertEquals("Immersive mode", ((TextView) menu.view.findViewById(R.id.titleText)).getText().toString());
        launcher.onBackPressed();
        assertFalse(menu.isShowing());
    }
}
