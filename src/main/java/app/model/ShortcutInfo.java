package app.model;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A favorite on the home screen: an app's launch intent with its title and icon.
 */
public class ShortcutInfo extends ItemInfo {
    public CharSequence title;
    public Intent intent;
    public Bitmap icon;
    public int position;

    public ShortcutInfo() {
        itemType = 1;
    }

    @Override
    public void writeToValues(ContentValues values) {
        super.writeToValues(values);
        values.put("title", title == null ? null : title.toString());
        values.put("intent", intent == null ? null : intent.toUri(0));
        values.put("position", position);
    }
}
