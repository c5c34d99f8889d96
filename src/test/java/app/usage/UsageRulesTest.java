/*
 * Checks the alert and tip rules in UsageFloatWindow, UsageData and AppUsageItem. ring sets the
 * static pickup and screen-time counters and calls computeRingState. It then reads back the static
 * ring icon, angle and text. lastShownRes remembers the last alert shown, so a tier appears once
 * and later only repeats at the next step. The other tests cover the per-app ring tiers, the
 * checks that gate showTip, and color choice by time.
 */
package app.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Process;

import com.ellaria.brand.zenlauncher.LauncherModel;
import com.ellaria.brand.zenlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.launcher.RecentApps;
import app.model.AppInfo;
import app.prefs.LauncherSettings;

@RunWith(RobolectricTestRunner.class)
public class UsageRulesTest {

    Application app;
    UsageFloatWindow window;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new window per test; lastShownRes goes back to -1 because it is static and the tier
        // checks depend on it.
        window = new UsageFloatWindow(app);
        UsageFloatWindow.lastShownRes = -1;
    }

    /** The alert's ring for the counters, as "icon angle text", or "none". */
    String ring(long pickups, long minutes) {
        UsageFloatWindow.pickupCount = pickups;
        // Counters are stored in seconds, so minutes are multiplied by 60.
        UsageFloatWindow.totalSeconds = minutes * 60;
        window.computeRingState();
        if (UsageFloatWindow.ringAngle <= 0f) {
            return "none";
        }
        return UsageFloatWindow.ringIconRes + " " + (int) UsageFloatWindow.ringAngle + " "
                + UsageFloatWindow.ringTextRes;
    }

    @Test
    public void alertTiersRepeatAndRegimes() {
        // Pickups lead: tiers at 50, 125, 200, then every 20.
        assertEquals("none", ring(49, 0));
        // 50 pickups reach the first tier: a 90 degree ring.
        assertEquals(R.drawable.ic_sent_2 + " 90 " + R.string.contradiction_text, ring(50, 0));
        // With that tier marked as shown, 60 pickups show nothing.
        UsageFloatWindow.lastShownRes = R.string.contradiction_text;
        assertEquals("none", ring(60, 0));
        assertEquals(R.drawable.ic_sent_mid + " 225 " + R.string.comtradication_text, ring(125, 0));
        assertEquals(R.drawable.ic_sent_3 + " 360 " + R.string.concern_text, ring(200, 0));
        // Past 200 the alert repeats every 20 pickups, so it shows at 220 but not at 210.
        assertEquals("none", ring(210, 0));
        assertEquals(R.drawable.ic_sent_3 + " 360 " + R.string.concern_text, ring(220, 0));
        // Minutes lead: tiers at 120, 240, 360, then every 60.
        assertEquals(R.drawable.ic_sent_2 + " 120 " + R.string.highlight_tips_text, ring(0, 120));
        // Past 360 minutes it repeats every 60, so 390 shows nothing and 420 does.
        assertEquals("none", ring(0, 390));
        assertEquals(R.drawable.ic_sent_3 + " 360 " + R.string.highlight_text, ring(0, 420));
        // Neither leads: minutes / 5 + pickups, tiers at 120, 190, 270.
        assertEquals(R.drawable.ic_sent_mid + " 266 " + R.string.accept_text, ring(140, 300));
        assertEquals(R.drawable.ic_sent_3 + " 360 " + R.string.acceptable_text, ring(200, 350));
        assertEquals("none", ring(0, 0));
    }

    @Test
    public void appTipTiersAndSwitches() {
        // Arguments are seconds: under 30 minutes leaves no icon (-1), and 30 minutes gives the
        // first icon at 120 degrees.
        window.updateRingForMinutes(29 * 60);
        assertEquals(-1, UsageFloatWindow.ringIconRes);
        window.updateRingForMinutes(30 * 60);
        assertEquals(R.drawable.ic_sent_2, UsageFloatWindow.ringIconRes);
        assertEquals(120f, UsageFloatWindow.ringAngle, 0f);
        window.updateRingForMinutes(60 * 60);
        assertEquals(R.drawable.ic_sent_mid, UsageFloatWindow.ringIconRes);
        window.updateRingForMinutes(90 * 60);
        // 60 minutes moves to the middle icon, and 90 minutes fills the ring to 360 degrees.
        assertEquals(360f, UsageFloatWindow.ringAngle, 0f);
        // formatDuration(90) gives "1.5" with donation_count, while formatDuration(5400) gives
        // "1.5" with time_tip.
        assertEquals("1.5" + app.getString(R.string.donation_count), window.formatDuration(90));
        assertEquals("1.5" + app.getString(R.string.time_tip), window.formatDuration(5400));

        // The overlay app-op must be allowed, or no tip view is added in any case below.
        Shadows.shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        AppInfo info = new AppInfo();
        info.componentName = new ComponentName("com.example.game", "com.example.game.Main");
        info.title = "Game";
        info.icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        RecentApps.candidateApps.add(info);
        try {
            // Under 30 minutes no tip is shown.
            window.showTip("com.example.game", 29 * 60);
            assertNull(window.tipView);
            // A package missing from RecentApps' candidates gets no tip.
            window.showTip("com.example.unknown", 60 * 60);
            assertNull(window.tipView);
            // Turning tips off in LauncherSettings stops the tip.
            LauncherSettings.setSettingTips(false);
            window.showTip("com.example.game", 60 * 60);
            assertNull(window.tipView);
            LauncherSettings.setSettingTips(true);
            // LauncherModel.tipsBlocked stops the tip too; the tip shows only once both gates are
            // open.
            LauncherModel.tipsBlocked = true;
            window.showTip("com.example.game", 60 * 60);
            assertNull(window.tipView);
            LauncherModel.tipsBlocked = false;
            window.showTip("com.example.game", 60 * 60);
            assertNotNull(window.tipView);
        } finally {
            // candidateApps is static, so the added entry is removed even when an assertion fails.
            RecentApps.candidateApps.remove(info);
        }
    }

    @Test
    public void monthlyTotalsScaleTheDailyTiers() {
        // A month of three hours a day takes the tier of one such day.
        UsageData month = new UsageData();
        // 30 days of three hours each, with period 3, give normal_text_color, the same color as
        // one three-hour day.
        month.period = 3;
        month.setSeconds(30 * 3 * 3600);
        assertEquals(R.color.normal_text_color, month.getIconRes());
    }

    @Test
    public void appRowColorsFollowMinutes() {
        AppUsageItem item = new AppUsageItem();
        item.setTotalTime(180);
        item.setUsedMinutes(90);
        // 90 of 180 minutes is 50 percent.
        assertEquals(50, item.getPercent());
        // At 90 minutes the row is noteworthy, at 60 it is info, and at 59 it is soft.
        assertEquals(R.color.noteworthy_text_color, item.getColor());
        item.setUsedMinutes(60);
        assertEquals(R.color.info_tip_text_color, item.getColor());
        item.setUsedMinutes(59);
        assertEquals(R.color.soft_text_color, item.getColor());
    }
}
