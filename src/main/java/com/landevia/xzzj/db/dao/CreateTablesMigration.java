/*
 * Upgrades the database from schema version 1 to 2 by rebuilding WorkInfo from scratch and adding
 * the MaterialBean and MusicInfo tables. All statements run inside one transaction that migrate
 * opens and closes itself, so the upgrade either applies fully or leaves the version-1 tables as
 * they were. Its end version 2 is the start version of WorkInfoTitleMigration, so the title,
 * frameRate and type columns added later build on the WorkInfo table created here.
 */
package com.landevia.xzzj.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class CreateTablesMigration extends Migration {

    public CreateTablesMigration() {
        // Start version 1, end version 2; Room uses this object only for that exact step.
        super(1, 2);
    }
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // If setTransactionSuccessful is never reached, endTransaction rolls back, so a failure in
        // any CREATE below also undoes the DROP.
        database.beginTransaction();
        try {
            // Dropping first discards every existing WorkInfo row, so the IF NOT EXISTS that
            // follows always creates the table with exactly these columns, which Room checks
            // against the entity after migrating.
            database.execSQL("DROP TABLE IF EXISTS WorkInfo");
            // Create the new tables
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS WorkInfo " +
                            "(workID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "timeStamp INTEGER NOT NULL, " +
                            "field TEXT, keyField TEXT, " +
                            "imagesUrl TEXT, " +
                            "imageLocal TEXT, videoLocal TEXT, mp3Url TEXT, srtUrl TEXT, txt TEXT, " +
                            "mainIdea TEXT, userId TEXT, status TEXT, " +
                            "imageSavePath TEXT, " +
                            "ttsSavePath TEXT, " +
                            "anchorId TEXT, " +
                            "anchorName TEXT, " +
                            "anchorSpeed TEXT, " +
                            "anchorVolume TEXT, " +
                            "bgmPath TEXT, " +
                            "bgmVolume TEXT, " +
                            "videoRatio REAL NOT NULL, " +
                            "resolution TEXT, " +
                            "videoSubtitle TEXT, " +
                            "videoSubtitlePosition TEXT, " +
                            "videoSubtitleColor TEXT, " +
                            "videoSubtitleSize TEXT, " +
                            "mp4CachePath TEXT, " +
                            "mp4ExportPath TEXT, " +
                            "error TEXT, " +
                            "bgmTemplate TEXT)"
            );

            // IF NOT EXISTS leaves an existing MaterialBean table untouched, so an older table
            // with other columns is not brought in line with this definition.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS MaterialBean " +
                            "(recordID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "type TEXT, " +
                            "title TEXT, " +
                            "videourl TEXT, " +
                            "corverurl TEXT, " +
                            "duration TEXT, " +
                            "sampleurl TEXT, " +
                            "fontsize TEXT, " +
                            "uploadUrl TEXT, " +
                            "timeStamp INTEGER NOT NULL, " +
                            "localPath TEXT)"
            );

            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS MusicInfo " +
                            "(recordID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "timeStamp INTEGER NOT NULL, " +
                            "url TEXT, " +
                            "typeid TEXT, " +
                            "typename TEXT, " +
                            "name TEXT, " +
                            "md5 TEXT, " +
                            "score TEXT, " +
                            "size TEXT, " +
                            "provider TEXT, " +
                            "id TEXT, type TEXT)"
            );

            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on both paths: it commits if the transaction was marked successful above,
            // otherwise it rolls back and the rethrown exception reaches the caller of migrate.
            database.endTransaction();
        }
    }
}
