/*
 * Holds the record for one placed app widget: its widget id, provider component, pixel size, grid
 * span, list position, type and live host view. writeToValues flattens the stored fields into
 * ContentValues, updateHostViewSize tells the widget its size in dp, and reset drops the view
 * reference.
 */
package app.launcher.popup;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;
import android.os.Build;

import app.model.ItemInfo;

import com.ellaria.brand.zenlauncher.Launcher;

public class LauncherWidgetItem extends ItemInfo {
    public int appWidgetId = -1;
    public ComponentName provider;
    
    public AppWidgetHostView hostView = null;
    public int width;
    public int height;
    public int spanX;
    public int spanY;
    public int position;
    /**
     * WidgetsAdapter checks for the value "nano" and, when it shows such an item, sets the
     * weather_widget preference.
     */
    public String type = "system";

    public LauncherWidgetItem(int appWidgetId, ComponentName provider) {
        this.itemType = 4;
        this.appWidgetId = appWidgetId;
        this.provider = provider;
    }

    @Override // app.model.ItemInfo
    public void writeToValues(ContentValues values) {
        values.put("appWidgetId", Integer.valueOf(this.appWidgetId));
        // provider must be non-null here. flattenToString gives "package/class", which
        // ComponentName.unflattenFromString can turn back into a component.
        values.put("appWidgetProvider", this.provider.flattenToString());
        values.put("width", Integer.valueOf(this.width));
        values.put("height", Integer.valueOf(this.height));
        values.put("spanX", Integer.valueOf(this.spanX));
        values.put("spanY", Integer.valueOf(this.spanY));
        values.put("position", Integer.valueOf(this.position));
        values.put("type", this.type);
    }

    
    @SuppressLint({"NewApi"})
    public void updateHostViewSize(Launcher ctx) {
        // updateAppWidgetSize exists only from API 16, so older devices skip resizing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        float density = ctx.getResources().getDisplayMetrics().density;
        // width and height are pixels, and dividing by density gives dp: 300 px at density 2.0
        // becomes 150 dp. The same size is passed as both minimum and maximum, and hostView must
        // already be set.
        this.hostView.updateAppWidgetSize(null, (int) (this.width / density), (int) (this.height / density), (int) (this.width / density), (int) (this.height / density));
    }

    @Override // app.model.ItemInfo
    public void reset() {
        super.reset();
        // Drops the view reference so a reset record no longer holds the old host view.
        this.hostView = null;
    }
}
