/*
 * Checks the Room database through the static calls the screens use, and checks that a hand-built
 * version-1 file opens at the current schema. freshDatabase runs before and after every test and
 * closes and clears the singleton, so each test's first getInstance or getDatabase call builds a
 * new database. Writes return futures that the tests block on with get(). Synchronous queries run
 * through bg on a worker thread. LiveData queries are read through value, which pumps the main
 * looper until a value arrives. The migration test depends on the cleared singleton, because it
 * must write the file before anything opens it.
 */
package com.landevia.xzzj.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.network.bean.DBWorkInfo;
import com.landevia.xzzj.network.bean.FavoriteRecords;
import com.landevia.xzzj.network.bean.HistoryRecords;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/** The Room database through the static calls the screens make, and its upgrade from version 1. */
public class AppDatabaseTest extends AppTest {

    @Before
    @After
    public void freshDatabase() throws Exception {
        // The field is private and static, so reflection is the only way in, and get(null) needs
        // no receiver.
        Field f = AppDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        AppDatabase db = (AppDatabase) f.get(null);
        if (db != null) {
            // Closing releases the connection before the reference is dropped, so a stale instance
            // never holds the file that the next test recreates or rewrites.
            db.close();
        }
        // The field is static, so without this reset a database built in one test would be
        // returned to the next.
        f.set(null, null);
    }

    /** Runs a synchronous query off the main thread, as the screens do. */
    private static <T> T bg(Callable<T> call) throws Exception {
        // get() blocks the test thread until the query returns, and a failing query surfaces as an
        // ExecutionException; Room by default refuses synchronous queries on the main thread.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /**
     * Polls at most 200 times with 50 ms pauses, about 10 s, and idles the main looper each time
     * so LiveData can dispatch its value; it returns null on timeout, which can't be told apart
     * from a null value.
     */
    private static <T> T value(LiveData<T> data) throws InterruptedException {
        AtomicReference<T> got = new AtomicReference<>();
        data.observeForever(got::set);
        for (int i = 0; i < 200 && got.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return got.get();
    }

    /**
     * timeStamp sets the order of the queries below, newest first, as the asserts on 文章6 and 文章1
     * show.
     */
    private static HistoryRecords history(String user, String text, long time) {
        HistoryRecords r = new HistoryRecords();
        r.userId = user;
        r.record = text;
        r.timeStamp = time;
        return r;
    }

    @Test
    public void savedWritingIsListedPagedAndDeleted() throws Exception {
        // Rows for u1 get timestamps 1 to 7, and the one u2 row gets 8, so the order and the
        // per-user filter can both be traced.
        AppDatabase db = AppDatabase.getInstance();
        for (int i = 1; i <= 6; i++) {
            db.insert(history("u1", "文章" + i, i)).get();
        }
        db.insert(history("u1", "视频文案@$#链接", 7)).get();
        db.insert(history("u2", "别人的文章", 8)).get();

        // The page of 4 comes out as 文章6, 5, 4, 3, and the asserts expect the timestamp-7 row to
        // be left out of these lists; the next page (offset 4, limit 4) holds only 文章2 and 文章1.
        List<FavRecordData.FavRecordItem> first = bg(() -> db.queryRecords("u1", 4L));
        assertEquals(4, first.size());
        assertEquals("文章6", first.get(0).record);
        List<FavRecordData.FavRecordItem> next = bg(() -> db.queryRecordsPage("u1", 4L, 4L));
        assertEquals(2, next.size());
        assertEquals("文章1", next.get(1).record);
        assertEquals("文章3", bg(() -> db.findRecord("u1", "文章3")).record);
        // queryFavRecords does list the timestamp-7 row, and lists it first.
        assertEquals("视频文案@$#链接", value(db.queryFavRecords("u1", 4L)).get(0).record);

        // The future yields the count of deleted rows: 1 for an existing id of this user.
        assertEquals(1, (int) db.deleteRecord("u1", first.get(0).recordID).get());
        assertNull(bg(() -> db.findRecord("u1", "文章6")));
        // Five rows remain (文章1 to 5), so a page with limit 10 returns all of them.
        assertEquals(5, bg(() -> db.queryRecordsPage("u1", 0L, 10L)).size());
    }

    @Test
    public void favouritesArePagedAndDeletedPerUser() throws Exception {
        AppDatabase db = AppDatabase.getDatabase();
        for (int i = 1; i <= 5; i++) {
            FavoriteRecords f = new FavoriteRecords();
            f.userId = "u1";
            f.record = "收藏" + i;
            f.timeStamp = i;
            db.insertRecord(f).get();
        }
        FavRecordData.FavRecordItem third = bg(() -> db.queryRecord("u1", "收藏3"));
        assertEquals("收藏3", third.record);
        // Five favourites: the recent list with limit 4 holds 4, and the page at offset 4 holds
        // the single oldest one.
        assertEquals(4, value(db.favoriteDao().getRecentByUserId("u1", 4L)).size());
        assertEquals(1, value(db.queryRecordPage("u1", 4L, 4L)).size());

        assertEquals(1, (int) db.deleteRecordAsync("u1", third.recordID).get());
        assertNull(bg(() -> db.queryRecord("u1", "收藏3")));
        // After one delete four rows remain, and deleteAllByUser reports all four.
        assertEquals(4, (int) db.deleteAllByUser("u1").get());
    }

    @Test
    public void versionOneDatabaseOpensAtTheCurrentVersion() throws Exception {
        // This is the path Room opens for DB_NAME; its directory may not exist yet on a fresh test
        // install.
        File file = BaseApplication.getInstance().getDatabasePath(AppDatabase.DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Plain SQLite tables in the version-1 shape, with no Room metadata, each holding one u1
        // row except WorkInfo.
        v1.execSQL("CREATE TABLE FavoriteRecords (recordID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, userId TEXT, timeStamp INTEGER NOT NULL, record TEXT)");
        v1.execSQL("CREATE TABLE HistoryRecords (recordID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, userId TEXT, timeStamp INTEGER NOT NULL, record TEXT)");
        v1.execSQL("CREATE TABLE WorkInfo (workID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, timeStamp INTEGER NOT NULL, txt TEXT)");
        v1.execSQL("INSERT INTO FavoriteRecords (userId, timeStamp, record) VALUES (?, ?, ?)", new Object[]{"u1", 1L, "旧收藏"});
        v1.execSQL("INSERT INTO HistoryRecords (userId, timeStamp, record) VALUES (?, ?, ?)", new Object[]{"u1", 1L, "旧文章"});
        // Room compares this user_version with its own version on open and runs the migrations
        // from 1.
        v1.setVersion(1);
        v1.close();

        // This is the first open since the reset, so the migration runs here, on the file written
        // above.
        AppDatabase db = AppDatabase.getInstance();
        assertEquals("旧文章", bg(() -> db.queryRecords("u1", 4L)).get(0).record);
        assertEquals("旧收藏", bg(() -> db.queryRecord("u1", "旧收藏")).record);
        assertEquals(5, db.getOpenHelper().getReadableDatabase().getVersion());
        DBWorkInfo work = new DBWorkInfo();
        work.txt = "新作品";
        // Inserting a work after the upgrade shows that the migrated WorkInfo table accepts rows
        // at the current schema; a positive id means the row was written.
        assertTrue(bg(() -> db.workInfoDao().insert(work).get()) > 0);
    }
}
