/*
 * Keeps speech records in a TTSData table and download bookkeeping in a download_info table, in an
 * SQLite file under the voice data path. Reads map each cursor row onto a TTSData through readRow.
 * Writes go through execSafely, which opens the writable database, runs one statement and closes
 * it again. Insert and the update methods find rows by their time column, so time serves as the
 * record key. Delete uses the ID column instead. The list queries swallow database errors and
 * return whatever rows were read before the failure.
 */
package com.landevia.xzzj.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.landevia.xzzj.tts.TTSData;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.StringUtil;

import java.util.ArrayList;

public class TtsDatabase extends SQLiteOpenHelper {

    private static final String TAG = "VoiceDataManage";

    private final static int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "xzzj.db";

    /**
     * This shared instance is created by getInstance and replaced by resetInstance.
     */
    private static TtsDatabase instance;

    public TtsDatabase(Context context) {
        // The helper is given a full file path instead of a bare name, so the database lives
        // wherever CommonConfig's voice data path points.
        super(context, getDatabasePath(), null, DATABASE_VERSION);
    }

    public synchronized static TtsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new TtsDatabase(context);
        }
        return instance;
    }

    /**
     * The name is joined by plain concatenation, so the voice data path must already end with a
     * separator: "/data/voice/" gives "/data/voice/xzzj.db".
     */
    private static String getDatabasePath() {
        return CommonConfig.getVoiceDataPath() + DATABASE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTtsTable(sqLiteDatabase);
        createDownloadTable(sqLiteDatabase);
    }

    /**
     * An upgrade only makes sure download_info exists. TTSData is left as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        createDownloadTable(sqLiteDatabase);
    }

    private void createTtsTable(SQLiteDatabase db) {

        // Boolean flags are stored as INTEGER 0 or 1. time is plain TEXT, but the update methods
        // use it as the key that finds a row.
        String newSql = "CREATE TABLE IF NOT EXISTS TTSData (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "type INTEGER," +
                "text TEXT," +
                "textLength INTEGER," +
                "title TEXT," +
                "desc TEXT," +
                "rawPcmFileName TEXT," +
                "mixPcmFileName TEXT," +
                "lrcFileName TEXT," +
                "voiceName TEXT," +
                "bgMusicName TEXT," +
                "time TEXT," +
                "duration REAL," +
                "ossMp3Url TEXT," +
                "ossLrcUrl TEXT," +
                "shareUrl TEXT," +
                "mp3Purchased INTEGER," +
                "lrcPurchased INTEGER," +
                "isVip INTEGER," +
                "mp3worksName TEXT," +
                "isCash INTEGER," +
                "orderId TEXT," +
                "uploadId INTEGER," +
                "authorid TEXT," +
                "status INTEGER" +
                ")";
        db.execSQL(newSql);
    }

    private void createDownloadTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets both onCreate and onUpgrade call this without failing when the table
        // already exists.
        String downloadInfocreateSql = "CREATE TABLE IF NOT EXISTS download_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, start_pos INTEGER, end_pos INTEGER, compelete_size INTEGER, url TEXT);";
        db.execSQL(downloadInfocreateSql);
    }

    /**
     * Copies columns by name onto the given object, and turns any non-zero flag into true.
     * uploadId, authorid and status are filtered on by the queries but are not copied here.
     */
    private void readRow(TTSData data, Cursor cursor) {
        data.ID = cursor.getInt(cursor.getColumnIndex("ID"));
        data.duration = cursor.getDouble(cursor.getColumnIndex("duration"));
        data.type = cursor.getInt(cursor.getColumnIndex("type"));
        data.text = cursor.getString(cursor.getColumnIndex("text"));
        data.textLength = cursor.getInt(cursor.getColumnIndex("textLength"));
        data.title = cursor.getString(cursor.getColumnIndex("title"));
        data.desc = cursor.getString(cursor.getColumnIndex("desc"));
        data.rawPcmFileName = cursor.getString(cursor.getColumnIndex("rawPcmFileName"));
        data.mixPcmFileName = cursor.getString(cursor.getColumnIndex("mixPcmFileName"));
        data.lrcFileName = cursor.getString(cursor.getColumnIndex("lrcFileName"));
        data.voiceName = cursor.getString(cursor.getColumnIndex("voiceName"));
        data.bgMusicName = cursor.getString(cursor.getColumnIndex("bgMusicName"));
        data.time = cursor.getString(cursor.getColumnIndex("time"));
        data.ossLrcUrl = cursor.getString(cursor.getColumnIndex("ossLrcUrl"));
        data.ossMp3Url = cursor.getString(cursor.getColumnIndex("ossMp3Url"));
        data.shareUrl = cursor.getString(cursor.getColumnIndex("shareUrl"));
        data.mp3Purchased = cursor.getInt(cursor.getColumnIndex("mp3Purchased")) != 0;
        data.lrcPurchased = cursor.getInt(cursor.getColumnIndex("lrcPurchased")) != 0;
        data.isVip = cursor.getInt(cursor.getColumnIndex("isVip")) != 0;
        data.mp3worksName = cursor.getString(cursor.getColumnIndex("mp3worksName"));
        data.isCash = cursor.getInt(cursor.getColumnIndex("isCash")) != 0;
        data.orderId = cursor.getString(cursor.getColumnIndex("orderId"));
    }

    /**
     * Returns every record except type 2, newest ID first. Rows whose type is NULL are also left
     * out, because NULL != 2 is not true in SQL.
     */
    public ArrayList<TTSData> getAllVoices() {
        ArrayList<TTSData> dataList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData WHERE type != 2 order by ID DESC";
            cursor = db.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                TTSData data = new TTSData();
                readRow(data, cursor);
                dataList.add(data);
            }
        } catch (Exception e) {
            // no-op
        }
        // The close happens outside the query try block. If getReadableDatabase threw, db is still
        // null, and the resulting exception is swallowed here.
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {

        }
        return dataList;
    }

    /**
     * Returns all rows, drafts included. They are sorted by time as text, so descending order puts
     * "9" before "10" unless the time strings have equal length.
     */
    public ArrayList<TTSData> getAllByTime() {
        ArrayList<TTSData> dataList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData order by time DESC";
            cursor = db.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                TTSData data = new TTSData();
                readRow(data, cursor);
                dataList.add(data);
            }
        } catch (Exception e) {
            // no-op
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {

        }
        return dataList;
    }

    /**
     * Returns this author's rows that have a positive uploadId and status 0, latest time first.
     */
    public ArrayList<TTSData> getUploadedByAuthor(String authorId) {
        ArrayList<TTSData> dataList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData where uploadId>0 and authorid = ? and status = 0 order by time DESC ";
            cursor = db.rawQuery(sql, new String[]{authorId});
            while (cursor != null && cursor.moveToNext()) {
                TTSData data = new TTSData();
                readRow(data, cursor);
                dataList.add(data);
            }
        } catch (Exception e) {
            // no-op
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {

        }
        return dataList;
    }

    /**
     * The OR joins two groups. The first is rows for this author whose status is 0 or NULL. The
     * second is any row whose uploadId is NULL or 0, whatever its author.
     */
    public ArrayList<TTSData> getDraftsByAuthor(String authorId) {
        ArrayList<TTSData> dataList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData where ((status = 0 or status is null) and authorid = ?) or (uploadId is null or uploadId = 0 ) order by time DESC";
            cursor = db.rawQuery(sql, new String[]{authorId});
            while (cursor != null && cursor.moveToNext()) {
                TTSData data = new TTSData();
                readRow(data, cursor);
                dataList.add(data);
            }
        } catch (Exception e) {
            // no-op
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {

        }
        return dataList;
    }

    /**
     * Returns type 2 rows, newest ID first. Unlike the other queries, it logs a failure and closes
     * the cursor and database in a finally block.
     */
    public ArrayList<TTSData> getDrafts() {
        ArrayList<TTSData> dataList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData WHERE type is '2' order by ID DESC";
            cursor = db.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                TTSData data = new TTSData();
                readRow(data, cursor);
                dataList.add(data);
            }
        } catch (Exception e) {
            Log.e(TAG, "Get draft from database fail.");
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            } catch (Exception e) {
                // no-op
            }
        }
        return dataList;
    }

    /**
     * Writes each field as its own statement, each one opening and closing the database. The
     * writes are not atomic, and the results of execSafely are ignored. Null string fields are
     * skipped, so the stored value stays as it was.
     */
    public void updateTts(TTSData data) {
        String edt = data.title;
        if (edt != null) {
            String fx = "update TTSData set title= ? where time = ?;";
            execSafely(fx, new Object[]{edt, data.time});
        }

        String mix = data.mixPcmFileName;
        if (mix != null) {
            String fx = "update TTSData set mixPcmFileName= ? where time = ?;";
            execSafely(fx, new Object[]{mix, data.time});
        }

        String rawPcm = data.rawPcmFileName;
        if (rawPcm != null) {
            String fx = "update TTSData set rawPcmFileName= ? where time = ?;";
            execSafely(fx, new Object[]{rawPcm, data.time});
        }

        String desc = data.desc;
        if (desc != null) {
            String fx = "update TTSData set desc= ? where time = ?;";
            execSafely(fx, new Object[]{desc, data.time});
        }

        String urlMp3 = data.ossMp3Url;
        if (urlMp3 != null) {
            String fx = "update TTSData set ossMp3Url= ? where time = ?;";
            execSafely(fx, new Object[]{urlMp3, data.time});
        }

        String urlLrc = data.ossLrcUrl;
        if (urlLrc != null) {
            String fx = "update TTSData set ossLrcUrl= ? where time = ?;";
            execSafely(fx, new Object[]{urlLrc, data.time});
        }

        String share = data.shareUrl;
        if (share != null) {
            String fx = "update TTSData set shareUrl= ? where time = ?;";
            execSafely(fx, new Object[]{share, data.time});
        }

        // A flag is only written when it is true. A record whose isVip is false sends no
        // statement, so a stored 1 is never reset to 0 here.
        int isVipNum = data.isVip ? 1 : 0;
        if (isVipNum != 0) {
            String fx = "update TTSData set isVip= ? where time = ?;";
            execSafely(fx, new Object[]{isVipNum, data.time});
        }

        int mp3PurchasedNum = data.mp3Purchased ? 1 : 0;
        if (mp3PurchasedNum != 0) {
            String fx = "update TTSData set mp3Purchased= ? where time = ?;";
            execSafely(fx, new Object[]{mp3PurchasedNum, data.time});
        }

        int lrcPurchasedNum = data.lrcPurchased ? 1 : 0;
        if (lrcPurchasedNum != 0) {
            String fx = "update TTSData set lrcPurchased= ? where time = ?;";
            execSafely(fx, new Object[]{lrcPurchasedNum, data.time});
        }

        String lrcFileName = data.lrcFileName;
        if (lrcFileName != null) {
            String fx = "update TTSData set lrcFileName= ? where time = ?;";
            execSafely(fx, new Object[]{lrcFileName, data.time});
        }

        String mp3worksName = data.mp3worksName;
        if (mp3worksName != null) {
            String fileNameFx = "update TTSData set mp3worksName= ? where time = ?;";
            execSafely(fileNameFx, new Object[]{mp3worksName, data.time});
        }

        int isCashNum = data.isCash ? 1 : 0;
        if (isCashNum != 0) {
            String cashFx = "update TTSData set isCash= ? where time = ?;";
            execSafely(cashFx, new Object[]{isCashNum, data.time});
        }

        String orderId = data.orderId;
        if (orderId != null) {
            String orderIdFx = "update TTSData set orderId= ? where time = ?;";
            execSafely(orderIdFx, new Object[]{orderId, data.time});
        }

        // type is written on every call, even when all the other fields were skipped.
        String typeFx = "update TTSData set type= ? where time = ?;";
        execSafely(typeFx, new Object[]{data.type, data.time});
    }

    /**
     * Moves the row keyed by the old tts.time to the new time, and ignores an empty new time. The
     * object's own time field is not changed, so later time-keyed updates made with this object no
     * longer match the row.
     */
    public void updateTime(TTSData tts, String time) {
        if (StringUtil.isEmpty(time)) {
            return;
        }
        String fx = "update TTSData set time= ? where time = ?;";
        execSafely(fx, new Object[]{time, tts.time});
    }

    /**
     * Returns the first row whose uploadId matches, or null when none does or the query fails.
     */
    public TTSData findByUploadId(String uploadId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        TTSData data = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData where uploadId=?";
            cursor = db.rawQuery(sql, new String[]{uploadId});

            if (cursor.moveToFirst()) {
                data = new TTSData();
                readRow(data, cursor);
            }
        } catch (Exception e) {
            // no-op
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {

        }
        return data;
    }

    /**
     * Trims the text that queryTextById returns, which is "" when no row has that ID or the query
     * fails.
     */
    public String getTextById(int id) {
        return queryTextById(String.valueOf(id)).trim();
    }

    /**
     * Inserts the core columns, then sets the optional columns through time-keyed updates, and
     * finally runs updateTts for the rest.
     */
    public void insertTts(TTSData data) {
        // The caller's ID is reset because the insert does not list the ID column, and
        // AUTOINCREMENT assigns a fresh one.
        if (data.ID > 0) {
            data.ID = 0;
        }

        // An empty order id is stored as "0".
        if (StringUtil.isEmpty(data.orderId)) {
            data.orderId = "0";
        }

        // Double and single quotes are removed from the text before it is stored, so it's "ok"
        // becomes its ok.
        String replace = data.text.replace("\"", "");
        replace = replace.replace("'", "");
        String format = "insert into TTSData"
                + "('type','duration','text', 'textLength', 'rawPcmFileName','voiceName','time', 'mp3Purchased','lrcPurchased','isVip','isCash','orderId') VALUES"
                + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

        execSafely(format, new Object[]{
                data.type, data.duration,
                replace, data.textLength,
                data.rawPcmFileName, data.voiceName, data.time,
                data.mp3Purchased ? 1 : 0, data.lrcPurchased ? 1 : 0, data.isVip ? 1 : 0,
                data.isCash ? 1 : 0, data.orderId});

        // These follow-up updates match on time, so any other row that shares this time string
        // gets the same values.
        String mixPcm = data.mixPcmFileName;
        if (mixPcm != null) {
            String fx = "update TTSData set mixPcmFileName= ? where time = ?;";
            execSafely(fx, new Object[]{mixPcm, data.time});
        }

        String lrcFileName = data.lrcFileName;
        if (lrcFileName != null) {
            String fx = "update TTSData set lrcFileName = ? where time = ?;";
            execSafely(fx, new Object[]{lrcFileName, data.time});
        }

        // bgMusicName is only ever written here. updateTts does not touch it.
        String bgMusic = data.bgMusicName;
        if (bgMusic != null) {
            String fx = "update TTSData set bgMusicName = ? where time = ?;";
            execSafely(fx, new Object[]{bgMusic, data.time});
        }

        // updateTts writes mixPcmFileName and lrcFileName a second time, along with the title,
        // URLs, flags and type.
        updateTts(data);
    }

    /**
     * The files are removed first, and only names that are non-empty are passed on. mp3worksName
     * is deleted through the path returned by getMp3worksPath instead of the bare name.
     */
    public void deleteTts(TTSData data) {
        if (data.mixPcmFileName != null && data.mixPcmFileName.length() > 0) {
            FileUtil.delFile(data.mixPcmFileName);
        }
        if (data.rawPcmFileName != null && data.rawPcmFileName.length() > 0) {
            FileUtil.delFile(data.rawPcmFileName);
        }
        if (data.lrcFileName != null && data.lrcFileName.length() > 0) {
            FileUtil.delFile(data.lrcFileName);
        }
        if (data.mp3worksName != null && data.mp3worksName.length() > 0) {
            FileUtil.delFile(data.getMp3worksPath());
        }
        // ID is an int inserted with %d, so no binding is needed. An ID of 0 matches no row,
        // because AUTOINCREMENT starts at 1.
        String fx = String.format("delete from TTSData where ID = %d;", data.ID);
        execSafely(fx, null);
    }

    /**
     * Returns the text column of the row with this ID, or "" when there is no row or an error
     * occurs.
     */
    public String queryTextById(String id) {
        String text = "";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData where ID=?";
            cursor = db.rawQuery(sql, new String[]{id});

            if (cursor.moveToFirst()) {
                text = cursor.getString(cursor.getColumnIndex("text"));
            }
        } catch (Exception e) {

        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {

        }
        return text;
    }

    /**
     * Returns false when opening the database or running the statement throws. A null objects
     * array runs the SQL without bound arguments.
     */
    protected boolean execSafely(String sql, Object[] objects) {
        boolean succeed = true;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            if (objects != null) {
                db.execSQL(sql, objects);
            } else {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            succeed = false;
        }

        // The database is closed after every statement, and the helper reopens it on the next
        // call. If opening failed, db is null and the exception from close is swallowed.
        try {
            db.close();
        } catch (Exception e) {

        }

        return succeed;
    }

    /**
     * Replaces the shared instance with a new helper. The old instance is not closed.
     */
    public void resetInstance(Context context) {
        instance = new TtsDatabase(context);
    }
}
