/*
 * Static helpers that turn launcher objects into ContentValues and send them through the
 * ContentResolver to the apps, widgets and common_time tables of LauncherProvider, and read app
 * scores back as a map. Each call goes straight to the resolver on the calling thread. The class
 * keeps no state of its own apart from the tipsBlocked flag.
 */
package com.ellaria.brand.zenlauncher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.core.home.main.model.UsageReport;
import app.model.AppInfo;
import app.model.ItemInfo;

import java.util.HashMap;
import java.util.List;

import provider.contract.AppsContract;
import provider.contract.CommonTimeContract;
import provider.contract.WidgetsContract;

/**
 * Reads and writes the launcher's tables through LauncherProvider. tipsBlocked stops the usage
 * tips from showing.
 */
public class LauncherModel {
    /**
     * Static, so one value is shared by every caller in the process and starts false in each new
     * process.
     */
    public static boolean tipsBlocked;

    /**
     * Replaces the stored scores with the given apps' scores, one row per package.
     */
    public static void saveAppScores(Context context, List<AppInfo> apps) {
        ContentResolver resolver = context.getContentResolver();
        // The whole table is cleared first, so a package missing from apps loses its score, and an
        // empty list leaves the table empty.
        resolver.delete(AppsContract.contentUri, null, null);
        for (AppInfo app : apps) {
            ContentValues values = new ContentValues();
            // Two apps from one package give two rows; loadAppScores then keeps whichever row it
            // reads last, since HashMap.put overwrites.
            values.put("packageName", app.componentName.getPackageName());
            values.put("score", app.score);
            resolver.insert(AppsContract.contentUri, values);
        }
    }

    /**
     * The stored scores by package name.
     */
    public static HashMap<String, Long> loadAppScores(Context context) {
        HashMap<String, Long> scores = new HashMap<String, Long>();
        // With a null cursor the empty map is returned.
        Cursor cursor = context.getContentResolver().query(AppsContract.contentUri,
                new String[] {"packageName", "score"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indexes 0 and 1 follow the projection order above.
                scores.put(cursor.getString(0), cursor.getLong(1));
            }
            cursor.close();
        }
        return scores;
    }

    /** Stores a new widget row and keeps its id in the item. */
    public static void addWidget(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.writeToValues(values);
        // The provider answers with the table uri plus the new row id, e.g. .../widgets/7, so 7
        // becomes item.id, which updateWidget and deleteWidget later address.
        item.id = Long.parseLong(context.getContentResolver()
                .insert(WidgetsContract.contentUri, values).getLastPathSegment());
    }

    public static void updateWidget(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.writeToValues(values);
        // Addresses one row by item.id, so addWidget must have set the id first; the provider
        // turns the id segment into an _id=? selection.
        context.getContentResolver().update(WidgetsContract.buildItemUri(item.id, true), values, null, null);
    }

    public static void deleteWidget(Context context, ItemInfo item) {
        context.getContentResolver().delete(WidgetsContract.buildItemUri(item.id, true), null, null);
    }

    /** Adds a usage record to the common_time table. */
    public static void saveUsageReport(Context context, UsageReport report) {
        ContentValues values = new ContentValues();
        // These keys match the date, duration and type columns of the common_time table.
        values.put("date", report.date);
        values.put("duration", report.duration);
        values.put("type", report.type);
        context.getContentResolver().insert(CommonTimeContract.contentUri, values);
    }
}
