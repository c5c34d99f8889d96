package app.compat;

import android.content.Context;

import androidx.core.content.PermissionChecker;

/**
 * Whether a permission is granted and its app op allowed, so a permission the user revoked
 * through app ops counts as denied.
 */
public class PermissionCheckCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission);
    }
}
