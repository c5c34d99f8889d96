/*
 * Checks WallpaperUtils on a 360x640dp xhdpi screen, which is 720x1280 pixels, with native
 * graphics so pixel reads are real. banded paints the two ends of an image red along the axis a
 * 9:16 crop would cut. cropToFit must return a crop of about screen size, centred, with the red
 * ends cut away. setWallpaper must hand the wallpaper manager a bitmap one or two screens wide,
 * depending on the fixed-wallpaper setting.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperUtilsTest {

    /** A green image with red bands on the first and last tenth of the sides a 9:16 crop cuts. */
    static Bitmap banded(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // h*9 > w*16 means the image is taller than 9:16, so the bands go at top and bottom; e.g.
        // 400x1000 gives 9000 > 6400 and bands 100 px tall. Otherwise they go at the sides:
        // 600x800 gives 7200 < 9600 and bands 60 px wide.
        if (h * 9 > w * 16) {
            canvas.clipRect(0, h / 10, w, h - h / 10);
        } else {
            canvas.clipRect(w / 10, 0, w - w / 10, h);
        }
        canvas.drawColor(Color.GREEN);
        return bitmap;
    }

    static void assertFits(Bitmap crop, int width, int height) {
        // The size may be off by up to 4 px either way; the failure message shows the actual size.
        assertTrue(crop.getWidth() + "x" + crop.getHeight(),
                Math.abs(crop.getWidth() - width) <= 4 && Math.abs(crop.getHeight() - height) <= 4);
        // Centred: the bands at both ends are cut away.
        assertEquals(Color.GREEN, crop.getPixel(1, 1));
        assertEquals(Color.GREEN, crop.getPixel(crop.getWidth() - 2, crop.getHeight() - 2));
    }

    @Test
    public void cropsPortraitLandscapeAndSquareToTheScreen() {
        assertFits(WallpaperUtils.cropToFit(banded(400, 1000), 720, 1280), 720, 1280);
        assertFits(WallpaperUtils.cropToFit(banded(1000, 400), 720, 1280), 720, 1280);
        // A 3:4 photo and a square are squarer than the screen: both are cut at the sides.
        assertFits(WallpaperUtils.cropToFit(banded(600, 800), 720, 1280), 720, 1280);
        assertFits(WallpaperUtils.cropToFit(banded(500, 500), 720, 1280), 720, 1280);
    }

    @Test
    public void fixedWallpaperIsOneScreenWideScrollingTwo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowWallpaperManager manager = shadowOf(WallpaperManager.getInstance(activity));

        AppSettings.setWallpaperFixed(true);
        assertTrue(WallpaperUtils.setWallpaper(activity, banded(360, 1000)));
        Bitmap fixed = manager.getBitmap(WallpaperManager.FLAG_SYSTEM);
        // With the fixed setting the bitmap is exactly one 720x1280 screen.
        assertEquals(720, fixed.getWidth());
        assertEquals(1280, fixed.getHeight());

        AppSettings.setWallpaperFixed(false);
        assertTrue(WallpaperUtils.setWallpaper(activity, banded(360, 1000)));
        // Not fixed, the same source becomes twice the screen width, 1440, at the same height.
        assertEquals(1440, manager.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(1280, manager.getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
    }
}
