/*
 * Opens the music SQLite database in the voice data folder. On first creation it builds two tables
 * with identical columns, MusicData and ChoiceMusic. One helper is shared through getInstance. The
 * schema version is 1 and onUpgrade is empty, so raising the version by itself leaves existing
 * tables unchanged.
 */
package com.landevia.xzzj.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landevia.xzzj.utils.CommonConfig;

public class MusicDbHelper extends SQLiteOpenHelper {
    private static MusicDbHelper instance;

    public MusicDbHelper(@androidx.annotation.Nullable Context context) {
        // The file name is appended directly to the voice data path, with no separator added.
        super(context, CommonConfig.getVoiceDataPath() + "music.db", null, 1);
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored.
     */
    public static synchronized MusicDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MusicDbHelper(context);
        }

        return instance;
    }

    private void createMusicDataTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated create harmless. The type name LONG contains no known
        // SQLite keyword, so size gets NUMERIC affinity.
        String sql = "CREATE TABLE IF NOT EXISTS MusicData (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "singer TEXT," +
                "name TEXT," +
                "path TEXT," +
                "pathUrl TEXT," +
                "duration INTEGER," +
                "size LONG)";

        db.execSQL(sql);
    }

    private void createChoiceMusicTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS ChoiceMusic (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "singer TEXT," +
                "name TEXT," +
                "path TEXT," +
                "pathUrl TEXT," +
                "duration INTEGER," +
                "size LONG)";

        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createMusicDataTable(db);
        createChoiceMusicTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
