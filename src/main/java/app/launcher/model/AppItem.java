/*
 * Holds an app's display name and icon bitmap for grid display, taken from an AppInfo's title and
 * icon.
 */
package app.launcher.model;

import android.graphics.Bitmap;

import app.model.AppInfo;
import app.launcher.ui.adapter.ListItem;

public class AppItem extends ListItem {

    public String name;
    public String getName() { return name; }

    public Bitmap icon;
    public Bitmap getIcon() {
        return icon;
    }

    public AppItem(){}

    public AppItem(AppInfo appInfo){
        // title is turned into a String with toString, so a null title throws here.
        name = appInfo.title.toString();
        icon = appInfo.icon;
    }

}
