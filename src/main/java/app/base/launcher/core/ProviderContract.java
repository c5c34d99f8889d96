package app.base.launcher.core;

/**
 * Who hears of new usage data: TipsSetting registers itself here while it is paused, so the page
 * it shows is reloaded when it comes back.
 */
public class ProviderContract {

    /**
     * Told when the usage tables change.
     */
    public interface DataListener {
        void onDataChanged();
    }

    public static boolean paused;

    public static DataListener tipsActivity;
}
