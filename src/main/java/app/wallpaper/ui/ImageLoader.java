/*
 * Loads drawables in the background and keeps them in a memory cache of soft references keyed by
 * path. On a cache hit, loadImage returns the drawable at once. On a miss it decodes on a new
 * thread, caches the result, passes it through a Handler to the callback on the calling thread,
 * and returns null.
 */
package app.wallpaper.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
	public ConcurrentHashMap<String, SoftReference<Drawable>> cache = new ConcurrentHashMap<String, SoftReference<Drawable>>();

	public static interface ImageCallback {
		public void onImageLoaded(Drawable imageDrawable, String imageUrl, String tag);
	}

	public static Drawable decodeSampledDrawable(String file) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 4; // a quarter of the width and height
		// The string is decoded as a local file path; an unreadable file gives a null bitmap
		// inside the drawable.
		Bitmap b = BitmapFactory.decodeFile(file, opt);
		return new BitmapDrawable(b);
	}

	public Drawable loadImage(final String imageUrl, final String tag, final ImageCallback imageCallback) {
		if (cache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = cache.get(imageUrl);
			// The garbage collector may clear soft references under memory pressure; a cleared
			// entry falls through to a fresh decode that replaces it.
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		// Needs a Looper on the calling thread; handleMessage and so the callback run on that
		// thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message message) {
				imageCallback.onImageLoaded((Drawable) message.obj, imageUrl, tag);
			};
		};
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = decodeSampledDrawable(imageUrl);
				SoftReference<Drawable> softReference = new SoftReference<Drawable>(drawable);
				cache.put(imageUrl, softReference);
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
		return null;
	}
}
