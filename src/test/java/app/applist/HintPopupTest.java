/*
 * Checks the launcher's first-run hint popups. The first time all apps is opened, three hints show
 * in turn, state counting down from 3 to 1, each closed by its button. After that the popup is
 * dropped, tipsShowing and the all-apps guide flag are false, and a later opening shows no hint. A
 * second test sets page state 2 on a launcher that was only created, started and resumed, with no
 * wait for apps to load, and expects a hint popup to be showing already.
 */
package app.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import app.prefs.LauncherSettings;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HintPopupTest {

    @Test
    public void threeHintsShowStepByStepTheFirstTimeOnly() throws Exception {
        AppListDialogTest.install("Alpha");
        Launcher launcher = AppListDialogTest.start().get();
        // One favorite is added and the dial updated before all apps is opened.
        launcher.getFavoriteController().addApp(launcher.getAllApps().get(0).toShortcutInfo());
        launcher.getFavoriteController().update();

        // The first opening of all apps starts the hints; each click on the button shows the next.
        launcher.showAllApps();
        // Advances the main looper by 700 ms so that work scheduled with a delay up to that long,
        // such as the first hint, has run.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        HintPopup hint = launcher.hintPopup;
        for (int state = 3; state >= 1; state--) {
            assertTrue(launcher.tipsShowing);
            assertEquals(state, hint.state);
            PopupWindow popup = hint.popup;
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(R.id.btn_close).performClick();
            assertFalse(popup.isShowing());
        }
        // After the last close the helper holds no popup at all.
        assertNull(hint.popup);
        assertFalse(launcher.tipsShowing);
        assertFalse(LauncherSettings.isGuideAllapp());

        // The next opening shows none.
        launcher.getWorkspace().showWorkspace();
        launcher.showAllApps();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertNull(hint.popup);
        assertFalse(launcher.tipsShowing);
    }

    @Test
    public void secondHintShowsBeforeTheHomeIsLaidOut() {
        // Unlike AppListDialogTest.start, this does not wait for apps to load before changing the
        // page state.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).create().start().resume().get();
        launcher.setPageState(2);
        assertTrue(launcher.hintPopup.popup.isShowing());
    }
}
