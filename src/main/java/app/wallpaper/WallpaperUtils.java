/*
 * Fits bitmaps to the screen and installs them as the system wallpaper. setWallpaper scales and
 * centre-crops with cropToFit, re-encodes the result as a quality-100 JPEG stream with
 * toJpegStream, and hands it to WallpaperManager after suggesting dimensions. When the wallpaper
 * is not fixed, the target is sizeMultiplier screens wide; applyDesiredSize suggests the same
 * sizes from stored preferences. setWallpaperFromResource decodes the bundled default, writes a
 * copy to external storage if none exists, then applies it.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import com.ellaria.brand.zenlauncher.R;

import app.device2.ScreenUtils;
import app.prefs.AppSettings;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class WallpaperUtils {

	/** dark color */
	public static int darkColor = 0xff535962;

	/** light color */
	public static int lightColor = 0xffcde0ff;

	/** width multiplier for a scrolling wallpaper */
	public static int sizeMultiplier = 2;

	/**
	 * Crops a bitmap to fit the screen while keeping its ratio, and resizes it
	 * to fit the screen.
	 * 
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return cropped bitmap, or null on failure
	 */
	public static Bitmap cropToFit(final Bitmap bitmap, final int width, final int height) {
	    Bitmap bitmaps = null;
		final int w = bitmap.getWidth();
		final int h = bitmap.getHeight();
		float x = w;
		float y = h;
		// The image scales until it covers the target, and its centre of the target's size is kept.
		final float scale = Math.max(width / x, height / y);
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		// x and y become the margins cut from each side. For example, a 1000x1000 bitmap fit to
		// 500x250 has scale 0.5, so x = 0 and y = (1000 - 500) / 2 = 250. That keeps a 1000x500
		// band, which scales to 500x250.
		x = (w - width / scale) / 2;
		y = (h - height / scale) / 2;
		try {
			// Any exception from createBitmap is printed and turned into null, which setWallpaper
			// treats as failure.
			bitmaps = Bitmap.createBitmap(bitmap, (int) x, (int) y, Math.round(w - 2 * x), Math.round(h - 2 * y), m, true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return bitmaps;
	}

	/**
	 * Convert a bitmap to input stream
	 * 
	 * @param bitmap
	 * @return jpeg bitmap input stream
	 */
	public static InputStream toJpegStream(final Bitmap bitmap) {
		final ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		// Compresses into memory and wraps a copy of the bytes. Closing a ByteArrayOutputStream
		// has no effect, so the returned stream stays readable.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
		final ByteArrayInputStream inStream = new ByteArrayInputStream(outstream.toByteArray());
		try {
			outstream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inStream;
	}

	/**
	 * Decodes the default wallpaper, saves a copy and applies it.
	 */
	public static void setWallpaperFromResource(Activity activity) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// A null decode skips both the saved copy and applying the wallpaper.
		Bitmap originalBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_wallpaper, options);
		if (originalBitmap != null) {
			saveDefaultWallpaper(originalBitmap);
			setWallpaper(activity,originalBitmap);
		}
	}


	public static boolean isExternalStorageMounted()
	{
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		if (state.equals(Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	/**
	 * Sets the wallpaper to a bitmap
	 * 
	 * @param activity
	 * @param originalBmp
	 */
	public static boolean setWallpaper(Activity activity, final Bitmap originalBmp) {
		if (null == originalBmp) {
			return false;
		}

		int desireWidth = ScreenUtils.getScreenWidth(activity);
		int desireHeight = ScreenUtils.getScreenHeight(activity);
		// A fixed wallpaper is one screen wide; otherwise it is sizeMultiplier screens wide, for
		// example 2 x 1080 = 2160 by the screen height.
		if (!AppSettings.isWallpaperFixed()) {
			desireWidth = sizeMultiplier * ScreenUtils.getScreenWidth(activity);
			desireHeight = ScreenUtils.getScreenHeight(activity);
		}
		Bitmap bmp = null;
		InputStream wallpaperStream = null;
		try {
			bmp = cropToFit(originalBmp, desireWidth, desireHeight);
			// A failed crop returns false before WallpaperManager is touched.
			if (null == bmp) {
				return false;
			}
			WallpaperManager wpm = WallpaperManager.getInstance(activity);
			wpm.suggestDesiredDimensions(desireWidth, desireHeight);
			wpm.forgetLoadedWallpaper();
			wallpaperStream = toJpegStream(bmp);
			// If setStream throws IOException, false is returned after the finally block closes
			// the stream and recycles the crop.
			wpm.setStream(wallpaperStream);
			// On success both are done here. The finally block then closes again, which has no
			// effect on a byte-array stream, and skips recycle because isRecycled is true.
			wallpaperStream.close();
			bmp.recycle();

			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != wallpaperStream) {
				try {
					wallpaperStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != bmp && !bmp.isRecycled()) {
				bmp.recycle();
			}
		}
		return false;

	}

	public static void applyDesiredSize(Activity activity){
		SharedPreferences mPrefs2;
		// Reads the fixed flag from its own preferences file and keys as spelled, defaulting to
		// true (one screen wide), whereas setWallpaper reads it from AppSettings.
		mPrefs2 = activity.getSharedPreferences("launcher_shared_preferenes",
				Context.MODE_MULTI_PROCESS);
		boolean wallpaperFixed = mPrefs2.getBoolean("walllpaper_fixed", true);
		int desireWidth = ScreenUtils.getScreenWidth(activity);
		int desireHeight = ScreenUtils.getScreenHeight(activity);
		if (!wallpaperFixed) {
			desireWidth = sizeMultiplier * ScreenUtils.getScreenWidth(activity);
			desireHeight = ScreenUtils.getScreenHeight(activity);
		}
		WallpaperManager wpm = WallpaperManager.getInstance(activity);
		wpm.suggestDesiredDimensions(desireWidth, desireHeight);
	}


	public static void saveDefaultWallpaper(Bitmap bitmap)
	{
		if(isExternalStorageMounted())
		{
			File storageDirectory = Environment.getExternalStorageDirectory();
			File zenDirectory = new File(storageDirectory.getPath()+"/zenlauncher/wallpaper");
			// If the directory cannot be made, opening the file below throws
			// FileNotFoundException, which is printed and ignored.
			if(!zenDirectory.exists())
				zenDirectory.mkdirs();
			File file = new File(zenDirectory.getPath()+"/default.jpg");
			// An existing default.jpg is never overwritten, so later calls with a different bitmap
			// change nothing on disk.
			if(!file.exists())
			{
				try {
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
					bos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}
}
