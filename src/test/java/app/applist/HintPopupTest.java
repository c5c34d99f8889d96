package app.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellaria.brand.zenlauncher.FavoritesLauncher;
import com.ellaria.brand.zenlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.prefs.LauncherSettings;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HintPopupTest {

    /** Closes the hint on screen and checks that it was the given step. */
    static void close(FavoritesLauncher launcher, int state) {
        HintPopup hint = launcher.hintPopup;
        assertTrue(launcher.tipsShowing);
        assertEquals(state, hint.state);
        assertTrue(hint.popup.isShowing());
        hint.popup.getContentView().findViewById(R.id.btn_close).performClick();
        assertNull(hint.popup);
        assertFalse(launcher.tipsShowing);
    }

    @Test
    public void threeHintsShowOnceEachStepByStep() throws Exception {
        AppListDialogTest.install("Alpha");
        FavoritesLauncher launcher = AppListDialogTest.start().get();
        ShadowLooper.idleMainLooper();
        // Home: points at the all-apps button.
        close(launcher, 3);

        // The first opening of all apps shows the all-apps hint.
        launcher.showAllApps();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        close(launcher, 2);
        assertFalse(LauncherSettings.isGuideAllapp());

        // The first favorite shows the favorites hint, pointing at its bubble.
        launcher.getFavoriteController().addApp(launcher.getAllApps().get(0).toShortcutInfo());
        launcher.getFavoriteController().update();
        ShadowLooper.idleMainLooper();
        close(launcher, 1);

        // None comes back on the next start.
        FavoritesLauncher again = AppListDialogTest.start().get();
        ShadowLooper.idleMainLooper();
        assertNull(again.hintPopup);
        assertFalse(again.tipsShowing);
    }
}
