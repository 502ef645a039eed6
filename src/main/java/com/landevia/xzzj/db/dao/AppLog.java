/*
 * Declares the favourites operations in three styles: LiveData for observed lists,
 * ListenableFuture for writes that finish later, and a plain return for findRecord, which blocks
 * the caller.
 */
package com.landevia.xzzj.db.dao;

import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.ListenableFuture;
import com.landevia.xzzj.db.FavRecordData.FavRecordItem;
import com.landevia.xzzj.network.bean.FavoriteRecords;

import java.util.List;

/**
 * Data access for the FavoriteRecords table; DownloadManager is its implementation.
 */
public interface AppLog {
    LiveData<List<FavRecordItem>> getRecordsByUserId(String userId);

    LiveData<List<FavRecordItem>> getRecentByUserId(String userId, long limit);

    FavRecordItem findRecord(String userId, String record);

    LiveData<List<FavRecordItem>> getPage(String userId, long offset, long limit);

    LiveData<List<FavRecordItem>> getPageByLimitComma(String userId, long offset, long limit);

    ListenableFuture<Integer> deleteRecord(FavoriteRecords record);

    ListenableFuture<Long> insertRecord(FavoriteRecords record);

    /**
     * Update and delete futures carry an Integer, and insert carries a Long.
     */
    ListenableFuture<Integer> updateRecord(FavoriteRecords record);

    ListenableFuture<Integer> deleteByUserAndRecordId(String userId, long recordId);

    ListenableFuture<Integer> deleteByUserId(String userId);
}
