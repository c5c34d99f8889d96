package app.device2;

import android.content.Context;

public class DensityUtils {
    /**
     * Rounds to the nearest pixel: 40dp at density 2.0 gives 80.
     */
    public static int dpToPxContext(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
