/*
 * Reads and deletes one user's rows in HistoryRecords, mapping them to
 * FavRecordData.FavRecordItem, and inherits the asynchronous writes from BaseDao. Every query
 * filters by userId, so no call returns or removes another user's rows. LiveData variants are
 * re-run by Room when the table changes, while plain return types block the calling thread. Rows
 * whose record contains the LIKE marker are split off: the Recent queries exclude them and the
 * Special queries return only them.
 */
package com.landevia.xzzj.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.landevia.xzzj.db.FavRecordData;
import com.landevia.xzzj.network.bean.HistoryRecords;

import java.util.List;

@Dao
public interface HistoryRecordsDao extends BaseDao<HistoryRecords> {

    @Query("select recordID, userId, timeStamp, record from HistoryRecords where userId = :userId")
    LiveData<List<FavRecordData.FavRecordItem>> observeByUser(String userId);

    @Query("select recordID, userId, timeStamp, record from HistoryRecords where userId = :userId AND recordID = :recordID")
    LiveData<FavRecordData.FavRecordItem> observeByUserAndId(String userId, long recordID);

    @Query("select recordID, userId, timeStamp, record from HistoryRecords where userId = :userId AND record = :record")
    FavRecordData.FavRecordItem findByUserAndRecord2(String userId, String record);

    /**
     * Newest first; a queryQuantity of 5 returns at most the five latest unmarked rows, or fewer
     * if the user has fewer.
     */
    @Query("select recordID, userId, timeStamp, record from HistoryRecords WHERE userId = :userId AND record NOT LIKE '%@$#%' order by timeStamp desc limit :queryQuantity")
    List<FavRecordData.FavRecordItem> getRecent(String userId, long queryQuantity);

    @Query("select recordID, userId, timeStamp, record from HistoryRecords WHERE userId = :userId AND record NOT LIKE '%@$#%' order by timeStamp desc limit :queryQuantity")
    LiveData<List<FavRecordData.FavRecordItem>> observeRecent(String userId,long queryQuantity);

    /**
     * SQLite reads LIMIT a, b as offset a and count b, so start 20 with queryQuantity 10 skips 20
     * rows and returns the 21st to 30th newest.
     */
    @Query("select recordID, userId, timeStamp, record from HistoryRecords WHERE userId = :userId AND record NOT LIKE '%@$#%' order by timeStamp desc limit :start, :queryQuantity")
    List<FavRecordData.FavRecordItem> getRecentRange(String userId,long start, long queryQuantity);

    @Query("select recordID, userId, timeStamp, record from HistoryRecords WHERE userId = :userId AND record NOT LIKE '%@$#%' order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<FavRecordData.FavRecordItem>> observeRecentRange(String userId,long start, long queryQuantity);

    @Query("select recordID, userId, timeStamp, record from HistoryRecords WHERE userId = :userId AND record LIKE '%@$#%' order by timeStamp desc limit :queryQuantity ")
    LiveData<List<FavRecordData.FavRecordItem>> observeSpecialRecent(String userId,long queryQuantity);

    @Query("select recordID, userId, timeStamp, record from HistoryRecords WHERE userId = :userId AND record LIKE '%@$#%' order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<FavRecordData.FavRecordItem>> observeSpecialRange(String userId,long start,long queryQuantity);

    /**
     * The future yields the number of rows deleted, which is 0 when the id does not exist or
     * belongs to another user.
     */
    @Query("delete from HistoryRecords where userId = :userId AND recordID = :recordID")
    ListenableFuture<Integer> deleteByUserAndId(String userId, long recordID);

    @Query("delete from HistoryRecords where userId = :userId")
    ListenableFuture<Integer> deleteByUser(String userId);
}
