package com.ellaria.brand.zenlauncher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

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
import java.util.concurrent.Callable;

import wallpaper.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineWallpaperActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    public WallpaperServer server;

    /** Runs the main looper until done is true (background work posts back to it). */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @After
    public void tearDown() {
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
        server = new WallpaperServer(folder.getRoot(), 0);
        System.setProperty("wallpaper.server", server.getBaseUrl());
        OnlineWallpaperActivity.wallpapers = null;

        final OnlineWallpaperActivity activity = Robolectric.buildActivity(OnlineWallpaperActivity.class).setup().get();
        await(() -> activity.adapter.getCount() == 2);
        assertNotNull(activity.gridView.getChildAt(1));

        shadowOf(activity.gridView).performItemClick(1);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.getBaseUrl() + "/img/b.png", crop.getDataString());
        final DetailAndCropActivity detail = Robolectric.buildActivity(DetailAndCropActivity.class, crop).setup().get();
        await(() -> detail.bitmap != null);
        detail.setButton.performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void serverDownTellsTheListCouldNotBeLoaded() throws Exception {
        server = new WallpaperServer(folder.getRoot(), 0);
        server.stop();
        System.setProperty("wallpaper.server", server.getBaseUrl());
        final OnlineWallpaperActivity activity = Robolectric.buildActivity(OnlineWallpaperActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.wallpaper_load_failed), ShadowToast.getTextOfLatestToast());
    }
}
