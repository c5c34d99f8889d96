/*
 * Reads the device's scaled paging touch slop, in pixels, from a ViewConfiguration.
 */
package app.usage;

import android.view.ViewConfiguration;

public class PagingSlopCompat {
    public static int getPagingTouchSlop(ViewConfiguration viewConfig) {
        return viewConfig.getScaledPagingTouchSlop();
    }
}
