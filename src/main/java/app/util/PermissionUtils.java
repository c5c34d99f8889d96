/*
 * Answers two permission questions, with a different check for each range of Android releases:
 * whether the app may draw over other apps, and whether every named runtime permission is granted.
 * Both methods are static and keep no state. On releases older than the checks they use, both
 * report true.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.compat.ContextPermissionCompat;
import app.compat.PermissionCheckCompat;

import java.lang.reflect.Field;

public class PermissionUtils {

    public static boolean canDrawOverlays(Context context) {
        // Below KitKat no check is made, so overlays count as allowed.
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.KITKAT) return true;
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.M) {
            try {
                // KitKat to Lollipop MR1 reach the app-ops service and checkOp through reflection.
                // Any reflection or invocation failure is caught below and reported as not
                // allowed.
                Class clazz = Class.forName("android.content.Context");
                Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                Object object = field.get(clazz);
                if (!(object instanceof String)) {
                    return false;
                }
                String serviceName = (String) object;
                object = clazz.getMethod("getSystemService", String.class).invoke(context, serviceName);
                clazz = Class.forName("android.app.AppOpsManager");
                field = clazz.getDeclaredField("MODE_ALLOWED");
                field.setAccessible(true);
                // Checks op 24 against the calling uid and this package. Only a result equal to
                // MODE_ALLOWED passes; any other mode returns false.
                if (((Integer) clazz.getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(object, new Object[]{Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue() != field.getInt(clazz)) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Oreo and later query SYSTEM_ALERT_WINDOW with checkOpNoThrow for this process's uid.
            // A missing AppOpsManager counts as not allowed.
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (manager == null) {
                return false;
            }
            int ret = manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), context.getPackageName());
            // In this branch MODE_IGNORED is accepted as well as MODE_ALLOWED, unlike the
            // reflective branch above.
            if(ret == AppOpsManager.MODE_ALLOWED || ret == AppOpsManager.MODE_IGNORED) {
                return true;
            }
            return false;
        }
        // Only API 23 to 25 reach this line, and they ask the platform overlay setting.
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null) {
                for(int i = 0; i < permissions.length; ++i) {
                    // Each permission must be granted by both compat checks. The first failure
                    // returns false, and an empty list returns true.
                    int origin = ContextPermissionCompat.checkSelfPermission(context, permissions[i]);
                    int self = PermissionCheckCompat.checkSelfPermission(context, permissions[i]);
                    if(origin != android.content.pm.PackageManager.PERMISSION_GRANTED||self != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }

                return true;
            } else {
                // A null context throws only on M and later; older releases return true without
                // looking at it.
                throw new IllegalArgumentException("Can\'t check permissions for null context");
            }
        } else {
            Log.w("PermissionUtils", "hasPermissions: API version < M, returning true by default");
            return true;
        }
    }
}
