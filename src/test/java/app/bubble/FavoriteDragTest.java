/*
 * Drags favorites through the launcher's real touch path. at turns a view's window position into
 * drag-layer coordinates, touch sends a one-pointer event to the drag layer, and a long click on
 * the touched view starts the drag. One test drags the first of two favorites onto the second and
 * checks the new order in memory, in the shortcuts provider and on the speed dial. The other drags
 * an app from the all-apps panel and expects it added only when released over the add button. Both
 * start from startWithTwoFavorites, which installs three apps and makes the first two favorites.
 */
package app.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import app.applist.AppListDialogTest;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.scenes.BubbleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import provider.contract.ShortcutsContract;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoriteDragTest {

    /** The view's top-left corner in drag layer coordinates. */
    static int[] at(Launcher launcher, View view) {
        int[] layer = new int[2];
        int[] p = new int[2];
        launcher.getDragLayer().getLocationInWindow(layer);
        view.getLocationInWindow(p);
        // Subtracting the layer's window location makes the point relative to the drag layer; the
        // extra 10 pixels puts it inside the view rather than exactly on its corner.
        return new int[]{p[0] - layer[0] + 10, p[1] - layer[1] + 10};
    }

    static void touch(Launcher launcher, int action, int[] p) {
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, action, p[0], p[1], 0));
    }

    /** Slides the all-apps panel in, running the scroller frame by frame. */
    static void showPanel(Launcher launcher) {
        launcher.showAllApps();
        // Fifty frames of 16 ms, about 800 ms in all; computeScroll is called after each so the
        // workspace scroller advances as it would on each redraw.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            launcher.getWorkspace().computeScroll();
        }
    }

    static Launcher startWithTwoFavorites() throws Exception {
        AppListDialogTest.install("Alpha", "Bravo", "Charlie");
        Launcher launcher = AppListDialogTest.start().get();
        // Alpha and Bravo, apps 0 and 1, become favorites in that order; update refreshes the
        // dial, and the idle lets posted work run.
        launcher.getFavoriteController().addApp(launcher.getAllApps().get(0).toShortcutInfo());
        launcher.getFavoriteController().addApp(launcher.getAllApps().get(1).toShortcutInfo());
        launcher.getFavoriteController().update();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    @Test
    public void longPressDragsAFavoriteOntoAnother() throws Exception {
        Launcher launcher = startWithTwoFavorites();
        BubbleView first = launcher.getSpeedDial().getBubbleViews().get(0);
        BubbleView second = launcher.getSpeedDial().getBubbleViews().get(1);

        // The ACTION_DOWN reaches the drag layer before the long click starts the drag, the same
        // order as a real press.
        touch(launcher, MotionEvent.ACTION_DOWN, at(launcher, first));
        first.performLongClick();
        assertTrue(launcher.dragController.isDragging());
        touch(launcher, MotionEvent.ACTION_MOVE, at(launcher, second));
        // The move to the second bubble is sent twice; after that the second bubble is the hover
        // target.
        touch(launcher, MotionEvent.ACTION_MOVE, at(launcher, second));
        assertSame(second, launcher.dragController.hoverTarget);
        touch(launcher, MotionEvent.ACTION_UP, at(launcher, second));

        assertFalse(launcher.dragController.isDragging());
        // Dropping Alpha onto Bravo puts Bravo first.
        assertEquals("Bravo", launcher.getFavoriteController().favorites.get(0).title);
        // Sorting the provider query by position checks the stored order as well as the in-memory
        // list.
        try (Cursor c = launcher.getContentResolver().query(ShortcutsContract.contentUri,
                new String[]{"title"}, null, null, "position")) {
            c.moveToFirst();
            assertEquals("Bravo", c.getString(0));
        }
        // The dragged bubble left the drag layer; the dial shows the new order.
        assertEquals(1, launcher.getDragLayer().getChildCount());
        // The bubble's content description is its title, so the first bubble on the dial now reads
        // "Bravo".
        assertEquals("Bravo", launcher.getSpeedDial().getBubbleViews().get(0).getContentDescription());
    }

    @Test
    public void appFromThePanelIsAddedOnlyWhenDroppedOnATarget() throws Exception {
        Launcher launcher = startWithTwoFavorites();
        showPanel(launcher);
        // The hint popup shown by this first opening of all apps is dismissed before dragging.
        launcher.hintPopup.dismiss();
        GridView grid = launcher.getAppsGrid();
        // The third grid child is Charlie, the only installed app that is not yet a favorite.
        View charlie = grid.getChildAt(2).findViewById(R.id.app_container);
        View add = launcher.editView;

        // Let go outside every target: nothing is added.
        touch(launcher, MotionEvent.ACTION_DOWN, at(launcher, charlie));
        charlie.performLongClick();
        // The point (5,5) in drag-layer coordinates is away from every drop target.
        touch(launcher, MotionEvent.ACTION_MOVE, new int[]{5, 5});
        touch(launcher, MotionEvent.ACTION_UP, new int[]{5, 5});
        assertEquals(2, launcher.getFavoriteController().favorites.size());

        // On the add button: the app becomes the third favorite.
        showPanel(launcher);
        touch(launcher, MotionEvent.ACTION_DOWN, at(launcher, charlie));
        charlie.performLongClick();
        touch(launcher, MotionEvent.ACTION_MOVE, at(launcher, add));
        touch(launcher, MotionEvent.ACTION_MOVE, at(launcher, add));
        touch(launcher, MotionEvent.ACTION_UP, at(launcher, add));
        assertEquals(3, launcher.getFavoriteController().favorites.size());
        // Charlie is appended after the two existing favorites, at index 2.
        assertEquals("Charlie", launcher.getFavoriteController().favorites.get(2).title);
    }
}
