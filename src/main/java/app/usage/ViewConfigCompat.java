/*
 * Selects one touch-slop strategy by SDK level and sends every getTouchSlop call through it. On
 * Honeycomb and later the strategy returns the paging touch slop through PagingSlopCompat. Earlier
 * releases get the plain scaled touch slop.
 */
package app.usage;

import android.os.Build;
import android.view.ViewConfiguration;

public class ViewConfigCompat {
    /**
     * The SDK check runs once, in the static initializer, so every later call reuses the same
     * provider.
     */
    public static final TouchSlopProvider impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new ModernTouchSlop() : new LegacyTouchSlop();

    public static int getTouchSlop(ViewConfiguration viewConfig) {
        return impl.touchSlop(viewConfig);
    }

    public interface TouchSlopProvider {
        int touchSlop(ViewConfiguration viewConfiguration);
    }

    public static class LegacyTouchSlop implements TouchSlopProvider {
        @Override
        public int touchSlop(ViewConfiguration viewConfig) {
            return viewConfig.getScaledTouchSlop();
        }
    }

    public static class ModernTouchSlop implements TouchSlopProvider {
        @Override
        public int touchSlop(ViewConfiguration viewConfig) {
            return PagingSlopCompat.getPagingTouchSlop(viewConfig);
        }
    }
}
