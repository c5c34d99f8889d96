/*
 * Drives the Launcher activity end to end on a 720x1280 screen. setUp empties the static
 * RecentApps lists and installs three packages through the shadow package manager, one of them
 * disabled. start builds the activity, and settle waits for the all-apps background task while
 * idling the main looper. The tests cover the home screen's parts, the app list and a swipe that
 * opens the apps panel. They also cover automatic page flipping, favorites edit mode, launching
 * and ranking an app, and reloading on package broadcasts.
 */
package com.ellaria.brand.zenlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import app.applist.CategoryAdapter;
import app.launcher.RecentApps;
import app.model.AppInfo;
import app.prefs.LauncherSettings;

import com.ellaria.brand.zenlauncher.android.view.DefinedScrollView;
import com.ellaria.brand.zenlauncher.favorite.FavoriteController;
import com.ellaria.brand.zenlauncher.scenes.Workspace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import provider.contract.AppsContract;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {
    ShadowPackageManager pm;
    Launcher launcher;

    /** Installs a package with one MAIN/LAUNCHER activity, as a device holds it. */
    public void install(String packageName, String label, boolean enabled) {
        // The package and its activity share one ApplicationInfo with the label and enabled flag.
        // The intent filter makes the activity answer a MAIN/LAUNCHER query. A package installed
        // with enabled false is left out of the list, as listsTheInstalledApps expects.
        PackageInfo pi = new PackageInfo();
        pi.packageName = packageName;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = packageName;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.enabled = enabled;
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = packageName;
        ai.name = packageName + ".Main";
        ai.nonLocalizedLabel = label;
        ai.applicationInfo = pi.applicationInfo;
        pm.installPackage(pi);
        pm.addOrUpdateActivity(ai);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(packageName, ai.name), filter);
    }

    /** Lets the background load finish and the main thread catch up. */
    public void settle() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper on each round
        // so posted results are delivered. The last idle runs whatever was posted after the task
        // ended.
        for (int i = 0; i < 500 && launcher.workspace.allApps.task.isActive(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    public ActivityController<Launcher> start() throws InterruptedException {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        settle();
        return controller;
    }

    @Before
    public void setUp() {
        pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // These lists are static and would otherwise carry entries from one test into the next.
        RecentApps.recentApps.clear();
        RecentApps.candidateApps.clear();
        install("com.example.mail", "Mail", true);
        install("com.example.browser", "Browser", true);
        install("com.example.off", "Off", false);
    }

    public void swipe(Workspace w, float fromX, float toX) {
        // A drag at y 300 in five equal MOVE steps 10 ms apart, then UP at 60 ms; e.g. for a 720
        // px width, 576 to 144 moves 86.4 px per step.
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        float step = (toX - fromX) / 5;
        for (int i = 1; i <= 5; i++) {
            w.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + step * i, 300, 0));
        }
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void showsTheHomeScreen() throws Exception {
        start();
        Workspace w = launcher.workspace;
        assertSame(launcher, w.launcher);
        assertSame(launcher, Launcher.getInstance());
        assertNotNull(w.pagedView);
        assertNotNull(w.allApps);
        assertNotNull(w.scrollView.topLayout);
        assertNotNull(w.scrollView.bottomLayout);
        assertSame(launcher.overlay, w.favoriteScene);
        assertEquals(Launcher.HOME_PAGE, w.getCurrentPage());
        assertNotNull(launcher.dockBar.findViewById(R.id.all_apps_button));
        assertNotNull(launcher.getSearchBar());
        assertSame(launcher, launcher.clock.clickHandler.launcher);
    }

    @Test
    public void listsTheInstalledApps() throws Exception {
        start();
        // Only the two enabled apps are listed, Browser before Mail; the disabled package is not.
        assertEquals(2, launcher.getAllApps().size());
        assertEquals("Browser", launcher.getAllApps().get(0).title.toString());
        assertEquals("Mail", launcher.getAllApps().get(1).title.toString());
        CategoryAdapter adapter = (CategoryAdapter) launcher.workspace.allApps.list.getAdapter();
        // With nothing launched yet, the category list has a single entry, and the grid holds both
        // apps.
        assertEquals(1, adapter.getCount());
        GridView grid = launcher.getAppsGrid();
        assertEquals(2, grid.getAdapter().getCount());
        assertSame(launcher.getAllApps().get(0), grid.getAdapter().getItem(0));
    }

    @Test
    public void swipeOpensAndBackClosesThePanel() throws Exception {
        start();
        Workspace w = launcher.workspace;
        int width = w.allApps.getWidth();
        // Swiping right to left from 80% to 20% of the panel width aims the scroller at x = width.
        // After a second of animation the favorites have faded to alpha 0 and scrolling is not
        // locked.
        swipe(w, width * 0.8f, width * 0.2f);
        assertEquals(width, w.scroller.getFinalX());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0f, w.favoriteScene.content.getAlpha(), 0.01f);
        assertFalse(launcher.scrollLocked);

        // Back aims the scroller at x 0 and the favorites fade back to full alpha.
        launcher.onBackPressed();
        assertEquals(0, w.scroller.getFinalX());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, w.favoriteScene.content.getAlpha(), 0.01f);
    }

    @Test
    public void homePagesFlipByThemselves() throws Exception {
        start().windowFocusChanged(true);
        DefinedScrollView pages = launcher.workspace.scrollView;
        launcher.getFavoriteController().addApp(launcher.getAllApps().get(0).toShortcutInfo());
        launcher.getFavoriteController().update();
        assertEquals(1, launcher.getSpeedDial().getChildCount());
        // The lower page holds the app wall's four tiles; with auto scroll off the top page stays.
        assertEquals(4, ((GridView) launcher.findViewById(R.id.app_wall)).getAdapter().getCount());
        // With auto scroll off, 5 s pass without a flip. Turned on, the next 5 s move to page 1.
        // Turned off again, the page stays at 1 for 10 s.
        LauncherSettings.setSettingAutoScroll(false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, pages.currentPage);
        LauncherSettings.setSettingAutoScroll(true);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, pages.currentPage);
        LauncherSettings.setSettingAutoScroll(false);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, pages.currentPage);

        // Off the window the pages stop flipping; back on it they start again, and can leave again.
        ViewGroup parent = (ViewGroup) pages.getParent();
        parent.removeView(pages);
        assertFalse(pages.handler.hasCallbacks(pages.autoScrollTask));
        parent.addView(pages);
        assertTrue(pages.handler.hasCallbacks(pages.autoScrollTask));
        parent.removeView(pages);
    }

    /** The frame at the end of the panel's 600 ms slide; the host draws no frames itself. */
    public void slid() {
        // Moves the clock past the slide and calls computeScroll by hand so the scroller lands on
        // its final position, then runs any posted work.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        launcher.workspace.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void uncheckedFavoriteIsGoneAfterEditMode() throws Exception {
        start();
        FavoriteController favorites = launcher.getFavoriteController();
        favorites.addApp(launcher.getAllApps().get(0).toShortcutInfo());
        favorites.addApp(launcher.getAllApps().get(1).toShortcutInfo());
        favorites.update();
        // A long click on the clock opens the menu, whose edit item puts the apps grid into edit
        // mode.
        launcher.clock.clockLayout.performLongClick();
        launcher.menuController.view.findViewById(R.id.item_popupedit).performClick();
        slid();
        // Uncheck Browser, then back leaves edit mode.
        launcher.getAppsGrid().getChildAt(0).findViewById(R.id.app_container).performClick();
        ImageView check = (ImageView) launcher.getAppsGrid().getChildAt(0).findViewById(R.id.islog);
        assertEquals(R.drawable.no_selected_v301, shadowOf(check.getDrawable()).getCreatedFromResId());
        launcher.onBackPressed();
        slid();
        // A fresh activity shows only Mail, so the unchecked Browser was dropped from the
        // favorites, not just hidden.
        start();
        assertEquals(1, launcher.getSpeedDial().getBubbleViews().size());
        assertEquals("Mail", launcher.getSpeedDial().getBubbleViews().get(0).getContentDescription());
    }

    @Test
    public void tappingAnAppStartsAndRanksIt() throws Exception {
        start();
        GridView grid = launcher.getAppsGrid();
        // Index 1 is Mail, given that Browser is listed first.
        assertTrue(grid.getChildAt(1).performClick());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), started.getComponent());
        assertTrue(launcher.appLaunched);
        AppInfo mail = RecentApps.findRecent("com.example.mail");
        // One launch gives Mail a score of 1, held in RecentApps and in the row the content
        // provider returns.
        assertEquals(1, mail.score);
        // The recent group now leads the panel, and the score is stored.
        assertEquals(2, launcher.workspace.allApps.list.getAdapter().getCount());
        Cursor c = launcher.getContentResolver().query(AppsContract.contentUri,
                new String[] {"packageName", "score"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("com.example.mail", c.getString(0));
        assertEquals(1, c.getLong(1));
        c.close();
    }

    @Test
    public void packageChangesReloadTheList() throws Exception {
        start();
        // Mail is made a favorite and launched, so that removing it later has a recent entry and a
        // speed-dial bubble to clear.
        launcher.getFavoriteController().addApp(launcher.getAllApps().get(1).toShortcutInfo());
        launcher.startApp(launcher.getAllApps().get(1).intent);
        install("com.example.camera", "Camera", true);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.camera")));
        ShadowLooper.idleMainLooper();
        settle();
        // Camera sorts between Browser and Mail, so it lands at index 1.
        assertEquals("Camera", launcher.getAllApps().get(1).title.toString());

        pm.deletePackage("com.example.mail");
        // The recent entry is gone once the broadcast is handled; the list size and the candidate
        // are checked after the reload settles.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail")));
        ShadowLooper.idleMainLooper();
        assertNull(RecentApps.findRecent("com.example.mail"));
        settle();
        assertEquals(2, launcher.getAllApps().size());
        assertNull(RecentApps.findCandidate("com.example.mail"));
        // Its favorite left the speed dial and the shortcuts table.
        assertEquals(0, launcher.getSpeedDial().getBubbleViews().size());
    }
}
