package provider.contract;

import android.net.Uri;

/**
 * Contract class for the apps table.
 */
public class AppsContract implements TableContract {

    /**
     * Row URI example: id 7 with notify false gives .../apps/7?notify=false.
     */
    public static final Uri contentUri = Uri.parse("content://com.ellaria.brand.zenlauncher.settings/apps?notify=true");

    static {
        Uri.parse("content://com.ellaria.brand.zenlauncher.settings/apps?notify=false");
    }

    public static Uri buildItemUri(long id, boolean notify) {
        Uri uri = Uri.parse("content://com.ellaria.brand.zenlauncher.settings/apps/" + id + "?notify=" + notify);
        return uri;
    }

}
