package app.usage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ellaria.brand.zenlauncher.tips.TipsSetting;

import app.base.launcher.core.ProviderContract;
import app.base.launcher.core.usage.UsageStatsProvider;
import app.device2.ForegroundAppHelper;
import app.overlay.OverlayWindow;
import app.overlay.UsageAccessHelper;
import app.util.PermissionUtils;

/**
 * Runs the usage tracking: the screen going on and off starts and stops it, an unlock counts a
 * pickup and shows the tip for the app in front. The usage-access setting tip broadcasts (sent when
 * the user is taken to that system screen, and when he returns) show and hide the overlay that
 * guides him there; back with access granted, he is shown the usage pages (TipsSetting). The
 * launcher registers it once with register(Context).
 */
public class UsageReceiver extends BroadcastReceiver {

    public static final String ACTION_TIP_SHOW = "com.zen.usage.setting.tip.show";
    public static final String ACTION_TIP_REMOVE = "com.zen.usage.setting.tip.remove";

    public UsageFloatWindow floatWindow;
    public OverlayWindow overlayWindow;

    /**
     * Loads today's counters (tracking runs from here) and registers for the broadcasts.
     */
    public static UsageReceiver register(Context context) {
        Context app = context.getApplicationContext();
        UsageReceiver receiver = new UsageReceiver();
        receiver.floatWindow = new UsageFloatWindow(app);
        receiver.overlayWindow = new OverlayWindow(app);
        receiver.floatWindow.recordUsage();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(ACTION_TIP_SHOW);
        filter.addAction(ACTION_TIP_REMOVE);
        app.registerReceiver(receiver, filter);
        return receiver;
    }

    public void unregister(Context context) {
        floatWindow.stopTracking();
        context.getApplicationContext().unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            floatWindow.startTracking();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            floatWindow.stopTracking();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            floatWindow.recordUsage();
            floatWindow.incrementPickupCount();
            showAppTip(context);
        } else if (ACTION_TIP_SHOW.equals(action)) {
            overlayWindow.show();
            return;
        } else if (ACTION_TIP_REMOVE.equals(action)) {
            overlayWindow.hide();
            // Back with usage access: the usage pages it was asked for.
            if (UsageAccessHelper.hasUsageAccess(context)) {
                context.startActivity(new Intent(context, TipsSetting.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return;
        }
        // New usage records: a TipsSetting that is open reloads its page.
        if (ProviderContract.paused && ProviderContract.tipsActivity != null) {
            ProviderContract.tipsActivity.onDataChanged();
        }
    }

    /**
     * The tip for the app in front, with its time today; the overlay needs the permission.
     */
    public void showAppTip(Context context) {
        if (!PermissionUtils.canDrawOverlays(context)) {
            return;
        }
        String packageName = ForegroundAppHelper.getForegroundPackage(context);
        if (packageName == null) {
            return;
        }
        Long seconds = UsageStatsProvider.getAppSeconds(context, 0).get(packageName);
        if (seconds != null) {
            floatWindow.showTip(packageName, seconds);
        }
    }
}
