/*
 * Runs WallpaperLoader against a local WallpaperServer that serves PNGs from a temporary folder,
 * and points the loader at it through the wallpaper.server system property. load runs one loader
 * on the test thread and returns what its listener received. The single test walks the caching
 * rules. The first load fetches the list and stores it in PrefsHelper under today's date key, and
 * a later load on the same day reuses it. An entry stored under another date triggers a refetch
 * and is removed. A failed fetch returns null and stores nothing.
 */
package app.wallpaper.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import app.device2.DateUtils;
import app.wallpaper.model.WallpaperInfo;
import app.wallpaper.prefs.PrefsHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import wallpaper.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    public WallpaperServer server;
    public final Context context = RuntimeEnvironment.getApplication();

    /** Writes a PNG image into the server's folder. */
    public static void png(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs one load on this thread; null when it failed. */
    public List<WallpaperInfo> load() {
        // A one-element array lets the anonymous listener hand back the list; it stays null when
        // onLoadFailed is called, which is how load reports failure.
        final Object[] result = new Object[1];
        WallpaperLoader loader = new WallpaperLoader(context);
        loader.setListener(new WallpaperLoader.LoadListener() {
            @Override
            public void onWallpapersLoaded(List<WallpaperInfo> wallpapers) {
                result[0] = wallpapers;
            }

            @Override
            public void onLoadFailed() {
            }
        });
        // Called directly on the test thread; result is read as soon as run returns.
        loader.run();
        return (List<WallpaperInfo>) result[0];
    }

    @After
    public void tearDown() {
        // Clears the property and stops the server so the next test starts without either; server
        // is null when the test has already stopped it.
        System.clearProperty("wallpaper.server");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void fetchesTheListOnceADay() throws IOException {
        png(new File(folder.getRoot(), "a.png"), 40, 80);
        png(new File(folder.getRoot(), "b.png"), 80, 40);
        server = new WallpaperServer(folder.getRoot(), 0);
        System.setProperty("wallpaper.server", server.getBaseUrl());

        List<WallpaperInfo> first = load();
        assertEquals(2, first.size());
        assertEquals("36", first.get(0).classId);
        // The resolution is the PNG's own width x height, 40x80 for a.png.
        assertEquals("40x80", first.get(0).resolution);
        assertTrue(first.get(1).getPreviewUrl().endsWith("/img/b.png"));

        // Later the same day the stored list is used, so a new image doesn't show yet.
        png(new File(folder.getRoot(), "c.png"), 40, 40);
        assertEquals(2, load().size());

        // The first run of another day fetches again and drops older days' entries.
        String stored = PrefsHelper.getString(context, DateUtils.currentDate(), "");
        PrefsHelper.clearAll(context);
        PrefsHelper.putString(context, "2000-01-01", stored);
        assertEquals(3, load().size());
        assertEquals("", PrefsHelper.getString(context, "2000-01-01", ""));

        // A failed fetch reports failure and stores nothing, so the next run asks again.
        server.stop();
        server = null;
        // Prefs are cleared so this load cannot fall back on a stored list and must reach the
        // stopped server.
        PrefsHelper.clearAll(context);
        assertNull(load());
        assertEquals("", PrefsHelper.getString(context, DateUtils.currentDate(), ""));
    }
}
