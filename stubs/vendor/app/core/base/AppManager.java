/*
 * Stand-in for the vendor's app manager (not served in any registry here). It keeps
 * nothing.
 */
package vendor.app.core.base;

import android.content.Context;

public class AppManager {
    public static AppManager instance;

    public static void init(Context context) {
        getInstance();
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void release() {
    }
}
