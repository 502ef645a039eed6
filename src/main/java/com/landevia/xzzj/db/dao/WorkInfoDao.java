/*
 * Observable reads and an asynchronous delete for WorkInfo rows keyed by workID, the table rebuilt
 * by CreateTablesMigration and extended by the later migrations; writes come from BaseDao.
 */
package com.landevia.xzzj.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.landevia.xzzj.network.bean.DBWorkInfo;

import java.util.List;

@Dao
public interface WorkInfoDao extends BaseDao<DBWorkInfo> {

    @Query("select  * from WorkInfo where workID = :workID")
    LiveData<DBWorkInfo> getById(long workID);

    @Query("select * from WorkInfo")
    LiveData<List<DBWorkInfo>> getAll();

    @Query("select  * from WorkInfo order by timeStamp desc limit :queryQuantity offset :start")
    LiveData<List<DBWorkInfo>> getPage(long queryQuantity, long start);

    @Query("select  * from WorkInfo order by timeStamp desc limit :queryQuantity")
    LiveData<List<DBWorkInfo>> getLatest(long queryQuantity);

    /**
     * LIMIT start, count is SQLite's offset-first form, so getRange(0, 10) returns the same rows
     * as getLatest(10).
     */
    @Query("select  * from WorkInfo order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<DBWorkInfo>> getRange(long start, long queryQuantity);

    /**
     * Because workID is the primary key, the future yields 1 when the row existed and 0 otherwise.
     */
    @Query("delete from WorkInfo where workID = :workID")
    ListenableFuture<Integer> deleteById(long workID);
}
