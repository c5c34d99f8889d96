package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Whether the process holds a permission (granted in the manifest or at run time).
 */
public class ContextPermissionCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
