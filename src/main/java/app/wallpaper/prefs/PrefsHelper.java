/*
 * Static helpers over one private preferences file, looked up by name on every call. Writes use
 * commit, which writes synchronously and returns whether the write succeeded, so callers block
 * until it finishes. clearAll empties every key in the file.
 */
package app.wallpaper.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	/**
	 * Every method reads this name on each call, so changing it redirects all later reads and
	 * writes.
	 */
	public static String prefFileName = "Wallerpaper";

	public static boolean putString(Context context, String key, String value) {
		SharedPreferences om = context.getSharedPreferences(prefFileName, android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = om.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * Returns defaultValue only when the key is absent; a stored empty string comes back as "".
	 */
	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences om = context.getSharedPreferences(prefFileName, android.content.Context.MODE_PRIVATE);
		return om.getString(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		SharedPreferences om = context.getSharedPreferences(prefFileName, android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = om.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences om = context.getSharedPreferences(prefFileName, android.content.Context.MODE_PRIVATE);
		return om.getBoolean(key, defaultValue);
	}

	public static boolean clearAll(Context context) {
		SharedPreferences om = context.getSharedPreferences(prefFileName, android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = om.edit();
		editor.clear();
		return editor.commit();
	}
}
