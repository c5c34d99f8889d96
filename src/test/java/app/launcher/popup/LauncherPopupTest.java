package app.launcher.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherPopupTest {

    @Test
    public void menuOpensAndItemsDoTheirJobs() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LauncherPopup menu = launcher.menuController;
        launcher.clock.clockLayout.performLongClick();
        assertTrue(menu.isShowing());
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, null);
        assertFalse(menu.isShowing());
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, null);
        assertTrue(menu.isShowing());

        menu.view.findViewById(R.id.item_popupwallpaper).performClick();
        assertEquals("com.ellaria.brand.zenlauncher.wallpaper.local.WallPaperLocalActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isShowing());
        launcher.setOverviewMode(true);
        menu.show();
        menu.view.findViewById(R.id.item_popupedit).performClick();
        assertFalse(menu.isShowing());
        assertFalse(launcher.overviewMode);
        assertFalse(launcher.overlay.isOpen());
        launcher.overlay.open();
        menu.view.findViewById(R.id.item_popupsettings).performClick();
        assertFalse(launcher.overlay.isOpen());
        assertEquals("com.ellaria.brand.zenlauncher.scenes.ZenSetting",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        menu.refreshTitle();
        assertEquals("Immersive mode", ((TextView) menu.view.findViewById(R.id.titleText)).getText().toString());
        launcher.onBackPressed();
        assertFalse(menu.isShowing());
    }
}
