/*
 * Drives the launcher's app-list dialog under Robolectric. install fakes launchable packages in
 * the shadow package manager, start builds the launcher and pumps the main looper until its loaded
 * flag is set, and open taps the add button and takes the dialog that appears. The tests check
 * three things: the letter bar and adding a favorite, how labels are sorted into lettered
 * sections, and that a favorite added through the dialog is read back after a restart from the
 * shortcuts content provider. install and start are public because HintPopupTest and
 * FavoriteDragTest reuse them.
 */
package app.applist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;

import provider.contract.ShortcutsContract;

/**
 * The fixed screen size gives a predictable list height, which the assertions about visible
 * positions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppListDialogTest {

    /** Installs one launchable app per label, package named after its index. */
    public static void install(String... labels) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The index i is both the package suffix and the install order, so the second label gets
        // "test.app1"; favoritesAreReadBackAfterARestart relies on that name.
        for (int i = 0; i < labels.length; i++) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = "test.app" + i;
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = pi.packageName;
            ActivityInfo ai = new ActivityInfo();
            ai.packageName = pi.packageName;
            ai.name = pi.packageName + ".Main";
            ai.nonLocalizedLabel = labels[i];
            ai.applicationInfo = pi.applicationInfo;
            pm.installPackage(pi);
            pm.addOrUpdateActivity(ai);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            // Registering the activity alone is not enough for a MAIN/LAUNCHER intent query to
            // match it; this filter is what makes it answer one.
            pm.addIntentFilterForActivity(new ComponentName(pi.packageName, ai.name), filter);
        }
    }

    /** Starts the launcher and waits for its apps to load. */
    public static ActivityController<Launcher> start() throws InterruptedException {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // Loading runs off the main thread, so each round sleeps to let it progress and then idles
        // the main looper to deliver results. After 500 rounds of 10 ms, about five seconds, it
        // gives up and returns the controller even if loaded never became true.
        for (int i = 0; i < 500 && !controller.get().loaded; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return controller;
    }

    /** How many icons on the speed dial show the app with this title. */
    static int onDial(Launcher launcher, String title) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with this flag matches views whose content description contains the
        // title, ignoring case, so a longer description that includes the title would also count.
        launcher.getSpeedDial().findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.size();
    }

    /** Opens the app list the way the home screen does: a tap on the add button. */
    static AppListDialog open(Launcher launcher) {
        launcher.editView.performClick();
        AppListDialog dialog = (AppListDialog) ShadowDialog.getLatestDialog();
        // Focus is given by hand and the looper idled, so anything the dialog does on gaining
        // focus has run before the test inspects it.
        dialog.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void letterBarJumpsAndAddPutsTheTappedAppIntoFavorites() throws Exception {
        install("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel");
        Launcher launcher = start().get();
        AppListDialog dialog = open(launcher);

        // A touch on the bar's last row jumps to the last section.
        assertTrue(dialog.listView.getLastVisiblePosition() < 7);
        View bar = dialog.findViewById(R.id.slideBar);
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at x 5, one pixel above the bar's bottom edge, lands on its last letter
        // row.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 1, 0));
        ShadowLooper.idleMainLooper();
        // Position 7 is the eighth section, "H", now in view.
        assertEquals(7, dialog.listView.getLastVisiblePosition());

        // Tapping the first icon previews that app; "add" makes it a favorite on the speed dial.
        dialog.listView.setSelection(0);
        ShadowLooper.idleMainLooper();
        GridView grid = dialog.listView.getChildAt(0).findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("Alpha", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        dialog.findViewById(R.id.btn_add_app).performClick();
        // Adding also closes the dialog.
        assertTrue(!dialog.isShowing());
        assertEquals("Alpha", launcher.getFavoriteController().favorites.get(0).title);
        assertEquals(1, onDial(launcher, "Alpha"));
    }

    @Test
    public void buildsSortedSectionsAndFindsLetters() throws Exception {
        // Mixed case, a digit-led label, Chinese and Cyrillic together exercise every sorting rule
        // checked below.
        install("Zoo", "alpha", "Beta", "微信", "2048", "Amazon", "Карты");
        AppListDialog dialog = open(start().get());

        // Digits and (outside a Russian locale) Cyrillic go under "#"; Chinese under its pinyin.
        assertArrayEquals(new String[]{"#", "A", "B", "W", "Z"}, dialog.sectionTitles);
        // The "#" section holds the two labels that do not start with a Latin letter: "2048" and
        // "Карты".
        assertEquals(2, dialog.sections.get(0).getItems().size());
        assertEquals("alpha", dialog.sections.get(1).getItems().get(0).getName());
        // The order ignores case: "alpha" comes before "Amazon", although uppercase letters sort
        // first in a plain string comparison.
        assertEquals("Amazon", dialog.sections.get(1).getItems().get(1).getName());
        // "W" is at index 3 of sectionTitles; a letter with no section gives -1.
        assertEquals(3, dialog.indexOfLetter("W"));
        assertEquals(-1, dialog.indexOfLetter("Q"));
        // Each row is a section: its header is pushed by the next row, except on the last one.
        assertEquals(2, dialog.adapter.getHeaderState(0));
        assertEquals(1, dialog.adapter.getHeaderState(4));
        assertEquals(0, dialog.adapter.getHeaderState(-1));
    }

    @Test
    public void favoritesAreReadBackAfterARestart() throws Exception {
        install("Alpha", "Bravo");
        ActivityController<Launcher> first = start();
        AppListDialog dialog = open(first.get());
        // Picks Bravo by calling the dialog's icon listener directly with the second loaded app's
        // icon, instead of tapping a grid cell.
        dialog.iconListener.onItemSelected(first.get().getAllApps().get(1).icon, "Bravo");
        dialog.findViewById(R.id.btn_add_app).performClick();
        // Destroys the first activity so that the favorite has to be found again by a new Launcher
        // instance.
        first.pause().stop().destroy();

        Launcher launcher = start().get();
        assertEquals(1, launcher.getFavoriteController().favorites.size());
        assertEquals("Bravo", launcher.getFavoriteController().favorites.get(0).title);
        // The stored intent names the component that install made for index 1.
        assertEquals(new ComponentName("test.app1", "test.app1.Main"),
                launcher.getFavoriteController().favorites.get(0).intent.getComponent());
        assertEquals(1, onDial(launcher, "Bravo"));
        // Exactly one row in the shortcuts provider shows the add was written once.
        try (Cursor c = launcher.getContentResolver().query(ShortcutsContract.contentUri, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }
}
