/*
 * Gives the content URI of the widgets table and builds URIs for single rows. It carries the base
 * column constants through TableContract.
 */
package provider.contract;

import android.net.Uri;

/**
 * Contract class for the widgets table.
 */
public final class WidgetsContract implements TableContract {

    public static final Uri contentUri = Uri.parse("content://com.ellaria.brand.zenlauncher.settings/widgets?notify=true");

    public static Uri buildItemUri(long id, boolean notify) {
        // For example, id 4 with notify false gives …/widgets/4?notify=false.
        return Uri.parse("content://com.ellaria.brand.zenlauncher.settings/widgets/" + id + "?notify=" + notify);
    }
}
