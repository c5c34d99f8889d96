/*
 * Marker interface that gives implementing contracts the inherited _ID and _COUNT column names.
 */
package provider.contract;

import android.provider.BaseColumns;

public interface ColumnsContract extends BaseColumns {

}
