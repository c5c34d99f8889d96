/*
 * Wraps the usage-stats app-op. It checks whether the op is granted, opens the system usage-access
 * settings screen, and counts calls to promptUsageAccess in AppSettings. When that count reaches
 * promptThreshold while access is still missing, a prompt dialog appears.
 */
package app.overlay;

import com.ellaria.brand.zenlauncher.R;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import java.util.List;

import app.loading.LoadingDialog;
import app.prefs.AppSettings;
import app.util.ResourceUtils;

/**
 * 应用使用情况访问权限
 */
public class UsageAccessHelper {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressWarnings("ResourceType")
    public static int getUsageAccessMode(Context context) {
        int mode;
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode such as MODE_ALLOWED or MODE_IGNORED instead of
            // throwing SecurityException.
            mode = appOps.checkOpNoThrow("android:get_usage_stats", app.uid, app.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.fillInStackTrace();
            // If the own package is not found, MODE_DEFAULT is used, so hasUsageAccess returns
            // false.
            mode = AppOpsManager.MODE_DEFAULT;
        }
        return mode;
    }

    public static int promptThreshold = 5;

    public static void resetPromptCount() {
        AppSettings.setFavoritePageTimes(0);
    }

    public static void showUsageAccessNotice(Activity context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show(true, false, LoadingDialog.Mode.TYPE_FAVORITE_OK, R.layout.dialog_favorite_ok);
    }

    public static void requestUsageAccess(Activity context, int requestCode) {
        try {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            // The result arrives in the activity's onActivityResult with requestCode. If no
            // activity handles the action, a toast is shown instead.
            context.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, ResourceUtils.getString(context, R.string.usage_access_fail), Toast.LENGTH_SHORT).show();
        }
    }

    public static void promptUsageAccess(Activity context) {
        int count = AppSettings.getFavoritePageTimes();
        // The counter stops at threshold + 1. With threshold 5, the dialog can show only on the
        // call that moves 4 to 5; later calls store 6 until resetPromptCount sets 0.
        if (count < promptThreshold + 1) {
            ++count;
        }
        AppSettings.setFavoritePageTimes(count);
        if (count == promptThreshold && !hasUsageAccess(context)) {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.show(true, false, LoadingDialog.Mode.TYPE_FAVORITE_PROMPT, R.layout.dialog_favorite_prompt);
        }
    }

    public static boolean isUsageAccessSupported(Context context) {
        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        // True when at least one activity can handle the usage-access settings action.
        List apps = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return apps.size() > 0;
    }

    public static boolean hasUsageAccess(Context context) {
        return getUsageAccessMode(context) == AppOpsManager.MODE_ALLOWED;
    }
}
