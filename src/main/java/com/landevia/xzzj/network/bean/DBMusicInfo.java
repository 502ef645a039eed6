/*
 * One background-music row stored by Room.
 */
package com.landevia.xzzj.network.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of table MusicInfo: one background-music item, columns as CreateTablesMigration
 * creates them.
 */
@Entity(tableName = "MusicInfo")
public class DBMusicInfo {
    /**
     * Left at 0, Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int recordID;
    /**
     * Set when the object is built; a row read back gets its stored value instead.
     */
    public long timeStamp = System.currentTimeMillis();
    public String url;
    public String typeid;
    public String typename;
    public String name;
    public String md5;
    public String score;
    public String size;
    public String provider;
    public String id;
    public String type;
}
