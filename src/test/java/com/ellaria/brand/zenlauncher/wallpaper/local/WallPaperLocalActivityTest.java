/*
 * Walks the local wallpaper screen end to end on mounted external storage. The first activity,
 * started with no images, must create zenlauncher/wallpaper and list nothing. A second one,
 * started after a 60×100 PNG is written, lists that PNG and loads its thumbnail in the background.
 * The test then follows each entry point in turn: the gallery pick that goes on to the crop
 * screen, the live wallpaper chooser, the online screen, a grid tap that is cropped and set as the
 * system wallpaper, and the close button.
 */
package com.ellaria.brand.zenlauncher.wallpaper.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.wallpaper.DetailAndCropActivity;
import com.ellaria.brand.zenlauncher.wallpaper.OnlineWallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallPaperLocalActivityTest {

    @Test
    public void listsTheFolderPicksAnImageAndSetsIt() throws Exception {
        // Without a mounted state the activity would not use external storage, and the folder
        // check below would fail.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "zenlauncher/wallpaper");
        // This first activity exists only to show that setup creates the folder and lists no
        // files.
        WallPaperLocalActivity empty = Robolectric.buildActivity(WallPaperLocalActivity.class).setup().get();
        assertTrue(folder.isDirectory());
        assertEquals(0, empty.wallpaperGrid.getAdapter().getCount());

        File image = new File(folder, "a.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The host's native graphics fill their JNI class table on first use with no lock: two
        // thumbnail threads doing that at once abort the JVM, so this thread does it first.
        BitmapFactory.decodeFileDescriptor(new FileDescriptor());
        // A fresh activity is needed because the listing is built during setup, before the PNG
        // existed.
        WallPaperLocalActivity activity = Robolectric.buildActivity(WallPaperLocalActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1, activity.wallpaperGrid.getAdapter().getCount());
        // The grid shows the image's thumbnail, a quarter of its width.
        ImageView thumb = (ImageView) activity.wallpaperGrid.getChildAt(0).findViewById(R.id.wallpaper);
        // The thumbnail arrives through the main looper, so the loop idles it up to 200 times at
        // 10 ms each, about 2 s.
        for (int i = 0; i < 200 && thumb.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The source is 60 px wide, and a quarter of 60 gives 15.
        assertEquals(15, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

        // "Pick image" asks the gallery; its answer goes on to the crop screen.
        activity.findViewById(R.id.ll_pick_image).performClick();
        // The click starts a chooser, and the real ACTION_PICK intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The result is fed back as if the gallery had answered, and the activity is expected to
        // forward its data unchanged to DetailAndCropActivity.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(DetailAndCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getData());

        activity.findViewById(R.id.ll_live_wallpaper).performClick();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", shadow.getNextStartedActivity().getAction());
        activity.findViewById(R.id.ll_online_wallpaper).performClick();
        assertEquals(OnlineWallpaperActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A grid tap opens that file, which is cropped to the screen and set.
        shadowOf(activity.wallpaperGrid).performItemClick(0);
        crop = shadow.getNextStartedActivity();
        // A grid tap passes a file URI for the image on disk, not a content URI.
        assertEquals(Uri.fromFile(image), crop.getData());
        DetailAndCropActivity detail = Robolectric.buildActivity(DetailAndCropActivity.class, crop).setup().get();
        // Decoding happens off the main thread, so setButton is only pressed once bitmap is set.
        for (int i = 0; i < 200 && detail.bitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        detail.setButton.performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // After setting the wallpaper, the crop screen finishes itself.
        assertTrue(detail.isFinishing());

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
