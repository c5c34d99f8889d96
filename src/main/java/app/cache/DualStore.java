/*
 * Keeps string key/value pairs in one SQLite table that is mirrored in two database files, one in
 * the app's internal files directory and one under a caller-given external directory. Writes go to
 * the internal file first and then to the external file when external storage is mounted. Reads
 * try the internal file and fall back to the external one only when the internal lookup gives
 * null. The constructor and the public get/put paths run under one static lock shared by every
 * instance, and each read or write opens and closes its database within the call. Errors are
 * swallowed, so failed reads give null and failed writes are dropped.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/**
 * 在应用内存储的基础之上再增加一层外存存储
 */


public class DualStore {

    /**
     * Static, so it serializes access across all instances, even those using different tables or
     * files.
     */
    public static Object lock = new Object();

    public final String internalPath;
    public final String externalPath;
    public String tableName;
    public String createSql;

    /**
     * Default file-name suffix; a non-null suffix passed to the constructor replaces it.
     */
    public String dbSuffix = ".DoubleBackUpDB.db";

    public DualStore(Context context, String externalDir,String tableName) {
        this(context, externalDir,tableName, null);
    }

    public DualStore(Context context, String externalDir,String tableName, String suffix) {
        this.tableName=tableName;
        if (suffix != null) {
            dbSuffix = suffix;
        }
        // Because key is the primary key, a table holds at most one row per key; the column order
        // (key, then value) is what lets readValue read the value at index 1.
        createSql = "create table if not exists "+this.tableName+"(key text primary key not null,value text)";
        internalPath = context.getFilesDir().getAbsolutePath()+"/"+tableName+dbSuffix;
        String lastPathSeg;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The external name joins package name, version name and table, e.g. package "a.b",
            // version "1.2", table "t" gives externalDir + "/a.b1.2t.DoubleBackUpDB.db", so a
            // different version name maps to a different external file.
            lastPathSeg = packageInfo.packageName + packageInfo.versionName;
        } catch (Exception e) {
            // Without package info the version is left out of the name.
            lastPathSeg = context.getPackageName();
        }
        externalPath = externalDir+"/" + lastPathSeg +this.tableName+ dbSuffix;
        // Both files and tables are created up front; the external one is skipped when storage is
        // not mounted.
        synchronized (lock) {
            ensureDatabase(internalPath);
            if (isExternalMounted()) {
                ensureDatabase(externalPath);
            }
        }
    }

    public void putLong(String key, Long value) {
        // A null Long reaches writeValue as null, which deletes the key.
        putValue(key, value != null ? value.toString() : null);
    }


    public void putValue(String key, String value) {
        synchronized (lock) {
            // The external copy is skipped while storage is unmounted, so the two files can hold
            // different values.
            writeValue(internalPath, key, value);
            if (isExternalMounted()) {
                writeValue(externalPath, key, value);
            }
        }
    }

    public Long getLong(String key) {
        return getLongOrDefault(key, null);
    }

    public Long getLongOrDefault(String key, Long defaultVal) {
        try {
            // Long.parseLong throws NumberFormatException for a missing (null) or non-numeric
            // value, which ends in defaultVal.
            return Long.parseLong(getValue(key));
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public String getValue(String key) {
        synchronized (lock) {
            String val = readValue(internalPath, key);
            // The external copy is consulted only when the internal read gives null, whether from
            // a missing key or a failed open.
            if (null == val && isExternalMounted())
                val = readValue(externalPath, key);
            return val;
        }
    }

    /**
     * Takes no lock itself; the public callers hold the shared lock around it.
     */
    public final String readValue(String path, String key) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = openDatabase(path);
            if (null == database)
                return null;
            cursor = database.query(tableName, null, "key=?", new String[]{key}, null, null, null);
            if (cursor.moveToFirst()) {
                return cursor.getString(1);  // 0 column is 'key'..
            }
        } catch (Exception e) {

        } finally {
            // cursor or database can still be null here; each close is wrapped so that case is
            // ignored.
            try {
                cursor.close();
            } catch (Exception e) {
            }
            try {
                database.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Opening through openDatabase creates the file, parent directories and table as a side
     * effect.
     */
    public void ensureDatabase(String path) {
        // simply ensure database exist
        SQLiteDatabase database = null;
        try {
            database = openDatabase(path);
        } catch (Exception e) {
        }
        try {
            database.close();
        } catch (Exception e) {
        }
    }

    public final void writeValue(String path, String key, String value) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = openDatabase(path);
            if (null == database)
                return;
            // A null value removes the row instead of storing a null.
            if (null == value) {
                database.delete(tableName, "key=?", new String[]{key});
            } else {
                ContentValues values = new ContentValues();
                values.put("key", key);
                values.put("value", value);
                // Query-then-update-or-insert; the shared lock keeps other callers of this class
                // from inserting the same key in between.
                cursor = database.query(tableName, null, "key=?", new String[]{key}, null, null, null);
                if (cursor.moveToFirst()) {
                    database.update(tableName, values, "key=?", new String[]{key});
                } else {
                    database.insert(tableName, null, values);
                }
            }
        } catch (Exception e) {

        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
            try {
                database.close();
            } catch (Exception e) {
            }
        }
    }

    public boolean isExternalMounted() {
        try {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final SQLiteDatabase openDatabase(String dbPath) {
        // open or create if not exist
        SQLiteDatabase database = null;
        try {
            // Creates parent directories; a path without '/' makes substring throw, giving null.
            File file = new File(dbPath.substring(0, dbPath.lastIndexOf("/")));
            file.mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (Exception e) {
            return null;
        }
        try {
            // A failed table creation is ignored and the database is still returned.
            database.execSQL(createSql);
        } catch (Exception e) {
        }
        return database;
    }
}
