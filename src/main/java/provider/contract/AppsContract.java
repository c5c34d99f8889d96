/*
 * Gives the content URI of the apps table and builds URIs for single rows. It carries the base
 * column constants through TableContract.
 */
package provider.contract;

import android.net.Uri;

/**
 * Contract class for the apps table.
 */
public class AppsContract implements TableContract {

    public static final Uri contentUri = Uri.parse("content://com.ellaria.brand.zenlauncher.settings/apps?notify=true");

    public static Uri buildItemUri(long id, boolean notify) {
        // The id becomes a path segment and notify becomes "true" or "false". For example, (5,
        // false) gives …/apps/5?notify=false.
        return Uri.parse("content://com.ellaria.brand.zenlauncher.settings/apps/" + id + "?notify=" + notify);
    }

}
