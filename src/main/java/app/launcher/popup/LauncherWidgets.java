package app.launcher.popup;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import provider.contract.WidgetsContract;

import com.ellaria.brand.zenlauncher.Launcher;

/**
 * The launcher's hosted widgets: the popup listing them, a picked widget added to it and to the
 * widgets table, and the table listed again on start.
 */
public class LauncherWidgets {
    public Launcher launcher;
    public WidgetsPopup popup;

    /** WidgetsAdapter.removeItem sends this once the row is deleted: the id is released here. */
    public BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            launcher.appWidgetHost.deleteAppWidgetId(intent.getIntExtra("widget_id", -1));
        }
    };

    public LauncherWidgets(Launcher launcher) {
        this.launcher = launcher;
        this.popup = new WidgetsPopup(launcher);
        launcher.registerReceiver(deleteReceiver, new IntentFilter("com.ellaria.widget.delete"));
    }

    /**
     * Shows the widget list, or the system picker while there is no widget to list.
     */
    public void show() {
        if (popup.adapter.items.isEmpty()) {
            launcher.openWidgetPicker(true);
        } else {
            popup.show();
        }
    }

    /**
     * A picked (and configured) widget goes to the end of the list and into the table.
     */
    public void add(int appWidgetId, AppWidgetProviderInfo info) {
        LauncherWidgetItem item = new LauncherWidgetItem(appWidgetId, info.provider);
        item.width = info.minWidth;
        item.height = info.minHeight;
        item.position = popup.adapter.items.size();
        createHostView(item, info);
        popup.adapter.addItem(item);
        popup.show();
    }

    /**
     * Lists the rows of the widgets table in position order with new host views; widgets no
     * longer bound are skipped. Runs on each start, since LauncherWidgetHost drops its views when
     * it stops listening.
     */
    public void restore() {
        AppWidgetManager manager = AppWidgetManager.getInstance(launcher);
        popup.adapter.clear();
        Cursor cursor = launcher.getContentResolver().query(WidgetsContract.contentUri, null, null, null, "position");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int appWidgetId = cursor.getInt(cursor.getColumnIndexOrThrow("appWidgetId"));
                AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);
                if (info != null) {
                    LauncherWidgetItem item = new LauncherWidgetItem(appWidgetId,
                            ComponentName.unflattenFromString(cursor.getString(cursor.getColumnIndexOrThrow("appWidgetProvider"))));
                    item.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    item.width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                    item.height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
                    item.spanX = cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
                    item.spanY = cursor.getInt(cursor.getColumnIndexOrThrow("spanY"));
                    item.position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
                    item.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    createHostView(item, info);
                    popup.adapter.addItemNoNotify(item);
                }
            }
            cursor.close();
        }
        popup.adapter.refresh();
    }

    public void createHostView(LauncherWidgetItem item, AppWidgetProviderInfo info) {
        item.hostView = launcher.appWidgetHost.createView(launcher, item.appWidgetId, info);
        item.hostView.setMinimumHeight(item.height);
        item.updateHostViewSize(launcher);
    }
}
