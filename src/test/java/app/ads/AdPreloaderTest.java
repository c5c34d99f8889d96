/*
 * Checks that each AdPreloader.preloadAds call adds exactly one preload request to the ad SDK's
 * recorded list, and that once a FiveHourAlarmHandler singleton exists, the same call also leaves
 * message 1 queued on it. The singleton field is cleared before and after the test so neither this
 * test nor later ones start with a handler left over.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.launcher.alarm.FiveHourAlarmHandler;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPreloaderTest {

    @Test
    public void preloadsOneAdAndAsksTheFiveHourHandlerToReschedule() {
        Context context = RuntimeEnvironment.getApplication();
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        // Counts are measured from this baseline because the SDK object comes from a factory and
        // may already hold preloads made by earlier tests in the same process.
        int before = sdk.preloads.size();
        // With no handler yet only the preload happens.
        FiveHourAlarmHandler.instance = null;
        AdPreloader.preloadAds(context);
        assertEquals(before + 1, sdk.preloads.size());

        FiveHourAlarmHandler handler = FiveHourAlarmHandler.getInstance(context);
        AdPreloader.preloadAds(context);
        assertEquals(before + 2, sdk.preloads.size());
        // The second preload's parameter map carries ad_num 1, one ad per request.
        assertEquals(1, sdk.preloads.get(before + 1).get("ad_num"));
        assertTrue(handler.hasMessages(1));
        // Removes the queued message so it cannot fire during a later test.
        handler.removeMessages(1);
        FiveHourAlarmHandler.instance = null;
    }
}
