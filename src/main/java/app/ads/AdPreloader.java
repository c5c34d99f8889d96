/*
 * Asks the ad SDK to preload one ad for a single unit id with layout type 3, then posts message 1
 * to the shared alarm handler, so every preload call also wakes that handler.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;

import app.launcher.alarm.FiveHourAlarmHandler;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.HashMap;
import java.util.Map;

public class AdPreloader {
    public static void preloadAds(Context context) {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 3);
        preloadMap.put("unit_id", "YOUR_AD_UNIT_ID");
        preloadMap.put("ad_num", 1);
        sdk.preload(preloadMap);

        Handler alarmHandler = FiveHourAlarmHandler.getInstance();
        // The message is sent only when a handler instance exists; without one, the preload above
        // still runs.
        if (alarmHandler != null) {
            alarmHandler.obtainMessage(1).sendToTarget();
        }
    }
}
