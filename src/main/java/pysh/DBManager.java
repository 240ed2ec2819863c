/*
 * Reads and writes the tables DBHelper creates: a URL-keyed text cache, URL-keyed download data in
 * filedown, and per-file progress and state in isfiledown. Each synchronized method opens the
 * database and runs one statement or query on it. Synchronization keeps calls on the same instance
 * from overlapping on the shared db field.
 */
package pysh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库管理类
 */
public class DBManager {
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public DBManager(Context context) {
        dbHelper = new DBHelper(context);
    }

    public synchronized void insertData(String url, String data) {
        db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DBHelper.URL, url);
        values.put(DBHelper.DATA, data);
        // The long millisecond value goes into the TEXT column time, which SQLite's text affinity
        // stores as text.
        values.put(DBHelper.TIME, System.currentTimeMillis());
        // replace resolves conflicts only on the primary key, and no _id is given, so each call
        // adds a new row rather than updating one for the same url; getData then returns the last
        // match.
        db.replace(DBHelper.CACHE, null, values);// 插入（副本）

        db.close();
    }

    public synchronized void insertDownData(String url, String data) {
        db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DBHelper.URL, url);
        values.put(DBHelper.DATA, data);
        db.replace("filedown", null, values);

        db.close();
    }

    /**
     * state takes the isDownLoad argument; as with the other inserts, each call adds a row because
     * fileurl has no unique constraint.
     */
    public synchronized void insertDownload(String fileurl, int progress,
                                            int isDownLoad) {
        db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("fileurl", fileurl);
        values.put("progress", progress);
        values.put("state", isDownLoad);
        db.replace("isfiledown", null, values);

        db.close();
    }

    public synchronized int getProgressDownload(String fileurl) {
        // Stays -1 when no row matches fileurl; with several matches, the last row the cursor
        // returns wins.
        int progress = -1;
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT * FROM isfiledown WHERE fileurl = ?",
                new String[]{fileurl});
        while (cursor.moveToNext()) {
            progress = cursor.getInt(cursor.getColumnIndex("progress"));
        }
        cursor.close();
        db.close();
        return progress;
    }

    /**
     * Returns the state column, or -1 when no row exists.
     */
    public synchronized int getStateDownload(String fileurl) {
        int state = -1;
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT * FROM isfiledown WHERE fileurl = ?",
                new String[]{fileurl});
        while (cursor.moveToNext()) {
            state = cursor.getInt(cursor.getColumnIndex("state"));
        }
        cursor.close();
        db.close();
        return state;
    }

    public synchronized String getData(String url) {


        // Empty string, not null, when no cache row has this URL; the query's URL matches the url
        // column because SQLite column names ignore case.
        String result = "";
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM cache WHERE URL = ?", new String[]{url});
        while (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndex(DBHelper.DATA));
        }
        cursor.close();
        db.close();

        return result;
    }

    public synchronized String getDownData(String url) {
        String result = "";
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT * FROM filedown WHERE URL = ?", new String[]{url});
        while (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndex(DBHelper.DATA));
        }
        cursor.close();
        db.close();

        return result;
    }

    public synchronized boolean deleteCacheData(String url) {

        // getReadableDatabase normally returns the same writable handle, so the delete can run
        // through it.
        db = dbHelper.getReadableDatabase();
        int ret = db.delete(DBHelper.CACHE, " URL = ?", new String[]{url});
        db.close();
        // True when at least one row was removed.
        if (ret > 0) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized void deleteDownData(String url) {
        db = dbHelper.getReadableDatabase();
        db.delete("filedown", "url = ?", new String[]{url});
        db.close();
    }

    /**
     * Deletes every cache row, since there is no WHERE clause.
     */
    public synchronized void deleteCacheTable() {
        db = dbHelper.getReadableDatabase();
        db.delete(DBHelper.CACHE, null, null);
    }

}
