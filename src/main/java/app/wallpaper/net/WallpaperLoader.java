/*
 * Background thread that loads the wallpaper list at most once per day. run uses today's date from
 * DateUtils as a preferences key. When nothing non-empty is stored under that key, it fetches
 * category 36 with start 0 and count 150 and stores the reply. The stored or fetched JSON is then
 * parsed into WallpaperInfo objects, and the listener gets either the list or a failure callback
 * on this thread.
 */
package app.wallpaper.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device2.DateUtils;
import app.wallpaper.model.WallpaperInfo;
import app.wallpaper.prefs.PrefsHelper;

public class WallpaperLoader extends Thread {
	public static interface LoadListener {
		public void onWallpapersLoaded(List<WallpaperInfo> result);

		public void onLoadFailed();
	}

	public LoadListener listener;
	public Object lock = new Object();
	public volatile boolean cancelled = false;

	public ArrayList<WallpaperInfo> wallpapers = new ArrayList<WallpaperInfo>();
	public Context context;

	public WallpaperLoader(Context context) {
		this.context = context;
	}

	public void setListener(LoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		String cacheKey = DateUtils.currentDate();
		String content = PrefsHelper.getString(context, cacheKey, "");
		boolean isDataValid = false;
		if (TextUtils.isEmpty(content)) {
			// Drops the replies stored for earlier days, and also every other key in this
			// preferences file.
			PrefsHelper.clearAll(context);

			String url = UrlBuilder.build(36, 0, 150);
			content = "";
			if (url != null) {
				try {
					// Falls back to the built-in host when the system property is unset.
					url = System.getProperty("wallpaper.server", "http://wallpaper.apc.360.cn") + "/index.php?" + url;
					content = new HttpClient().fetch(url);
					// Stored even when fetch returned "" after a failure; an empty value reads as
					// missing, so the next run fetches again.
					PrefsHelper.putString(context, cacheKey, content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A cancelled load returns without calling either listener method; the flag is
				// volatile so a write from another thread is seen here.
				if (cancelled) {
					synchronized (lock) {
						return;
					}
				}
			}
		}
		boolean success = false;
		if (content != null) {
			try {
				// An empty reply throws JSONException here, which ends in onLoadFailed.
				JSONObject object = new JSONObject(content);
				if (object.getString("errno").equals("0")) {
					JSONArray arr = object.getJSONArray("data");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject j = arr.getJSONObject(i);
						WallpaperInfo wallpaperInfo = new WallpaperInfo();
						wallpaperInfo.setId(j.getString("id"));
						wallpaperInfo.setClassId(j.getString("class_id"));
						wallpaperInfo.setResolution(j.getString("resolution"));
						wallpaperInfo.setUrl(j.getString("url"));
						wallpaperInfo.setUrlMobile(j.getString("url_mobile"));
						wallpaperInfo.setUrlThumb(j.getString("url_thumb"));
						// An entry missing any of these six keys throws and stops the parse;
						// entries added before it stay in wallpapers, but success stays false.
						wallpapers.add(wallpaperInfo);
					}
					success = true;
				} else {
					// Erases today's value so the next run fetches again instead of reusing this
					// error reply.
					PrefsHelper.putString(context, cacheKey, "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (success) {
			// Called without a null check, so setListener must run before the thread starts.
			listener.onWallpapersLoaded(wallpapers);
		} else {
			listener.onLoadFailed();
		}
	}
}
