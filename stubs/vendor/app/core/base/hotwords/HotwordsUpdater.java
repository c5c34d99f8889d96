/*
 * Stand-in for the vendor's search hot-words updater (not served in any registry here; its server
 * can't be had). It fetches nothing: it records when it was asked to update and, as the ad
 * preload does with its handler, signals the two-hour handler to book the next run.
 */
package vendor.app.core.base.hotwords;

import android.content.Context;
import android.os.Handler;

import app.launcher.alarm.TwoHourAlarmHandler;

public class HotwordsUpdater {
    public static long lastUpdate;

    public static void update(Context context) {
        lastUpdate = System.currentTimeMillis();
        Handler handler = TwoHourAlarmHandler.getInstance();
        if (handler != null) {
            handler.obtainMessage(1).sendToTarget();
        }
    }
}
