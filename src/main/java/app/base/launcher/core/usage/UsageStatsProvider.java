package app.base.launcher.core.usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import app.device2.DateUtils;
import app.usage.AppUsageItem;
import app.usage.UsageData;
import provider.contract.CommonTimeContract;

/**
 * Reads usage by day: pickups and screen time from the usage records that
 * LauncherModel.saveUsageReport keeps, and per-app time from the system's usage stats. A day is
 * an offset from today: 0 is today, -1 yesterday.
 */
public class UsageStatsProvider {

    /**
     * Pickups (type 2 records) and screen seconds (durations of type 1 records) of one day.
     */
    public static UsageData getUsageData(Context context, int day) {
        UsageData usageData = new UsageData();
        Cursor cursor = context.getContentResolver().query(CommonTimeContract.contentUri,
                new String[]{"type", "duration"}, "date=?",
                new String[]{DateUtils.getShortDateAfterDays(day)}, null);
        if (cursor == null) {
            return usageData;
        }
        try {
            while (cursor.moveToNext()) {
                int type = cursor.getInt(0);
                if (type == 2) {
                    usageData.time++;
                } else if (type == 1) {
                    usageData.seconds += cursor.getLong(1);
                }
            }
        } finally {
            cursor.close();
        }
        return usageData;
    }

    /**
     * The first day with a usage record, or null when there is none.
     */
    public static String getPageKey(Context context) {
        Cursor cursor = context.getContentResolver().query(CommonTimeContract.contentUri,
                new String[]{"date"}, null, null, "date ASC");
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Foreground seconds of each package on one day, as the system counted them (empty without
     * usage access).
     */
    public static Map<String, Long> getAppSeconds(Context context, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        long end = calendar.getTimeInMillis();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        Map<String, Long> seconds = new HashMap<>();
        for (UsageStats stats : manager.queryAndAggregateUsageStats(start, end).values()) {
            seconds.put(stats.getPackageName(), stats.getTotalTimeInForeground() / 1000);
        }
        return seconds;
    }

    /**
     * The apps used for at least a minute on one day, most used first; each one's percent is its
     * share of all their minutes.
     */
    public static ArrayList<AppUsageItem> getAppUsage(Context context, int day) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppUsageItem> items = new ArrayList<>();
        long totalMinutes = 0;
        for (Map.Entry<String, Long> entry : getAppSeconds(context, day).entrySet()) {
            int minutes = (int) (entry.getValue() / 60);
            if (minutes <= 0) {
                continue;
            }
            ApplicationInfo info;
            try {
                info = pm.getApplicationInfo(entry.getKey(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            AppUsageItem item = new AppUsageItem();
            item.setLabel(String.valueOf(pm.getApplicationLabel(info)));
            item.setIcon(pm.getApplicationIcon(info));
            item.usedMinutes = minutes;
            totalMinutes += minutes;
            items.add(item);
        }
        for (AppUsageItem item : items) {
            item.setTotalTime(totalMinutes);
            item.setUsedMinutes(item.usedMinutes);
        }
        Collections.sort(items, new Comparator<AppUsageItem>() {
            @Override
            public int compare(AppUsageItem a, AppUsageItem b) {
                return b.usedMinutes - a.usedMinutes;
            }
        });
        return items;
    }
}
