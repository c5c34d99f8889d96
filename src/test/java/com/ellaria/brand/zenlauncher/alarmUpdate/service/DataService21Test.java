/*
 * Robolectric tests for the job-based data updates. A one-off job is booked through
 * DataService21.scheduleOneOffJob. runPendingJob then builds the JobParameters the scheduler would
 * pass and hands them to a newly created service. The tests check what that run stores and which
 * periodic jobs it books. pendingType turns a pending JobInfo into a once/periodic label followed
 * by its type extra, so one assertEquals checks both. WeatherTestSupport is started before each
 * test and stopped after it, and checks on the service's results wait through
 * WeatherTestSupport.await rather than asserting at once.
 */
package com.ellaria.brand.zenlauncher.alarmUpdate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;

import app.weather.model.Place;
import app.weather.search.WeatherUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import vendor.app.core.base.hotwords.HotwordsUpdater;
import weather.WeatherTestSupport;

@RunWith(RobolectricTestRunner.class)
public class DataService21Test {
    Context app;
    JobScheduler scheduler;

    @Before
    public void setUp() throws Exception {
        WeatherTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        // The scheduler comes from the same application the code under test books its jobs on, so
        // getPendingJob can see those jobs.
        scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @After
    public void tearDown() {
        WeatherTestSupport.stop();
    }

    /** Runs the job the scheduler holds, as the system would, through a new DataService21. */
    void runPendingJob() throws Exception {
        // 10111 is the id the one-off job is booked under, and its extras carry the type the
        // service reads. getPendingJob returns null when nothing is booked under that id, so
        // calling this before scheduleOneOffJob throws a NullPointerException.
        PersistableBundle extras = scheduler.getPendingJob(10111).getExtras();
        // JobParameters offers no public constructor to call, so the declared constructor with the
        // most parameters is picked by reflection rather than by naming an exact signature.
        Constructor<?> longest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (longest == null || c.getParameterCount() > longest.getParameterCount()) longest = c;
        }
        Class<?>[] types = longest.getParameterTypes();
        Object[] args = new Object[types.length];
        // Each parameter is filled by its type: the extras go into the PersistableBundle slot,
        // 10111 into every int, false into every boolean and null into anything else. For example,
        // an (int, PersistableBundle, boolean) list gets (10111, extras, false).
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == PersistableBundle.class ? extras
                    : types[i] == int.class ? 10111 : types[i] == boolean.class ? false : null;
        }
        // The chosen constructor is not public, so access has to be opened before newInstance.
        longest.setAccessible(true);
        DataService21 service = Robolectric.buildService(DataService21.class).create().get();
        // A true return from onStartJob means the work goes on after the call returns, which is
        // why the results are awaited afterwards.
        assertTrue(service.onStartJob((JobParameters) longest.newInstance(args)));
    }

    String pendingType(int id) {
        JobInfo job = scheduler.getPendingJob(id);
        // For example, a one-off job whose type extra is weather gives "once weather".
        return (job.isPeriodic() ? "periodic " : "once ") + job.getExtras().getString(DataService.typeKey);
    }

    @Test
    public void weatherJobUpdatesTheSavedCityAndBooksTheNextUpdate() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The saved place is what the weather job updates.
        WeatherUtils.savePlace(prefs, new Place("44418", "London", "United Kingdom"));
        DataService21.scheduleOneOffJob(app, DataService21.weatherType);
        assertEquals("once weather", pendingType(10111));

        runPendingJob();
        WeatherTestSupport.await(() -> WeatherUtils.loadWeather(prefs) != null);
        assertEquals("London", WeatherUtils.loadWeather(prefs).getLocation().getCity());
        assertEquals(10, WeatherUtils.loadWeather(prefs).getForecasts().size());
        // After its run, the weather job books itself again as a periodic job under
        // DataService.weatherRequest.
        assertEquals("periodic weather", pendingType(DataService.weatherRequest));
    }

    @Test
    public void theFirstRunBooksEachTypesJobBesideTheOthersAlsoThroughTheAlarm() throws Exception {
        WeatherUtils.savePlace(PreferenceManager.getDefaultSharedPreferences(app), new Place("44418", "London", "United Kingdom"));
        // The launcher's first run does all types; each books its own periodic job.
        DataService21.scheduleOneOffJob(app, DataService21.allType);
        runPendingJob();
        int[] ids = {DataService.weatherRequest, DataService.twoHourRequest, DataService.fiveHourRequest};
        // The three periodic jobs are waited for together, because they need not appear at the
        // same moment.
        WeatherTestSupport.await(() -> Arrays.stream(ids).allMatch(id -> scheduler.getPendingJob(id) != null));
        // Each id holds its own type: weather, hotwords and the appwall preload.
        assertEquals("periodic weather", pendingType(ids[0]));
        assertEquals("periodic hotwords", pendingType(ids[1]));
        assertEquals("periodic mobvista_appwall_preload", pendingType(ids[2]));

        // Before 21 an alarm starts DataService with the type.
        HotwordsUpdater.lastUpdate = 0;
        // lastUpdate is zeroed just before this, so the earlier job run cannot already satisfy the
        // wait below.
        DataService.scheduleAlarm(app, System.currentTimeMillis() + 1000, DataService.twoHourRequest, DataService.twoHourJob);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is unwrapped into the Intent it would deliver, which names the
        // type for DataService.
        Intent started = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        // startCommand delivers that intent as if the alarm had fired, with flags 0 and start id
        // 1.
        Robolectric.buildService(DataService.class, started).create().startCommand(0, 1);
        WeatherTestSupport.await(() -> HotwordsUpdater.lastUpdate > 0);
    }
}
