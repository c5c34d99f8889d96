/*
 * Stand-in for the vendor's bootstrap SDK (not served in any registry here). It only records that
 * it was started.
 */
package vendor.sdk.core.bootstrap;

import android.content.Context;

public class SdkInitializer {
    public static boolean initialized;

    public static void init(Context context, String id, boolean debugMode) {
        initialized = true;
    }
}
