/*
 * Hosts app widgets for the launcher. Each widget view it creates is a LauncherAppWidgetHostView,
 * and stopping listening also discards every view the host has created.
 */
package app.launcher.popup;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.widgets.LauncherAppWidgetHostView;

public class LauncherWidgetHost extends AppWidgetHost {
    public LauncherWidgetHost(Launcher context, int hostId) {
        super(context, hostId);
    }

    @Override // android.appwidget.AppWidgetHost
    public AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // The id and provider info are not used here, because AppWidgetHost binds the returned
        // view to them after this call.
        return new LauncherAppWidgetHostView(context);
    }

    @Override // android.appwidget.AppWidgetHost
    public void stopListening() {
        super.stopListening();
        clearViews();
    }
}
