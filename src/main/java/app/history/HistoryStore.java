/*
 * Keeps search history strings in the history_record table through HistoryDbHelper: adding,
 * deleting by exact name, clearing all, and reading back the newest. Each method opens its own
 * database handle and closes it before returning.
 */
package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HistoryStore {

    public HistoryDbHelper helper;

    public HistoryStore(Context context){
        helper = new HistoryDbHelper(context);
    }

    public long removeRecord(String record){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deletes every row whose name equals record, so duplicates go together; the returned
        // count is the number of rows removed.
        long count = db.delete("history_record","name = ?",new String[]{record});
        db.close();
        return count;
    }

    public void clearRecords(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("history_record",null,null);
        db.close();
    }

    public long addRecord(String record){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", record);
        // insert returns the new row id, or -1 if the insert fails.
        long id = db.insert("history_record","_id",values);
        db.close();
        return id;
    }

    // Returns at most the 10 newest records.
    public List<String> getRecords(){
        List<String> result = new ArrayList<String>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Sorting by _id descending puts the latest inserts first, since ids autoincrement.
        Cursor cursor = db.query("history_record",null,null,null,null,null,"_id desc");
        int count = 0;
        while(cursor.moveToNext()){
            // The check runs before each add, so rows 0 to 9 are kept and the eleventh row ends
            // the loop; 15 stored rows yield 10 names.
            if(count++ >= 10)
                break;
            result.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        db.close();
        return result;
    }
}
