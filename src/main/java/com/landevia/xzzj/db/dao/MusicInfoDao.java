/*
 * Observable reads and an asynchronous delete for the MusicInfo table, with writes coming from
 * BaseDao. Room re-runs each LiveData query whenever MusicInfo changes, and the paged reads sort
 * by timeStamp descending, so offset 0 holds the newest rows.
 */
package com.landevia.xzzj.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.landevia.xzzj.network.bean.DBMusicInfo;

import java.util.List;

@Dao
public interface MusicInfoDao extends BaseDao<DBMusicInfo> {

    @Query("select  * from MusicInfo where recordID = :recordID")
    LiveData<DBMusicInfo> getById(long recordID);

    @Query("select * from MusicInfo")
    LiveData<List<DBMusicInfo>> getAll();

    /**
     * OFFSET counts the rows to skip, so getPage(20, 40) returns rows 41 to 60, the third page of
     * twenty.
     */
    @Query("select  * from MusicInfo order by timeStamp desc limit :queryQuantity offset :start")
    LiveData<List<DBMusicInfo>> getPage(long queryQuantity, long start);

    @Query("select  * from MusicInfo order by timeStamp desc limit :queryQuantity")
    LiveData<List<DBMusicInfo>> getLatest(long queryQuantity);

    @Query("select  * from MusicInfo order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<DBMusicInfo>> getRange(long start, long queryQuantity);

    @Query("delete from MusicInfo where recordID = :recordID")
    ListenableFuture<Integer> deleteById(long recordID);
}
