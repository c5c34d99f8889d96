/*
 * Runs background updates through JobScheduler. The static schedule methods put an update type in
 * the job extras, and onStartJob starts an AsyncTask: its handleJob picks the work by that type,
 * and its onPostExecute calls jobFinished. Periodic jobs get one id per type from DataService,
 * while the one-off job always uses 10111. The task field is the only state that onStartJob and
 * onStopJob share.
 */
package com.ellaria.brand.zenlauncher.alarmUpdate.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PersistableBundle;

import app.ads.AdPreloader;
import app.launcher.alarm.FiveHourAlarmHandler;
import app.launcher.alarm.TwoHourAlarmHandler;
import app.launcher.alarm.WeatherUpdateHandler;
import vendor.app.core.base.hotwords.HotwordsUpdater;
import app.weather.search.WeatherUtils;

import java.util.concurrent.TimeUnit;

/**
 * Job service that runs one update type off the main thread. The type travels in the job extras
 * under DataService.typeKey.
 */
public class DataService21 extends JobService {
    /**
     * Only the latest task is kept; onStopJob cancels whatever is stored here.
     */
    public AsyncTask<Void, Void, Void> task;

    public static String typeKey = "type";
    public static String weatherType    = "weather";
    public static String hotwordsType   = "hotwords";
    public static String appwallPreloadType = "mobvista_appwall_preload";
    public static String allType        = "allType";

    public static void schedulePeriodicJob(Context context, long interval, String type) {
        ComponentName serviceComponent = new ComponentName(context, DataService21.class);
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString(DataService.typeKey, type);
        // One job id per type, as the pre-21 alarms keep one request code per type; the one-off
        // job keeps 10111, so it replaces no periodic job.
        int jobId = type.equals(weatherType) ? DataService.weatherRequest
                : type.equals(hotwordsType) ? DataService.twoHourRequest : DataService.fiveHourRequest;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceComponent);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setExtras(bundle);
        builder.setPersisted(true);
        // From N on, the interval argument is not used: the job runs at the platform's minimum
        // period and flex.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            builder.setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis());
        else
            builder.setPeriodic(interval);
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(builder.build());
    }

    public static void scheduleOneOffJob(Context context, String type){
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName serviceComponent = new ComponentName(context, DataService21.class);
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString(DataService.typeKey, type);
        // Because the id is fixed, scheduling another one-off job before this one runs replaces
        // it, along with its type.
        JobInfo.Builder builder = new JobInfo.Builder(10111, serviceComponent);
        builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(10));
        // Latency is 10 ms and the deadline 15 ms; once the deadline passes, the job runs even if
        // the network constraint is not met.
        builder.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(15));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setExtras(bundle);
        builder.setPersisted(true);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // The handlers book the next run from the results, so they are made here on the main thread.
        WeatherUpdateHandler.getInstance(getApplicationContext());
        TwoHourAlarmHandler.getInstance(getApplicationContext());
        FiveHourAlarmHandler.getInstance(getApplicationContext());
        task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                handleJob(params);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                jobFinished(params, false);
            }
        };
        task.execute();
        // Returning true keeps the job open after this method returns; onPostExecute ends it with
        // jobFinished and asks for no reschedule.
        return true;
    }

    public void handleJob(JobParameters params) {
        String type = params.getExtras().getString(DataService.typeKey);
        // A missing type falls back to weather; an unknown type runs nothing, and the job still
        // finishes normally.
        if (type == null)
            type = weatherType;
        if (type.equals(weatherType)) {
            WeatherUtils.updateWidget(this, 5);
        } else if (type.equals(hotwordsType)) {
            HotwordsUpdater.update(this);
        } else if (type.equals(appwallPreloadType)) {
            AdPreloader.preloadAds(this);
        } else if (type.equals(allType)) {
            WeatherUtils.updateWidget(this, 5);
            HotwordsUpdater.update(this);
            AdPreloader.preloadAds(this);
        }
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        if (task != null) {
            // A cancelled AsyncTask skips onPostExecute, so jobFinished is not called for it;
            // returning true asks the scheduler to run the job again.
            task.cancel(true);
        }
        return true;
    }
}
