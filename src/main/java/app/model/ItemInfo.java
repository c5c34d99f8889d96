package app.model;

import android.content.ContentValues;

/**
 * An item the launcher keeps in its tables. id is the row id, -1 until the row exists.
 */
public class ItemInfo {
    public long id = -1;
    public int itemType;

    public void writeToValues(ContentValues values) {
        values.put("itemType", itemType);
    }

    public void reset() {
        id = -1;
    }
}
