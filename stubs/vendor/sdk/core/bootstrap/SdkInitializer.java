/*
 * Stand-in for the vendor's bootstrap SDK (not served in any registry here). It only records that
 * it was started.
 */
package vendor.sdk.core.bootstrap;

import android.content.Context;

public class SdkInitializer {
    public static String appId;
    public static boolean debug;
    public static boolean initialized;

    public static void init(Context context, String id, boolean debugMode) {
        appId = id;
        debug = debugMode;
        initialized = true;
    }
}
