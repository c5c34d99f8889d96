/*
 * Builds the launcher's record of one launchable activity from a ResolveInfo: its component name,
 * a label, its icon as a Bitmap, and an intent that starts that exact component with the new-task
 * and reset-task-if-needed flags. Any Drawable icon goes through toBitmap first. toShortcutInfo
 * turns the record into a favorite.
 */
package app.model;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * An installed app as the launcher lists it: its launcher activity, label and icon. score counts
 * its launches for RecentApps.
 */
public class AppInfo extends ItemInfo {
    public CharSequence title;
    public Bitmap icon;
    public boolean selected;
    public Intent intent;
    public long score;
    public ComponentName componentName;

    public AppInfo() {
    }

    public AppInfo(ResolveInfo info, CharSequence label, Drawable icon) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        title = label;
        this.icon = toBitmap(icon);
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // 0 marks an app, while ShortcutInfo sets 1 for a favorite.
        itemType = 0;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so it is drawn at 1 pixel; a plain color
        // drawable gives a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The bounds must be set, or draw paints into empty bounds and the bitmap stays blank.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public ShortcutInfo toShortcutInfo() {
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.title = title;
        // The same Intent and Bitmap objects are shared with this app, not copied.
        shortcut.intent = intent;
        shortcut.icon = icon;
        return shortcut;
    }
}
