/*
 * Builds and hands out the single Room database and puts a flat set of record methods in front of
 * two DAOs. The first group calls the favourites DAO, which is created on first use. The second
 * group calls the Room-generated HistoryRecordsDao, and the other DAOs are reached only through
 * their abstract getters. Several wrappers are plain aliases, and method names do not always show
 * which table they touch, so check the DAO a method calls before changing it.
 */
package com.landevia.xzzj.db;

import androidx.lifecycle.LiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.common.util.concurrent.ListenableFuture;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.db.FavRecordData.FavRecordItem;
import com.landevia.xzzj.db.dao.AppLog;
import com.landevia.xzzj.db.dao.CreateTablesMigration;
import com.landevia.xzzj.db.dao.DownloadManager;
import com.landevia.xzzj.db.dao.HistoryRecordsDao;
import com.landevia.xzzj.db.dao.MaterialBeanDao;
import com.landevia.xzzj.db.dao.MusicInfoDao;
import com.landevia.xzzj.db.dao.WorkInfoDao;
import com.landevia.xzzj.db.dao.WorkInfoFrameRateMigration;
import com.landevia.xzzj.db.dao.WorkInfoTitleMigration;
import com.landevia.xzzj.db.dao.WorkInfoTypeMigration;
import com.landevia.xzzj.network.bean.DBMaterialBean;
import com.landevia.xzzj.network.bean.DBMusicInfo;
import com.landevia.xzzj.network.bean.DBWorkInfo;
import com.landevia.xzzj.network.bean.FavoriteRecords;
import com.landevia.xzzj.network.bean.HistoryRecords;

import java.util.List;

/**
 * The app's Room database (version 5). Favourites go through the hand-written FavoriteRecords DAO
 * (DownloadManager), history through HistoryRecordsDao; "@$#" records are the video-copy history.
 */
@Database(entities = {FavoriteRecords.class, HistoryRecords.class, DBWorkInfo.class, DBMaterialBean.class,
        DBMusicInfo.class}, version = 5, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static final String DB_NAME = "xzzj_room.db";
    // volatile, so the double-checked locking in getInstance hands a fully built database to other
    // threads.
    private static volatile AppDatabase instance;
    // Cache for favoriteDao(); it stays null until the first favourites call.
    private AppLog favoriteDao;

    public abstract HistoryRecordsDao historyRecordsDao();

    public abstract WorkInfoDao workInfoDao();

    public abstract MaterialBeanDao materialBeanDao();

    public abstract MusicInfoDao musicInfoDao();

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Built from the application context, so the database outlives any activity.
                    // The four migrations let a file on an older version be upgraded in place;
                    // Room refuses to open a file whose version step has neither a migration nor a
                    // fallback.
                    instance = Room.databaseBuilder(BaseApplication.getInstance(), AppDatabase.class, DB_NAME)
                            .addMigrations(new CreateTablesMigration(), new WorkInfoTitleMigration(),
                                    new WorkInfoFrameRateMigration(), new WorkInfoTypeMigration())
                            .build();
                }
            }
        }
        return instance;
    }

    public static AppDatabase getDatabase() {
        return getInstance();
    }

    public static HistoryRecordsDao getHistoryDao() {
        return getInstance().historyRecordsDao();
    }

    // synchronized, so two threads arriving at once still share one DownloadManager.
    public synchronized AppLog favoriteDao() {
        if (favoriteDao == null) favoriteDao = new DownloadManager(this);
        return favoriteDao;
    }

    // Favourites (FavoriteRecords)

    public FavRecordItem queryRecord(String userId, String record) {
        // Returns the row directly, so the caller is blocked until the lookup is done.
        return favoriteDao().findRecord(userId, record);
    }

    // This and insertRecord(FavoriteRecords) do the same thing. The HistoryRecords overloads below
    // go to the other table, so the argument type picks the table.
    public ListenableFuture<Long> insert(FavoriteRecords record) {
        return favoriteDao().insertRecord(record);
    }

    public ListenableFuture<Long> insertRecord(FavoriteRecords record) {
        return favoriteDao().insertRecord(record);
    }

    // The page arrives through LiveData rather than being returned at once.
    public LiveData<List<FavRecordItem>> queryRecordPage(String userId, long offset, long limit) {
        return favoriteDao().getPage(userId, offset, limit);
    }

    public ListenableFuture<Integer> deleteRecordAsync(String userId, long recordId) {
        return favoriteDao().deleteByUserAndRecordId(userId, recordId);
    }

    public ListenableFuture<Integer> deleteAllByUser(String userId) {
        return favoriteDao().deleteByUserId(userId);
    }

    // History (HistoryRecords)

    public ListenableFuture<Long> insert(HistoryRecords record) {
        return historyRecordsDao().insert(record);
    }

    public ListenableFuture<Long> insertRecord(HistoryRecords record) {
        return historyRecordsDao().insert(record);
    }

    // Although it sits beside queryRecord, this reads the history table through
    // findByUserAndRecord2.
    public FavRecordItem findRecord(String userId, String record) {
        return historyRecordsDao().findByUserAndRecord2(userId, record);
    }

    public List<FavRecordItem> queryRecords(String userId, long limit) {
        return historyRecordsDao().getRecent(userId, limit);
    }

    public List<FavRecordItem> queryRecordsPage(String userId, long offset, long limit) {
        return historyRecordsDao().getRecentRange(userId, offset, limit);
    }

    public ListenableFuture<Integer> deleteRecord(String userId, long recordId) {
        return historyRecordsDao().deleteByUserAndId(userId, recordId);
    }

    // getFavRecord, queryFavRecords and queryMoreFavRecords all read HistoryRecordsDao, not the
    // favourites DAO; the last two use its observeSpecial queries.
    public LiveData<FavRecordItem> getFavRecord(String userId, long recordId) {
        return historyRecordsDao().observeByUserAndId(userId, recordId);
    }

    public LiveData<List<FavRecordItem>> queryFavRecords(String userId, long limit) {
        return historyRecordsDao().observeSpecialRecent(userId, limit);
    }

    public LiveData<List<FavRecordItem>> queryMoreFavRecords(String userId, long offset, long limit) {
        return historyRecordsDao().observeSpecialRange(userId, offset, limit);
    }

    // Makes the same call as deleteRecord: both delete from the history table by user and id.
    public ListenableFuture<Integer> deleteFavRecord(String userId, long recordId) {
        return historyRecordsDao().deleteByUserAndId(userId, recordId);
    }
}
