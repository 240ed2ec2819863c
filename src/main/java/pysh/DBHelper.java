/*
 * Creates the SQLite database "chan" at version 1 with four tables: the cache table built from the
 * column constants, and filedownlog, isfiledown and filedown for download records. onCreate runs
 * only when the database is first opened through getWritableDatabase or getReadableDatabase.
 * onUpgrade drops all four tables and rebuilds them, so raising version erases every stored row.
 */
package pysh;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * 缓存表
     */
    public static final String CACHE = "cache";
    /** 数据库版本号 */
    public static final int version = 1;
    /** 数据库名 */
    public static final String DBNAME = "chan";
    /**
     * Column names shared with DBManager's inserts and queries.
     */
    public static final String ID = "_id";
    public static final String URL = "url";
    public static final String TIME = "time";
    public static final String DATA = "data";

    /**
     * 只做数据初始化
     *
     * @param context *
     */
    public DBHelper(Context context) {
        super(context, DBNAME, null, version);// 当调用getWrite 或 getRead才执行
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Builds, for example, CREATE TABLE IF NOT EXISTS cache (_id INTEGER PRIMARY KEY
        // AUTOINCREMENT, url TEXT, time TEXT, data TEXT).
        String tableSql = "CREATE TABLE IF NOT EXISTS " + CACHE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + URL + " TEXT, " + TIME + " TEXT, " + DATA + " TEXT)";
        db.execSQL(tableSql);

        db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (_id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, downlength INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS isfiledown (_id integer primary key autoincrement, fileurl varchar," +
                "  progress INTEGER,state INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS filedown (_id integer primary key autoincrement, url text,  data text)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        db.execSQL("DROP TABLE IF EXISTS " + CACHE);

        db.execSQL("DROP TABLE IF EXISTS " + "filedownlog");
        db.execSQL("DROP TABLE IF EXISTS " + "isfiledown");
        db.execSQL("DROP TABLE IF EXISTS " + "filedown");
        onCreate(db);
    }
}
