package provider.contract;

import android.content.Context;

/**
 * Checks on the launcher's settings provider.
 */
public class ContractHelper {

    public static final String AUTHORITY = "com.ellaria.brand.zenlauncher.settings";

    /**
     * True when a content provider answers for the launcher's settings authority.
     */
    public static boolean isAvailable(Context context) {
        return context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
    }
}
