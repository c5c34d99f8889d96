/*
 * Checks when the usage-access prompt appears and what the permission helpers report.
 * promptUsageAccess counts its calls and shows a dialog on the fifth call, but only while
 * hasUsageAccess is false. hasUsageAccess reads the usage-stats app-op that setUsageMode writes
 * through the AppOpsManager shadow. resetPromptCount restarts the count, so a later fifth call is
 * possible again. PermissionUtils must see both the runtime grant and the overlay app-op.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppSettings;
import app.util.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class UsageAccessHelperTest {

    /**
     * Writes the usage-stats app-op for this app's uid and package; MODE_DEFAULT reads as no
     * access here and MODE_ALLOWED as access.
     */
    void setUsageMode(Context context, int mode) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                "android:get_usage_stats", Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void promptOnFifthCallOnlyWithoutAccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        setUsageMode(activity, AppOpsManager.MODE_DEFAULT);
        assertFalse(UsageAccessHelper.hasUsageAccess(activity));
        // Calls one to four only advance the count, so no dialog exists yet.
        for (int i = 1; i < 5; i++) {
            UsageAccessHelper.promptUsageAccess(activity);
        }
        assertNull(ShadowDialog.getLatestDialog());
        UsageAccessHelper.promptUsageAccess(activity);
        // The fifth call, still without access, shows the dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // reset forgets the last dialog, so the next null check sees only dialogs created after
        // this point.
        ShadowDialog.reset();
        UsageAccessHelper.promptUsageAccess(activity);
        UsageAccessHelper.promptUsageAccess(activity);
        assertNull(ShadowDialog.getLatestDialog());
        // After the seventh call the counter stored in AppSettings reads 6.
        assertEquals(6, AppSettings.getFavoritePageTimes());

        // With access granted the fifth call shows nothing.
        setUsageMode(activity, AppOpsManager.MODE_ALLOWED);
        assertTrue(UsageAccessHelper.hasUsageAccess(activity));
        // The counter starts over, so the next five calls reach a fifth call again, this time with
        // access granted.
        UsageAccessHelper.resetPromptCount();
        for (int i = 0; i < 5; i++) {
            UsageAccessHelper.promptUsageAccess(activity);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionsNeedGrantAndAppOp() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PermissionUtils.hasPermissions(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.hasPermissions(app, Manifest.permission.CAMERA));
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        // An errored overlay app-op alone is enough for canDrawOverlays to report false.
        assertFalse(PermissionUtils.canDrawOverlays(app));
    }
}
