/*
 * Gives the content URI of the shortcuts table and builds URIs for single rows. It carries the
 * base column constants through TableContract.
 */
package provider.contract;

import android.net.Uri;

/**
 * Contract class for the shortcuts table.
 */
public final class ShortcutsContract implements TableContract {

    public static final Uri contentUri = Uri.parse("content://com.ellaria.brand.zenlauncher.settings/shortcuts?notify=true");

    public static Uri buildItemUri(long id, boolean notify) {
        // For example, id 12 with notify true gives …/shortcuts/12?notify=true.
        return Uri.parse("content://com.ellaria.brand.zenlauncher.settings/shortcuts/" + id + "?notify=" + notify);
    }
}
