/*
 * Room entity for the HistoryRecords table with the same columns as favorites; leaving recordID at
 * 0 lets Room generate the key on insert.
 */
package com.landevia.xzzj.network.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "HistoryRecords")
public class HistoryRecords {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recordID")
    public int recordID;

    @ColumnInfo(name = "userId")
    public String userId="";

    @ColumnInfo(name = "timeStamp")
    public long timeStamp= System.currentTimeMillis();

    @ColumnInfo(name = "record")
    public String record="";
}
