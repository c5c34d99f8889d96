package app.core.launcher.base.rating;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.prefs.AppSettings;
import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.R;

/**
 * Feedback mail and the update state behind the settings screen's update bar.
 */
public class UpdateChecker {

    public Context context;
    /** Installed version name, read on the first check and dropped by release(). */
    public String installedVersion;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Opens the mail chooser addressed to the feedback address. The context may be the
     * application's, so the chooser starts in a new task.
     */
    public void showFeedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ResourceUtils.getString(context, R.string.zen_setting_email_address)});
        intent.putExtra(Intent.EXTRA_SUBJECT, ResourceUtils.getString(context, R.string.zen_setting_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        Intent chooser = Intent.createChooser(intent, ResourceUtils.getString(context, R.string.rating_email_chooser));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Checks the stored update state afresh. True when there is nothing to offer: no remote
     * version is stored, the user chose to forget updates, or the remote version is the installed
     * one.
     */
    public boolean isUpToDate() {
        String remote = AppSettings.getRemoteVersionName();
        if (remote == null || AppSettings.isVersionUpdateForget())
            return true;
        if (installedVersion == null) {
            try {
                installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return true;
            }
        }
        return remote.equals(installedVersion);
    }

    /**
     * Drops what the last check cached; the next check reads it again.
     */
    public void release() {
        installedVersion = null;
    }
}
