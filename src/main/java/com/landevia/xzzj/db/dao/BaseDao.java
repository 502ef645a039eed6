/*
 * Room write methods shared by the entity DAOs that extend it; the writes return ListenableFuture,
 * while the FavoriteRecords lookup blocks the calling thread.
 */
package com.landevia.xzzj.db.dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.google.common.util.concurrent.ListenableFuture;
import com.landevia.xzzj.db.FavRecordData;

public interface BaseDao<T> {

    @Insert
    ListenableFuture<Long> insert(T data);

    @Update
    ListenableFuture<Integer> update(T data);

    /**
     * On a key conflict the old row is removed and the new one inserted, and the future yields the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    ListenableFuture<Long> insertOrReplace(T data);

    @Query("select recordID, userId, timeStamp, record from FavoriteRecords where userId = :userId AND record = :record")
    FavRecordData.FavRecordItem findByUserAndRecord(String userId, String record);
}
