package app.util;

import android.content.Context;

/**
 * Looks up string resources for any context.
 */
public class ResourceUtils {

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }
}
