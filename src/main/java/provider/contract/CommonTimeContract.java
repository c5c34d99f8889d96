/*
 * Gives the content URI of the common_time table and builds URIs for single rows. It implements
 * ColumnsContract directly.
 */
package provider.contract;

import android.net.Uri;

public final class CommonTimeContract implements ColumnsContract {

    public static final Uri contentUri = Uri.parse("content://com.ellaria.brand.zenlauncher.settings/common_time?notify=true");

    public static Uri buildItemUri(long id, boolean notify) {
        // For example, id 3 with notify false gives …/common_time/3?notify=false.
        return Uri.parse("content://com.ellaria.brand.zenlauncher.settings/common_time/" + id + "?notify=" + notify);
    }
}
