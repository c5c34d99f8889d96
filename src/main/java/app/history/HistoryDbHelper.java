/*
 * Opens the SQLite file named by databaseName at schema version 1 and, on first creation, builds a
 * history_record table of autoincrement ids and text names.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {

    /**
     * Static and non-final, so changing it before a helper is built changes which file that helper
     * opens.
     */
    public static String databaseName = "hr.db";

    public HistoryDbHelper(Context context) {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table history_record (_id integer primary key autoincrement , name text );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
