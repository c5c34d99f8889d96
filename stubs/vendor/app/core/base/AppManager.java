/*
 * Stand-in for the vendor's app manager (not served in any registry here). It holds the
 * application context between init and release.
 */
package vendor.app.core.base;

import android.content.Context;

public class AppManager {
    public static AppManager instance;
    public Context context;

    public static void init(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void release() {
        context = null;
    }
}
