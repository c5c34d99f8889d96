/*
 * Robolectric tests for the advanced setting, which depends on MyDeviceManager being an active
 * device admin. confirm() taps the admin row, presses OK in the AlertDialog it shows, then idles
 * the main looper. Without admin rights, a stored true flag is cleared at launch, and OK starts
 * the add-device-admin request, whose result code sets or clears the flag. With the admin already
 * active, each OK simply flips the flag and starts nothing.
 */
package com.ellaria.brand.zenlauncher.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.LauncherSettings;

@RunWith(RobolectricTestRunner.class)
public class ZenAdvancedSettingTest {

    Application app = RuntimeEnvironment.getApplication();

    ZenAdvancedSetting open() {
        return Robolectric.buildActivity(ZenAdvancedSetting.class).setup().get();
    }

    /** Taps the admin row and OK in the dialog it shows. */
    void confirm(ZenAdvancedSetting activity) {
        activity.adminLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work the OK click posted before the test checks the outcome.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutAdminTheFlagIsClearedAndOkAsksForTheAdmin() {
        LauncherSettings.setSettingAdvanced(true);
        ZenAdvancedSetting activity = open();
        // The stored true is overridden at launch because no admin is active.
        assertFalse(LauncherSettings.isSettingAdvanced());
        assertFalse(activity.adminToggle.isChecked());

        confirm(activity);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        ComponentName admin = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        // The request names MyDeviceManager as the admin component to add.
        assertEquals(MyDeviceManager.class.getName(), admin.getClassName());

        // -1 is Activity.RESULT_OK, which turns both the flag and the toggle on. The 0 that
        // follows is RESULT_CANCELED and turns both off again.
        shadowOf(activity).receiveResult(request, -1, null);
        assertTrue(LauncherSettings.isSettingAdvanced());
        assertTrue(activity.adminToggle.isChecked());
        shadowOf(activity).receiveResult(request, 0, null);
        assertFalse(LauncherSettings.isSettingAdvanced());
        assertFalse(activity.adminToggle.isChecked());
    }

    @Test
    public void withActiveAdminOkFlipsTheFlag() {
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Making MyDeviceManager the active admin lets the stored true flag stand at launch.
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, MyDeviceManager.class));
        LauncherSettings.setSettingAdvanced(true);
        ZenAdvancedSetting activity = open();
        assertTrue(activity.adminToggle.isChecked());

        confirm(activity);
        assertFalse(LauncherSettings.isSettingAdvanced());
        assertFalse(activity.adminToggle.isChecked());
        confirm(activity);
        assertTrue(LauncherSettings.isSettingAdvanced());
        assertTrue(activity.adminToggle.isChecked());
        // No admin request is started on this path.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }
}
