package app.telemetry;

import android.os.Environment;

/**
 * Facts about the device the reports need.
 */
public class SystemInfo {
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
