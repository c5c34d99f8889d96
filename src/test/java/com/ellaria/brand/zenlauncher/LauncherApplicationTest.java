/*
 * Checks LauncherApplication as Robolectric creates it: it registers itself as the static
 * instance, marks the SDK initializer done and gives the SDK factory itself as context. The second
 * test fakes the running process as a ":remote" one and reruns onCreate. It then checks that the
 * WebView data directory suffix equals that process name.
 */
package com.ellaria.brand.zenlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.webkit.WebViewFactory;

import org.robolectric.RuntimeEnvironment;

import com.mintegral.msdk.out.MIntegralSDKFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import vendor.sdk.core.bootstrap.SdkInitializer;

@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {

    @Test
    public void startsTheSdks() {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LauncherApplication.getInstance());
        assertTrue(SdkInitializer.initialized);
        assertSame(app, MIntegralSDKFactory.getMIntegralSDK().context);
    }

    @Test
    public void otherProcessGetsItsOwnWebViewSuffix() {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                "com.ellaria.zenlauncher:remote", android.os.Process.myPid(), null);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Only this process is listed, under the test pid, so getProcessName resolves to the
        // remote name.
        Shadows.shadowOf(manager).setProcesses(Collections.singletonList(info));
        assertEquals("com.ellaria.zenlauncher:remote", app.getProcessName(app));
        app.onCreate();
        assertSame(app, LauncherApplication.getInstance());
        // The suffix is read by reflection from WebViewFactory's static getDataDirectorySuffix.
        assertEquals("com.ellaria.zenlauncher:remote", ReflectionHelpers.callStaticMethod(WebViewFactory.class, "getDataDirectorySuffix"));
    }
}
