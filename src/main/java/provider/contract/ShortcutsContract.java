package provider.contract;

import android.net.Uri;

/**
 * Contract class for the shortcuts table.
 */
public final class ShortcutsContract implements TableContract {

    /**
     * Whole-table URI with notify=true; buildItemUri(2, false) gives .../shortcuts/2?notify=false.
     */
    public static final Uri contentUri = Uri.parse("content://com.ellaria.brand.zenlauncher.settings/shortcuts?notify=true");

    static {
        Uri.parse("content://com.ellaria.brand.zenlauncher.settings/shortcuts?notify=false");
    }

    public static Uri buildItemUri(long id, boolean notify) {
        Uri uri = Uri.parse("content://com.ellaria.brand.zenlauncher.settings/shortcuts/" + id + "?notify=" + notify);
        return uri;
    }
}
