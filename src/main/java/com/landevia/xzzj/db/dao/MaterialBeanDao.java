/*
 * Observable reads and an asynchronous delete for rows of the MaterialBean table, with inserts and
 * updates inherited from BaseDao. Each read returns LiveData that Room refreshes when the table
 * changes, and getById yields null when no row has that id.
 */
package com.landevia.xzzj.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.landevia.xzzj.network.bean.DBMaterialBean;

import java.util.List;

@Dao
public interface MaterialBeanDao extends BaseDao<DBMaterialBean> {

    @Query("select  * from MaterialBean where recordID = :recordID")
    LiveData<DBMaterialBean> getById(long recordID);

    @Query("select * from MaterialBean")
    LiveData<List<DBMaterialBean>> getAll();

    @Query("select  * from MaterialBean order by timeStamp desc limit :queryQuantity offset :start")
    LiveData<List<DBMaterialBean>> getPage(long queryQuantity, long start);

    @Query("select  * from MaterialBean order by timeStamp desc limit :queryQuantity")
    LiveData<List<DBMaterialBean>> getLatest(long queryQuantity);

    /**
     * Returns the same rows as getPage with the arguments swapped: getRange(10, 5) equals
     * getPage(5, 10), skipping 10 rows and returning the next 5.
     */
    @Query("select  * from MaterialBean order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<DBMaterialBean>> getRange(long start, long queryQuantity);


    @Query("delete from MaterialBean where recordID = :recordID")
    ListenableFuture<Integer> deleteById(long recordID);

}
