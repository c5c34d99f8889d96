/*
 * Gives the content URI of the apps_usedtime table and builds URIs for single rows. It implements
 * ColumnsContract directly.
 */
package provider.contract;

import android.net.Uri;

public final class AppsUsedTimeContract implements ColumnsContract {

    public static final Uri contentUri = Uri.parse("content://com.ellaria.brand.zenlauncher.settings/apps_usedtime?notify=true");

    public static Uri buildItemUri(long id, boolean notify) {
        // For example, id 7 with notify true gives …/apps_usedtime/7?notify=true.
        return Uri.parse("content://com.ellaria.brand.zenlauncher.settings/apps_usedtime/" + id + "?notify=" + notify);
    }
}
