/*
 * Stand-in for the vendor's search hot-words updater (not served in any registry here; its server
 * can't be had). It fetches nothing: it only records when it was asked to update.
 */
package vendor.app.core.base.hotwords;

import android.content.Context;

public class HotwordsUpdater {
    public static long lastUpdate;

    public static void update(Context context) {
        lastUpdate = System.currentTimeMillis();
    }
}
