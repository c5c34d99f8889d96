/*
 * Checks three device-state helpers against Robolectric shadows of KeyguardManager,
 * ActivityManager and TelephonyManager. ForegroundAppHelper and TelephonyInfo keep static fields,
 * a cached ActivityManager and a singleton. Each test nulls them first so the helper fetches its
 * services from the shadowed application.
 */
package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Device2HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keyguardStateIsRead() {
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // With the shadow left at its defaults, the keyguard reads as unlocked.
        assertFalse(KeyguardUtil.isKeyguardLocked(app));
        shadowOf(km).setKeyguardLocked(true);
        shadowOf(km).setIsKeyguardSecure(true);
        assertTrue(KeyguardUtil.isKeyguardLocked(app));
        assertTrue(KeyguardUtil.isSecure(app, false));
    }

    @Test
    public void foregroundPackageComesFromTheFirstForegroundProcess() {
        ForegroundAppHelper.activityManager = null;
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo("com.front", 42, new String[]{"com.front"});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertEquals("com.front", ForegroundAppHelper.getForegroundPackage(app));
        // The shadow holds this same process object, so changing its importance to CACHED leaves
        // no foreground process and the helper returns null.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertNull(ForegroundAppHelper.getForegroundPackage(app));
    }

    @Test
    public void slotsAreReadOnlyWithPhoneStatePermission() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(1, "imei-1");
        shadowOf(tm).setSimState(0, TelephonyManager.SIM_STATE_READY);

        TelephonyInfo.ourInstance = null;
        // Without READ_PHONE_STATE the slot-1 device id is not read, even though the shadow has
        // one.
        assertFalse(TelephonyInfo.getInstance(app).hasDeviceIdSlot1());

        // The singleton is dropped again so the next getInstance reads the slots with the
        // permission granted.
        TelephonyInfo.ourInstance = null;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyInfo info = TelephonyInfo.getInstance(app);
        assertEquals("imei-1", info.deviceIdSlot1);
        assertTrue(info.isSimReadySlot0());
        // Slot 1's SIM state was never set, so it stays not ready while slot 0 is READY.
        assertFalse(info.isSimReadySlot1());
    }
}
