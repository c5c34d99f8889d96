/*
 * Runs the online wallpaper screens against a WallpaperServer that serves PNGs from a temporary
 * folder on a free port. Each test publishes the server's base URL in the "wallpaper.server"
 * property before it starts OnlineWallpaperActivity. The list loads in the background and is
 * posted back to the main looper, so the tests poll with await. The three cases are: tapping a
 * listed image leads through DetailAndCropActivity to a system wallpaper; recycled grid cells get
 * the layout of their new cell; and a stopped server produces the load-failed toast. tearDown
 * clears the property and stops the server after each test.
 */
package com.ellaria.brand.zenlauncher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.ellaria.brand.zenlauncher.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import app.wallpaper.ItemLayoutFactory;

import wallpaper.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineWallpaperActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Each test assigns this before starting the activity, and tearDown stops it.
     */
    public WallpaperServer server;

    /** Runs the main looper until done is true (background work posts back to it). */
    static void await(Callable<Boolean> done) throws Exception {
        // The loop sleeps before each idle so background work has time to post its result. It
        // makes at most 500 passes of 10 ms, about 5 s, and the final assertTrue fails the test if
        // done is still false.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @After
    public void tearDown() {
        // Clearing the property keeps a later test from reaching a server that has already been
        // stopped.
        System.clearProperty("wallpaper.server");
        server.stop();
    }

    @Test
    public void listsTheServersWallpapersAndSetsTheOneTapped() throws Exception {
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name))) {
                Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Port 0 lets the server take any free port, so getBaseUrl is the only place the address
        // can come from.
        server = new WallpaperServer(folder.getRoot(), 0);
        System.setProperty("wallpaper.server", server.getBaseUrl());
        // The list is static and the ad test overwrites it, so it is cleared here to make the
        // activity fetch from this test's server.
        OnlineWallpaperActivity.wallpapers = null;

        final OnlineWallpaperActivity activity = Robolectric.buildActivity(OnlineWallpaperActivity.class).setup().get();
        // The two PNGs written above should give exactly two adapter items.
        await(() -> activity.adapter.getCount() == 2);
        assertNotNull(activity.gridView.getChildAt(1));

        // The expected URL is b.png, so the test relies on the server listing a.png before b.png.
        shadowOf(activity.gridView).performItemClick(1);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.getBaseUrl() + "/img/b.png", crop.getDataString());
        final DetailAndCropActivity detail = Robolectric.buildActivity(DetailAndCropActivity.class, crop).setup().get();
        // DetailAndCropActivity downloads the image off the main thread, so setButton is only
        // pressed once bitmap is set.
        await(() -> detail.bitmap != null);
        detail.setButton.performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void scrollingPastAdCellsGivesEachCellItsOwnLayout() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "a.png"))) {
            Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server = new WallpaperServer(folder.getRoot(), 0);
        System.setProperty("wallpaper.server", server.getBaseUrl());
        final OnlineWallpaperActivity activity = Robolectric.buildActivity(OnlineWallpaperActivity.class).setup().get();
        await(() -> activity.adapter.getCount() == 1);
        // The single fetched wallpaper is repeated 30 times so there is enough to scroll through
        // without serving 30 files. Because the field is static, it is reset in the first test.
        OnlineWallpaperActivity.wallpapers = Collections.nCopies(30, OnlineWallpaperActivity.wallpapers.get(0));
        // Ad cells (offset 1) at even places, between wallpapers at even and odd places.
        activity.adapter.replaceItems(new ItemLayoutFactory().buildLayout(30, 5, new ArrayList<>(Arrays.asList(2, 6, 10, 14, 18))));
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolled a row at a time, the rows that leave the top are reused for the rows below.
        for (int i = 0; i < 10; i++) {
            // Each scroll moves the grid by one child's height, roughly one row.
            activity.gridView.scrollListBy(activity.gridView.getChildAt(0).getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        View last = activity.gridView.getChildAt(activity.gridView.getChildCount() - 1);
        // The last visible view at position 29 must hold wallpaper_img, which shows that a view
        // recycled from an ad cell was given the wallpaper layout rather than reused as it was.
        assertEquals(29, activity.gridView.getPositionForView(last));
        assertNotNull(last.findViewById(R.id.wallpaper_img));
    }

    @Test
    public void serverDownTellsTheListCouldNotBeLoaded() throws Exception {
        server = new WallpaperServer(folder.getRoot(), 0);
        // The server is stopped before its URL is published, so the activity's request has to
        // fail.
        server.stop();
        System.setProperty("wallpaper.server", server.getBaseUrl());
        final OnlineWallpaperActivity activity = Robolectric.buildActivity(OnlineWallpaperActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.wallpaper_load_failed), ShadowToast.getTextOfLatestToast());
    }
}
