/*
 * Static accessors for launcher state: first-run and guide flags, display toggles, a widget id,
 * language and area codes, and rating-reminder values. All of them use the shared PrefsHolder
 * wrapper. Each getter passes its own default for a missing key, and each setter stores one key
 * and commits immediately. PrefsHolder.init must have run, since the holder's instance is null
 * until then.
 */
package app.prefs;

public class LauncherSettings {

    public static boolean isFirstUsage() {
        // The first-run and guide flags read true until a value is stored.
        return PrefsHolder.getInstance().getBoolean("first_usage", true);
    }

    public static void setFirstUsage(boolean isFirst) {
        // commit blocks the calling thread until the write finishes. It also flushes any puts
        // other callers left queued on the shared editor.
        PrefsHolder.getInstance().putBoolean("first_usage", isFirst);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isFirstPop() {
        return PrefsHolder.getInstance().getBoolean("first_pop", true);
    }

    public static void setFirstPop(boolean isFirst) {
        PrefsHolder.getInstance().putBoolean("first_pop", isFirst);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isFirstLanguage() {
        return PrefsHolder.getInstance().getBoolean("first_language", true);
    }

    public static void setFirstLanguage(boolean isFirst) {
        PrefsHolder.getInstance().putBoolean("first_language", isFirst);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isFirstAdvanced() {
        return PrefsHolder.getInstance().getBoolean("first_advanced", true);
    }

    public static void setFirstAdvanced(boolean isFirst) {
        PrefsHolder.getInstance().putBoolean("first_advanced", isFirst);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isGuideHome() {
        return PrefsHolder.getInstance().getBoolean("guide_home", true);
    }

    public static void setGuideHome(boolean isGuide) {
        PrefsHolder.getInstance().putBoolean("guide_home", isGuide);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isGuideAllapp() {
        return PrefsHolder.getInstance().getBoolean("guide_allapp", true);
    }

    public static void setGuideAllapp(boolean isGuide) {
        PrefsHolder.getInstance().putBoolean("guide_allapp", isGuide);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isGuideFavorite() {
        return PrefsHolder.getInstance().getBoolean("guide_favorite", true);
    }

    public static void setGuideFavorite(boolean isGuide) {
        PrefsHolder.getInstance().putBoolean("guide_favorite", isGuide);
        PrefsHolder.getInstance().commit();
    }

    public static int getWidgetId() {
        // Returns -1 when the key is absent.
        return PrefsHolder.getInstance().getInt("widget_id", -1);
    }

    public static void setWidgetId(int widgetId) {
        PrefsHolder.getInstance().putInt("widget_id", widgetId);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isSettingTips() {
        // Tips, search and auto-scroll default to true, while blur and advanced default to false.
        return PrefsHolder.getInstance().getBoolean("setting_tips", true);
    }

    public static void setSettingTips(boolean isShowTips) {
        PrefsHolder.getInstance().putBoolean("setting_tips", isShowTips);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isSettingSearch() {
        return PrefsHolder.getInstance().getBoolean("setting_search", true);
    }

    public static void setSettingSearch(boolean isShowSearch) {
        PrefsHolder.getInstance().putBoolean("setting_search", isShowSearch);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isSettingBlur() {
        // Defaults to false when never set.
        return PrefsHolder.getInstance().getBoolean("setting_blur", false);
    }

    public static void setSettingBlur(boolean isBlur) {
        PrefsHolder.getInstance().putBoolean("setting_blur", isBlur);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isSettingAutoScroll() {
        return PrefsHolder.getInstance().getBoolean("setting_auto_scroll", true);
    }

    public static void setSettingAutoScroll(boolean isAutoScroll) {
        PrefsHolder.getInstance().putBoolean("setting_auto_scroll", isAutoScroll);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isSettingAdvanced() {
        return PrefsHolder.getInstance().getBoolean("setting_advanced", false);
    }

    public static void setSettingAdvanced(boolean isAdvanced) {
        PrefsHolder.getInstance().putBoolean("setting_advanced", isAdvanced);
        PrefsHolder.getInstance().commit();
    }

    public static int getZenLanguage() {
        // Defaults to 0 when the key is absent.
        return PrefsHolder.getInstance().getInt("zen_language", 0);
    }

    public static void setZenLanguage(int language) {
        PrefsHolder.getInstance().putInt("zen_language", language);
        PrefsHolder.getInstance().commit();
    }

    public static boolean isRateStatus() {
        return PrefsHolder.getInstance().getBoolean("rate_status", true);
    }

    public static void setRateStatus(boolean rateStatus) {
        PrefsHolder.getInstance().putBoolean("rate_status", rateStatus);
        PrefsHolder.getInstance().commit();
    }

    public static int getAreaState() {
        // Defaults to 0 when the key is absent.
        return PrefsHolder.getInstance().getInt("area_state", 0);
    }

    public static void setAreaState(int state) {
        PrefsHolder.getInstance().putInt("area_state", state);
        PrefsHolder.getInstance().commit();
    }

    public static int getRateAutoRemind() {
        // Starts at 0; the setter overwrites it with the caller's value and does not count up
        // itself.
        return PrefsHolder.getInstance().getInt("rate_auto_remind", 0);
    }

    public static void setRateAutoRemind(int remind) {
        PrefsHolder.getInstance().putInt("rate_auto_remind", remind);
        PrefsHolder.getInstance().commit();
    }

    public static long getRateFirstTime() {
        // Stored as a long and 0 when absent; 0l is a long literal with a lowercase L suffix.
        return PrefsHolder.getInstance().getLong("rate_first_time", 0l);
    }

    public static void setRateFirstTime(long time) {
        PrefsHolder.getInstance().putLong("rate_first_time", time);
        PrefsHolder.getInstance().commit();
    }

    public static long getRateSpecifiedDate() {
        // Also 0 when absent, so a stored 0 can't be told apart from an unset value.
        return PrefsHolder.getInstance().getLong("rate_specified_date", 0l);
    }

    public static void setRateSpecifiedDate(long time) {
        PrefsHolder.getInstance().putLong("rate_specified_date", time);
        PrefsHolder.getInstance().commit();
    }



}
