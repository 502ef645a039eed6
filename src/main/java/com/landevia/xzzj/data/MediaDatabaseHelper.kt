/*
 * Keeps a local SQLite record of generated image and video links and turns the rows back into
 * DrawWorksResultBean list items. Opening the database through readableDatabase or
 * writableDatabase runs onCreate on a fresh install, or onUpgrade on an older file, before any
 * query. The insert methods stamp each row with the current local time. The two read methods
 * return rows newest-first by auto-increment id and give every item a fixed status.
 */
package com.landevia.xzzj.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.landevia.xzzj.db.UserManager
import com.landevia.xzzj.network.bean.DrawWorksResultBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MediaDatabaseHelper(context: Context) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
) {

    companion object {
        /**
         * Version 2 added the title column, so a device still holding a version 1 file goes
         * through onUpgrade on its next open.
         */
        private const val DATABASE_VERSION = 2
        const val DATABASE_NAME = "media.db"
        const val TABLE_NAME = "media_table"

        private const val COL_ID = "id"
        const val COL_USER_ID = "user_id"
        const val COL_IMAGE_URL = "image_url"
        const val COL_VIDEO_URL = "video_url"
        const val COL_TITLE = "title"
        const val COL_CREATED_AT = "created_at"
    }

    override fun onCreate(db: SQLiteDatabase) {
        val createTable = """
            CREATE TABLE $TABLE_NAME (
                $COL_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                $COL_USER_ID TEXT,
                $COL_IMAGE_URL TEXT,
                $COL_VIDEO_URL TEXT,
                $COL_CREATED_AT TEXT,
                $COL_TITLE TEXT DEFAULT ''
            )
        """.trimIndent()

        db.execSQL(createTable)
    }

    /**
     * There is only one step, from version 1 to 2. The empty default means older rows read back as
     * an empty title rather than null.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN $COL_TITLE TEXT DEFAULT ''")
        }
    }

    /**
     * 按用户查询作品（仅 user_id 匹配）
     */
    fun getMediaByUser(userId: String = UserManager.getInstance().userId): List<DrawWorksResultBean.DataBean.ListBean> {

        val list = ArrayList<DrawWorksResultBean.DataBean.ListBean>()

        val db = this.readableDatabase

// 👉 查询某个用户
        val cursor = db.query(
            TABLE_NAME,
            null,
            "$COL_USER_ID=?",
            arrayOf(userId),
            null,
            null,
            "$COL_ID DESC"
        )

        while (cursor.moveToNext()) {

            val id = cursor.getInt(cursor.getColumnIndexOrThrow(COL_ID))
            // Null columns are read as empty strings, so the bean's URL, time and title fields are
            // never null.
            val image = cursor.getString(cursor.getColumnIndexOrThrow(COL_IMAGE_URL)) ?: ""
            val video = cursor.getString(cursor.getColumnIndexOrThrow(COL_VIDEO_URL)) ?: ""
            val time = cursor.getString(cursor.getColumnIndexOrThrow(COL_CREATED_AT)) ?: ""
            val title = cursor.getString(cursor.getColumnIndexOrThrow(COL_TITLE)) ?: ""

            val item = DrawWorksResultBean.DataBean.ListBean()
            // The row id becomes traceid, which makes it unique only within this table.
            item.traceid = id.toString()
            item.ossoutputurl = image
            item.videoossurl = video
            item.createtime = time
            // Status and tool type are constants for every local row. They are not stored columns.
            item.taskstatus = "SUCCEEDED"
            item.tooltype = "MediaDatabaseHelper"
            item.taskname = title

            list.add(item)
        }

        // Only the cursor is closed here. The database object stays owned by the helper for later
        // calls.
        cursor.close()

        return list
    }

    /**
     * 插入数据
     */
    fun insertMedia(imageUrl: String = "", videoUrl: String = ""): Long {

        // user_id is left null, so this row shows up in getAllMedia but never in getMediaByUser.
        // Android's insert returns the new row id, or -1 on failure.
        val db = this.writableDatabase

        val values = ContentValues().apply {
            put(COL_IMAGE_URL, imageUrl)
            put(COL_VIDEO_URL, videoUrl)
            put(COL_CREATED_AT, getCurrentTime())
        }

        return db.insert(TABLE_NAME, null, values)
    }

    /**
     * 插入带用户与标题的数据
     */
    fun insertUserMediaWithTitle(
        userId: String = UserManager.getInstance().userId,
        imageUrl: String = "",
        videoUrl: String = "",
        title: String = ""
    ): Long {

        val db = this.writableDatabase

        val values = ContentValues().apply {
            put(COL_USER_ID, userId)
            put(COL_IMAGE_URL, imageUrl)
            put(COL_VIDEO_URL, videoUrl)
            put(COL_CREATED_AT, getCurrentTime())
            // If the title is omitted, an empty string is written, which matches the column
            // default.
            put(COL_TITLE, title)
        }

        return db.insert(TABLE_NAME, null, values)
    }

    /**
     * 插入带用户ID的数据
     */
    fun insertUserMedia(userId: String = UserManager.getInstance().userId,imageUrl: String = "", videoUrl: String = ""): Long {

        val db = this.writableDatabase

        // No title is put, so the column default of an empty string applies.
        val values = ContentValues().apply {
            put(COL_USER_ID, userId)
            put(COL_IMAGE_URL, imageUrl)
            put(COL_VIDEO_URL, videoUrl)
            put(COL_CREATED_AT, getCurrentTime())
        }

        return db.insert(TABLE_NAME, null, values)
    }

    private fun getCurrentTime(): String {
        // The time is formatted in the device's default time zone when the row is inserted. Rows
        // are ordered by id, not by this text.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(Date())
    }

    /**
     * 查询所有数据
     */
    fun getAllMedia(): List<DrawWorksResultBean.DataBean.ListBean> {

        val list = ArrayList<DrawWorksResultBean.DataBean.ListBean>()

        val db = this.readableDatabase

        // No selection is given, so every row is returned, whether or not it has a user_id.
        val cursor = db.query(
            TABLE_NAME,
            null,
            null,
            null,
            null,
            null,
            "$COL_ID DESC"  // 倒序（最新在前面）
        )

        while (cursor.moveToNext()) {

            val id = cursor.getInt(cursor.getColumnIndexOrThrow(COL_ID))
            val image = cursor.getString(cursor.getColumnIndexOrThrow(COL_IMAGE_URL)) ?: ""
            val video = cursor.getString(cursor.getColumnIndexOrThrow(COL_VIDEO_URL)) ?: ""
            val time = cursor.getString(cursor.getColumnIndexOrThrow(COL_CREATED_AT)) ?: ""

            // The title column is not read here, so taskname keeps the bean's own default.
            val item = DrawWorksResultBean.DataBean.ListBean()
            item.traceid = id.toString()
            item.ossoutputurl = image
            item.videoossurl = video
            item.createtime = time

            item.taskstatus = "SUCCEEDED"
            item.tooltype = "MediaDatabaseHelper"

            list.add(item)
        }

        cursor.close()

        return list
    }
}
