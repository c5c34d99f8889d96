package com.ellaria.brand.zenlauncher.alarmUpdate.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import app.ads.AdPreloader;
import app.launcher.alarm.FiveHourAlarmHandler;
import app.launcher.alarm.TwoHourAlarmHandler;
import app.launcher.alarm.WeatherUpdateHandler;
import app.weather.search.WeatherUtils;
import vendor.app.core.base.hotwords.HotwordsUpdater;

/**
 * Pre-21 path of the background updates: an alarm starts this service, which runs the update type
 * found in the intent extras under typeKey off the main thread. The type strings are those of
 * DataService21.
 */
public class DataService extends Service {
    public static String typeKey = "type";
    public static String weatherJob = "weather";
    public static String twoHourJob = "hotwords";
    public static String fiveHourJob = "mobvista_appwall_preload";

    // One pending alarm per request code.
    public static int weatherRequest = 10112;
    public static int twoHourRequest = 10113;
    public static int fiveHourRequest = 10114;

    /**
     * Books this service with the given type at begin, an absolute wall-clock time. A later call
     * with the same request code replaces the earlier alarm.
     */
    public static void scheduleAlarm(Context context, long begin, int requestCode, String type) {
        Intent intent = new Intent(context, DataService.class);
        intent.putExtra(typeKey, type);
        PendingIntent operation = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, begin, operation);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The handlers book the next run from the results, so they are made here on the main thread.
        WeatherUpdateHandler.getInstance(getApplicationContext());
        TwoHourAlarmHandler.getInstance(getApplicationContext());
        FiveHourAlarmHandler.getInstance(getApplicationContext());
        final String type = intent == null ? null : intent.getStringExtra(typeKey);
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                handleJob(type);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                stopSelf(startId);
            }
        }.execute();
        return START_NOT_STICKY;
    }

    /**
     * A missing type falls back to weather, and unknown types do nothing.
     */
    public void handleJob(String type) {
        if (type == null || type.equals(weatherJob)) {
            WeatherUtils.updateWidget(this, 5);
        } else if (type.equals(twoHourJob)) {
            HotwordsUpdater.update(this);
        } else if (type.equals(fiveHourJob)) {
            AdPreloader.preloadAds(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
