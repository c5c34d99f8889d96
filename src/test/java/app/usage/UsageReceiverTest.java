/*
 * Runs UsageReceiver end to end on the Robolectric main looper. send delivers a broadcast and
 * idles the looper so the receiver has acted before any check. Screen and unlock broadcasts become
 * records that UsageStatsProvider reads back. Unlocks update UsageFloatWindow's static counters,
 * which can lead to an alert overlay, or to a per-app tip when usage stats show long use of a
 * candidate app. Tip broadcasts add and remove the overlay window, and can open TipsSetting.
 */
package app.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ellaria.brand.zenlauncher.LauncherModel;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.tips.TipsSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import app.base.launcher.core.usage.UsageStatsProvider;
import app.core.home.main.model.UsageReport;
import app.device2.DateUtils;
import app.launcher.RecentApps;
import app.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class UsageReceiverTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The window's counters are static, so each test zeroes them and sets lastShownRes to -1
        // so no alert tier counts as already shown.
        UsageFloatWindow.pickupCount = 0;
        UsageFloatWindow.totalSeconds = 0;
        UsageFloatWindow.lastShownRes = -1;
    }

    void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves count copies of one report for today; the unlock test uses type 2 reports, so 49 of
     * them make the next unlock the 50th.
     */
    void save(int type, long duration, int count) {
        UsageReport report = new UsageReport();
        report.date = DateUtils.currentDate();
        report.type = type;
        report.duration = duration;
        for (int i = 0; i < count; i++) {
            LauncherModel.saveUsageReport(app, report);
        }
    }

    /**
     * Sets the overlay app-op to allowed so the window can add its views.
     */
    void allowOverlays() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @Test
    public void screenAndUnlockBroadcastsAreRecordedAndReadBack() {
        UsageReceiver.register(app);
        // SystemClock.sleep moves Robolectric's clock: 90 s on before screen-off, then 30 s from
        // screen-on to unlock, 120 s of screen time in all.
        SystemClock.sleep(90000);
        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_SCREEN_ON);
        SystemClock.sleep(30000);
        send(Intent.ACTION_USER_PRESENT);
        // Each unlock counts, so two unlocks give two pickups.
        send(Intent.ACTION_USER_PRESENT);

        UsageData today = UsageStatsProvider.getUsageData(app, 0);
        // getTime gives today's pickups and getSeconds today's screen-on seconds.
        assertEquals(2, today.getTime());
        assertEquals(120f, today.getSeconds(), 0f);
        assertEquals(2, UsageFloatWindow.pickupCount);
        assertEquals(120, UsageFloatWindow.totalSeconds);
        assertEquals(DateUtils.currentDate(), UsageStatsProvider.getPageKey(app));
        // Yesterday has no records.
        assertEquals(0, UsageStatsProvider.getUsageData(app, -1).getTime());
    }

    @Test
    public void unlockPastThresholdShowsAlertThenAppTip() {
        allowOverlays();
        save(2, 0, 49);
        UsageReceiver receiver = UsageReceiver.register(app);
        // This is the 50th unlock, the first alert tier; the alert is posted with a 2 s delay, so
        // no view exists yet.
        send(Intent.ACTION_USER_PRESENT);
        // The alert waits 2 s.
        assertNull(receiver.floatWindow.secondaryTipView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        UsageFloatWindow window = receiver.floatWindow;
        assertNotNull(window.secondaryTipView);
        assertEquals(app.getString(R.string.contradiction_text),
                ((TextView) window.secondaryTipView.findViewById(R.id.content)).getText().toString());
        assertEquals("50 times",
                ((TextView) window.secondaryTipView.findViewById(R.id.number)).getText().toString());
        // The alert view has been added to the shadow window manager, not only built.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE)))
                .getViews().contains(window.secondaryTipView));

        // Swiped away.
        window.onTouch(window.secondaryTipView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        window.onTouch(window.secondaryTipView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 0, 0));
        window.onTouch(window.secondaryTipView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 0, 0));
        assertNull(window.secondaryTipView);
        assertFalse(window.visible);

        // 45 minutes in the app in front gives its tip on the next unlock.
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // The per-app tip needs usage access granted and an activity that resolves the usage
        // access settings intent.
        shadowOf(appOps).setMode("android:get_usage_stats", Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.settings.USAGE_ACCESS_SETTINGS"), new android.content.pm.ResolveInfo());
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Usage stats report 45 minutes in the foreground for the video package, ending now.
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder
                .newBuilder().setPackageName("com.example.video").setFirstTimeStamp(now - 1000)
                .setLastTimeStamp(now).setLastTimeUsed(now).setTotalTimeInForeground(45 * 60000L).build());
        AppInfo video = new AppInfo();
        video.componentName = new ComponentName("com.example.video", "com.example.video.Main");
        video.title = "Video";
        video.icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The package must be among RecentApps' candidates for a tip to show; the static list is
        // cleaned at the end.
        RecentApps.candidateApps.add(video);
        send(Intent.ACTION_USER_PRESENT);
        assertNotNull(window.tipView);
        // The tip's time text is "45.0" followed by the donation_count string.
        assertEquals("45.0" + app.getString(R.string.donation_count),
                ((TextView) window.tipView.findViewById(R.id.time_text)).getText().toString());
        RecentApps.candidateApps.remove(video);
    }

    @Test
    public void usageAccessTipBroadcastsShowAndHideOverlay() {
        allowOverlays();
        UsageReceiver receiver = UsageReceiver.register(app);
        send(UsageReceiver.ACTION_TIP_SHOW);
        // The overlay appears after the looper has run for 500 ms of clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(receiver.overlayWindow.overlayView);
        send(UsageReceiver.ACTION_TIP_REMOVE);
        // Removal needs the looper to run for a further second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(receiver.overlayWindow.overlayView);

        // Back with usage access granted, the usage pages open; without it, nothing does.
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode("android:get_usage_stats", Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_DEFAULT);
        // Started activities are cleared so the next check sees only what this remove broadcast
        // starts.
        shadowOf(app).clearNextStartedActivities();
        send(UsageReceiver.ACTION_TIP_REMOVE);
        // Without usage access the remove broadcast opens no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(appOps).setMode("android:get_usage_stats", Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        send(UsageReceiver.ACTION_TIP_REMOVE);
        // With access granted, the remove broadcast opens TipsSetting.
        assertEquals(TipsSetting.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
