/*
 * Checks that the app declares exactly one wallpaper service and that the service draws its image
 * over the whole screen. The manifest query must return a single service that requires
 * BIND_WALLPAPER and whose meta-data parses into a WallpaperInfo naming LiveWallpaperService. The
 * test then creates the engine, lets it load its bitmap and draws one frame the size of the
 * display.
 */
package com.ellaria.brand.zenlauncher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;

import com.ellaria.brand.zenlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperServiceTest {

    @Test
    public void isDeclaredAsAWallpaperAndDrawsItsImageOverTheScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // GET_META_DATA is needed because the WallpaperInfo built below reads the wallpaper
        // description from the service's meta-data.
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals("android.permission.BIND_WALLPAPER", found.get(0).serviceInfo.permission);
        // This constructor throws if the service's wallpaper meta-data is missing or cannot be
        // parsed, so reaching the next line already proves the declaration is valid.
        WallpaperInfo info = new WallpaperInfo(context, found.get(0));
        assertEquals(LiveWallpaperService.class.getName(), info.getServiceName());

        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        LiveWallpaperService.LiveEngine engine = (LiveWallpaperService.LiveEngine) service.onCreateEngine();
        // The engine is created without a surface holder, and onCreate must load engine.bitmap
        // before any drawing.
        engine.onCreate(null);
        assertNotNull(engine.bitmap);
        DisplayMetrics screen = service.getResources().getDisplayMetrics();
        Bitmap frame = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        engine.drawWallpaper(new Canvas(frame));
        // Both corners of the frame are compared with the image's top-left pixel, so the image has
        // to be drawn out to the far corner as well as the near one.
        int color = BitmapFactory.decodeResource(service.getResources(), R.drawable.wallpaper_01).getPixel(0, 0);
        assertEquals(color, frame.getPixel(0, 0));
        assertEquals(color, frame.getPixel(screen.widthPixels - 1, screen.heightPixels - 1));
    }
}
