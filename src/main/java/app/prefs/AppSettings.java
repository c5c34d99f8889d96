/*
 * Static accessors for app-level preferences, all going through the shared wrapper from
 * PrefsHolder. Each getter supplies its own default for a missing key. Each setter queues its key
 * or keys and commits at once, which is a synchronous write. PrefsHolder.init must run first,
 * because getInstance returns null until then.
 */
package app.prefs;

public class AppSettings
{
    public static String getVersionInfo()
    {
        // Null when never stored, unlike PrefsWrapper.getString, which would return an empty
        // string.
        return PrefsHolder.getInstance().getStringOrDefault("version_info", null);
    }

    public static void setVersionInfo(String versionInfo)
    {
        // The wrapper shares one editor, so this commit also writes any puts other callers queued
        // since the last commit.
        PrefsHolder.getInstance().putString("version_info", versionInfo);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isVersionUpdateForget()
    {
        return PrefsHolder.getInstance().getBoolean("version_update_forget", false);
    }

    public static void setVersionUpdateForget(boolean isForgetAll)
    {
        PrefsHolder.getInstance().putBoolean("version_update_forget", isForgetAll);
        PrefsHolder.getInstance().commit();
    }

    public static int getVersionUpdateForgetVersion()
    {
        // Integer.MAX_VALUE is returned when no version code has been stored.
        return PrefsHolder.getInstance().getInt("version_update_forget_version", Integer.MAX_VALUE);
    }

    public static void setVersionUpdateForgetVersion(int forgetVersionCode)
    {
        PrefsHolder.getInstance().putInt("version_update_forget_version", forgetVersionCode);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isAllAppStoreAlert()
    {
        // The alert flags here read true until their setter stores a value.
        return PrefsHolder.getInstance().getBoolean("all_app_store_alert", true);
    }

    public static void setAllAppStoreAlert(boolean isAlert)
    {
        PrefsHolder.getInstance().putBoolean("all_app_store_alert", isAlert);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isMenuFacebookAlert()
    {
        return PrefsHolder.getInstance().getBoolean("menu_facebook_alert", true);
    }

    public static void setMenuFacebookAlert(boolean isAlert)
    {
        PrefsHolder.getInstance().putBoolean("menu_facebook_alert", isAlert);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isMenuZenLifeAlert()
    {
        return PrefsHolder.getInstance().getBoolean("menu_zen_life_alert", true);
    }

    public static void setMenuZenLifeAlert(boolean isAlert)
    {
        PrefsHolder.getInstance().putBoolean("menu_zen_life_alert", isAlert);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isMenuZenSettingAlert()
    {
        return PrefsHolder.getInstance().getBoolean("menu_zen_setting_alert", true);
    }

    public static void setMenuZenSettingAlert(boolean isAlert)
    {
        PrefsHolder.getInstance().putBoolean("menu_zen_setting_alert", isAlert);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isMenuWallpaperAlert()
    {
        // A non-short-circuit OR of two keys, both defaulting to true. It is false only when both
        // are stored false; for example, true and false give true.
        return PrefsHolder.getInstance().getBoolean("menu_wallpaper_alert", true) | PrefsHolder.getInstance().getBoolean("menu_wallpaper_alert_selector_function", true);
    }

    public static void setMenuWallpaperAlert(boolean isAlert)
    {
        // Both keys get the same value in one commit, so the OR in the getter follows the latest
        // call.
        PrefsHolder.getInstance().putBoolean("menu_wallpaper_alert", isAlert);
        PrefsHolder.getInstance().putBoolean("menu_wallpaper_alert_selector_function", isAlert);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isMenuTipsAlert()
    {
        return PrefsHolder.getInstance().getBoolean("menu_tips_alert", true);
    }

    public static void setMenuTipsAlert(boolean isAlert)
    {
        PrefsHolder.getInstance().putBoolean("menu_tips_alert", isAlert);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isFirstStart()
    {
        return PrefsHolder.getInstance().getBoolean("first_start", true);
    }

    public static void setFirstStart(boolean firstStart)
    {
        PrefsHolder.getInstance().putBoolean("first_start", firstStart);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isWallpaperFixed()
    {
        // Reads and writes share the exact key string walllpaper_fixed; any other code reading
        // this value must use the same spelling.
        return PrefsHolder.getInstance().getBoolean("walllpaper_fixed", true);
    }

    public static void setWallpaperFixed(boolean isFixedWallpaper)
    {
        PrefsHolder.getInstance().putBoolean("walllpaper_fixed", isFixedWallpaper);
        PrefsHolder.getInstance().commit();
    }

    public static String getRemoteVersionName()
    {
        // Null when never stored.
        return PrefsHolder.getInstance().getStringOrDefault("remote.version.name", null);
    }

    public static void setRemoteVersionName(String versionName)
    {
        PrefsHolder.getInstance().putString("remote.version.name", versionName);
        PrefsHolder.getInstance().commit();
    }

    public static int getFavoritePageTimes()
    {
        // Starts at 0 when absent. The setter stores the caller's count as given, with no
        // increment here.
        return PrefsHolder.getInstance().getInt("favorite.page.times", 0);
    }

    public static void setFavoritePageTimes(int times)
    {
        PrefsHolder.getInstance().putInt("favorite.page.times", times);
        PrefsHolder.getInstance().commit();
    }

    public static int getSearchEnginesType()
    {
        // Returns 1 when no type has been stored.
        return PrefsHolder.getInstance().getInt("search.engines.type", 1);
    }

    public static void setSearchEnginesType(int searchEnginesType)
    {
        PrefsHolder.getInstance().putInt("search.engines.type", searchEnginesType);
        PrefsHolder.getInstance().commit();
    }
}
