/*
 * Robolectric tests for the usage tips screen, which shows one page per day of recorded usage.
 * save() stores usage reports through LauncherModel for a day given as an offset from today.
 * start() builds the activity and idles the main looper so the loads posted at creation finish.
 * setUp makes paused AsyncTasks run inline and tearDown resets that, so every load completes
 * within idle(). The tests cover page counts and keys, each page's figures and app list, loads on
 * page change, the pager's snapping, and updates driven by UsageReceiver broadcasts.
 */
package com.ellaria.brand.zenlauncher.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaria.brand.zenlauncher.LauncherModel;
import com.ellaria.brand.zenlauncher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.core.home.main.model.UsageReport;
import app.base.launcher.core.usage.UsageStatsProvider;
import app.device2.DateUtils;
import app.prefs.LauncherSettings;
import app.usage.UsageFloatWindow;
import app.usage.UsageReceiver;

@RunWith(RobolectricTestRunner.class)
public class TipsSettingTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runnable::run executes each task's background work at once on the calling thread, so its
        // result is posted to the main looper without waiting on a thread pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * day is relative to today, so -1 is yesterday. The same report is saved count times, so count
     * is the number of records for that day and type.
     */
    void save(int day, int type, long duration, int count) {
        UsageReport report = new UsageReport();
        report.date = DateUtils.getShortDateAfterDays(day);
        report.type = type;
        report.duration = duration;
        for (int i = 0; i < count; i++) {
            LauncherModel.saveUsageReport(app, report);
        }
    }

    TipsSetting start() {
        TipsSetting activity = Robolectric.buildActivity(TipsSetting.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesForTwoDaysOfData() {
        // Yesterday's page later reads 3 and 30 minutes, in line with three type 2 records and
        // 1800 seconds of type 1.
        save(-1, 2, 0, 3);
        save(-1, 1, 1800, 1);
        save(0, 2, 0, 2);
        save(0, 1, 5400, 1);
        // Yesterday 90 minutes in this app, today none.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        // Noon yesterday keeps the 90-minute window within that day.
        day.set(Calendar.HOUR_OF_DAY, 12);
        long noon = day.getTimeInMillis();
        // The stats give this app 5400000 ms, or 90 minutes, in the foreground; this becomes
        // yesterday's single app row.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(app.getPackageName()).setFirstTimeStamp(noon)
                        .setLastTimeStamp(noon + 5400000L).setLastTimeUsed(noon + 5400000L)
                        .setTotalTimeInForeground(5400000L).build());

        // Today's counters come from the tracking, as in the running launcher.
        new UsageFloatWindow(app).recordUsage();
        TipsSetting activity = start();
        // Two days of data give two pages, keyed yesterday then today, and the gallery has one
        // entry per page.
        assertEquals(2, activity.pagedView.getChildCount());
        assertEquals(Arrays.asList(DateUtils.getShortDateAfterDays(-1), DateUtils.currentDate()),
                activity.pageKeys);
        assertEquals(2, activity.gallery.getAdapter().getCount());

        // Today: 2 pickups, 1.5 h, no apps, and the empty view is this page's own.
        View today = activity.pagedView.getChildAt(1);
        assertEquals("2", text(today, R.id.apps_time));
        // 5400 seconds shows as 1.5 with the hour unit. Yesterday's 1800 seconds, being under an
        // hour, shows as 30 with the minute unit.
        assertEquals("1.5", text(today, R.id.action_hour));
        assertEquals(app.getString(R.string.hour_text), text(today, R.id.action_hour_textView));
        ListView todayList = today.findViewById(R.id.list_app);
        assertNull(todayList.getAdapter());
        assertSame(today.findViewById(R.id.no_apps_textView), todayList.getEmptyView());
        assertEquals(View.VISIBLE, today.findViewById(R.id.no_apps_textView).getVisibility());

        // Yesterday loads when its page is shown, into its own list even when today's page is
        // back before the load ends.
        activity.onPageChanged(0);
        // Yesterday's load only runs at idle(), after the switch back to today.
        activity.onPageChanged(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(todayList.getAdapter());
        View yesterday = activity.pagedView.getChildAt(0);
        assertEquals("3", text(yesterday, R.id.apps_time));
        assertEquals("30", text(yesterday, R.id.action_hour));
        assertEquals(app.getString(R.string.mm_text), text(yesterday, R.id.action_hour_textView));
        ListView list = yesterday.findViewById(R.id.list_app);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // 90 minutes shows as 1.5 hours, and the single app's bar is full at 100.
        assertEquals("1.5" + app.getString(R.string.hours), text(row, R.id.time_card_text));
        assertEquals(100, ((NumberProgressBar) row.findViewById(R.id.card_progressBar)).getProgress());

        // The toggle turns the tips off.
        activity.toggleSwitch.performClick();
        // The toggle writes the tips setting straight away.
        assertFalse(LauncherSettings.isSettingTips());
    }

    @Test
    public void dayCountingAndEmptyDays() {
        // Nothing recorded: only today, with zeros and its empty list.
        UsageFloatWindow.pickupCount = 0;
        // The static tracking counters are zeroed so no usage is left over. With no records,
        // getPageKey returns null.
        UsageFloatWindow.totalSeconds = 0;
        assertNull(UsageStatsProvider.getPageKey(app));
        TipsSetting activity = start();
        assertEquals(1, activity.pagedView.getChildCount());
        View today = activity.pagedView.getChildAt(0);
        assertEquals("0", text(today, R.id.apps_time));
        assertEquals("0", text(today, R.id.action_hour));
        assertEquals(View.VISIBLE, today.findViewById(R.id.no_apps_textView).getVisibility());

        // First record three days back: four pages, the days between are empty.
        save(-3, 2, 0, 1);
        activity = start();
        // A record three days back gives four pages, one for each day from then through today.
        assertEquals(4, activity.pagedView.getChildCount());
        // Page 1 is two days back, which has no records, so it shows zeros and its own empty view.
        activity.onPageChanged(1);
        shadowOf(Looper.getMainLooper()).idle();
        View empty = activity.pagedView.getChildAt(1);
        assertEquals("0", text(empty, R.id.apps_time));
        assertSame(empty.findViewById(R.id.no_apps_textView),
                ((ListView) empty.findViewById(R.id.list_app)).getEmptyView());
        activity.onPageChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 0 shows the single pickup saved three days back.
        assertEquals("1", text(activity.pagedView.getChildAt(0), R.id.apps_time));
    }

    @Test
    public void dragWithNoPageSetSnapsBackToTheFirstPage() {
        SwitchPagedView pager = new SwitchPagedView(app, null);
        for (int i = 0; i < 3; i++) {
            pager.addView(new View(app));
        }
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // Three pages, each 720 px wide, are laid out side by side.
        pager.layout(0, 0, 720, 1000);
        List<Integer> pages = new ArrayList<>();
        pager.setOnPageChangedListener(pages::add);
        // A slow, short drag to the left, then release.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {400, 300, 250, 250};
        for (int i = 0; i < actions.length; i++) {
            // The drag moves 150 px left over 15 seconds of event time. Released there, the pager
            // settles back, and the listener hears page 0 exactly once.
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 5000L, actions[i], xs[i], 500, 0));
        }
        assertEquals(Arrays.asList(0), pages);
    }

    @Test
    public void openPageFollowsNewRecords() {
        // The receiver is registered so that a user-present broadcast turns into a new record.
        UsageReceiver receiver = UsageReceiver.register(app);
        ActivityController<TipsSetting> controller = Robolectric.buildActivity(TipsSetting.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View today = controller.get().pagedView.getChildAt(0);
        assertEquals("0", text(today, R.id.apps_time));
        controller.pause();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast arrives while the activity is paused, yet the page already shown changes
        // from 0 to 1 once the looper idles.
        assertEquals("1", text(today, R.id.apps_time));
        controller.destroy();
        // Releases the activity and the receiver registered at the start.
        receiver.unregister(app);
    }
}
