/*
 * Holds one static PrefsWrapper over the private launcher_shared_preferenes file; getInstance
 * returns null until init runs, and each init replaces it.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHolder {

    public static PrefsWrapper instance;

    public static PrefsWrapper getInstance() {
        return instance;
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("launcher_shared_preferenes", Context.MODE_PRIVATE);
        instance = new PrefsWrapper(prefs);
    }

}
