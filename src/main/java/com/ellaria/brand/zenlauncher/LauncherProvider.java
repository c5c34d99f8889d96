/*
 * A ContentProvider over one SQLite database, where each call maps the uri's first path segment to
 * a table name through SqlArguments, and an optional further segment to an _id condition merged
 * with the caller's selection. The helper is made in onCreate, and SQLiteOpenHelper opens or
 * creates launcher.db on the first getReadableDatabase or getWritableDatabase call. query
 * registers every cursor on its uri, while writes notify only when the uri asks.
 */
package com.ellaria.brand.zenlauncher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The launcher's tables behind the authority com.ellaria.brand.zenlauncher.settings. A uri is
 * content://authority/table or content://authority/table/id; with ?notify=true a change is
 * announced on the uri.
 */
public class LauncherProvider extends ContentProvider {
    public static final String DATABASE_NAME = "launcher.db";
    public static final int DATABASE_VERSION = 1;

    /**
     * Set in onCreate, before any query or write can reach it.
     */
    public DatabaseHelper helper;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when launcher.db does not yet exist; _id INTEGER PRIMARY KEY is the rowid,
            // which insert hands back as the new id.
            db.execSQL("CREATE TABLE apps (_id INTEGER PRIMARY KEY, packageName TEXT, score INTEGER)");
            db.execSQL("CREATE TABLE shortcuts (_id INTEGER PRIMARY KEY, itemType INTEGER, title TEXT,"
                    + " intent TEXT, position INTEGER)");
            db.execSQL("CREATE TABLE widgets (_id INTEGER PRIMARY KEY, appWidgetId INTEGER,"
                    + " appWidgetProvider TEXT, width INTEGER, height INTEGER, spanX INTEGER,"
                    + " spanY INTEGER, position INTEGER, type TEXT)");
            db.execSQL("CREATE TABLE apps_usedtime (_id INTEGER PRIMARY KEY, packageName TEXT, date TEXT,"
                    + " duration INTEGER)");
            db.execSQL("CREATE TABLE common_time (_id INTEGER PRIMARY KEY, date TEXT, duration INTEGER,"
                    + " type INTEGER)");
        }

        /**
         * A higher DATABASE_VERSION runs this method, which leaves the existing tables as they
         * are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** Table and row selection read from a uri: table/id adds _id = id to the selection. */
    public static class SqlArguments {
        public final String table;
        public final String where;
        public final String[] args;

        public SqlArguments(Uri uri, String where, String[] args) {
            // The first path segment is used as the table name as is; any uri with more than one
            // segment is read as a single row.
            table = uri.getPathSegments().get(0);
            if (uri.getPathSegments().size() == 1) {
                this.where = where;
                this.args = args;
            } else {
                // The caller's clause is wrapped in parentheses so an OR in it cannot widen the
                // _id match. Example: .../widgets/7 with where "type=?" and args {"x"} gives
                // "_id=? AND (type=?)" with args {"7", "x"}.
                this.where = "_id=?" + (where == null ? "" : " AND (" + where + ")");
                this.args = new String[1 + (args == null ? 0 : args.length)];
                // The id goes first because _id=? is the first placeholder.
                this.args[0] = String.valueOf(ContentUris.parseId(uri));
                if (args != null) {
                    System.arraycopy(args, 0, this.args, 1, args.length);
                }
            }
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        SqlArguments sqlArgs = new SqlArguments(uri, null, null);
        // With a null selection, where stays null only for a table uri: .../apps gives
        // vnd.android.cursor.dir/apps, .../apps/3 gives vnd.android.cursor.item/apps.
        return (sqlArgs.where == null ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + sqlArgs.table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SqlArguments sqlArgs = new SqlArguments(uri, selection, selectionArgs);
        Cursor cursor = helper.getReadableDatabase().query(sqlArgs.table, projection, sqlArgs.where, sqlArgs.args, null, null, sortOrder);
        // Lets the cursor's observers hear the notifyChange that sendNotify raises for this uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SqlArguments sqlArgs = new SqlArguments(uri, null, null);
        // Only the table is used here; SQLiteDatabase.insert returns -1 when the row cannot be
        // written.
        long id = helper.getWritableDatabase().insert(sqlArgs.table, null, values);
        if (id < 0) {
            return null;
        }
        sendNotify(uri);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SqlArguments sqlArgs = new SqlArguments(uri, selection, selectionArgs);
        int count = helper.getWritableDatabase().update(sqlArgs.table, values, sqlArgs.where, sqlArgs.args);
        // No notification when nothing matched.
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SqlArguments sqlArgs = new SqlArguments(uri, selection, selectionArgs);
        int count = helper.getWritableDatabase().delete(sqlArgs.table, sqlArgs.where, sqlArgs.args);
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    /** Announces a change on the uri when it asks for notify=true. */
    public void sendNotify(Uri uri) {
        // Only the exact value "true" counts; a missing parameter gives null, which does not
        // match.
        if ("true".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
