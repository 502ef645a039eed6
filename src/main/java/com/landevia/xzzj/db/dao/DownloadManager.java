/*
 * Reads and writes rows of the FavoriteRecords table through a Room database, filtered by user id.
 * The constructor builds the insert, delete-by-id and update adapters plus two reusable delete
 * statements, and the five write methods run them through Guava futures, each inside its own
 * transaction. The four LiveData queries are re-run by Room's invalidation tracker whenever
 * FavoriteRecords changes, so a write made here refreshes every observer of those queries.
 * findRecord is the only blocking read and returns at most one row.
 */
package com.landevia.xzzj.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.util.concurrent.ListenableFuture;
import com.landevia.xzzj.db.FavRecordData.FavRecordItem;
import com.landevia.xzzj.network.bean.FavoriteRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DownloadManager implements AppLog {
  /**
   * Shared by every query and write; the adapters and statements below are tied to this same
   * database.
   */
  private final RoomDatabase db;

  /**
   * Writes a whole FavoriteRecords entity and hands back the new row id.
   */
  private final EntityInsertionAdapter<FavoriteRecords> insertionAdapter;

  /**
   * Deletes by primary key only; the other fields of the passed entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteRecords> deleteAdapter;

  /**
   * Rewrites all four columns of the row whose recordID matches the entity's.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteRecords> updateAdapter;

  /**
   * Compiled once and reused; each caller must acquire it, bind, run and release it again.
   */
  private final SharedSQLiteStatement deleteByUserAndRecordIdStatement;

  /**
   * Same acquire and release contract as the statement above, matching on userId alone.
   */
  private final SharedSQLiteStatement deleteByUserIdStatement;

  public DownloadManager(final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<FavoriteRecords>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of a recordID of 0, so an entity without an id is not
        // written under key 0; OR REPLACE drops any row that clashes on a unique key before
        // inserting.
        return "INSERT OR REPLACE INTO `FavoriteRecords` (`recordID`,`userId`,`timeStamp`,`record`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FavoriteRecords entity) {
        statement.bindLong(1, entity.recordID);
        // Nullable String fields bind SQL NULL instead of failing; the same pattern repeats in
        // every bind below.
        if (entity.userId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.userId);
        }
        statement.bindLong(3, entity.timeStamp);
        if (entity.record == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.record);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FavoriteRecords>(__db) {
      @Override
      public String createQuery() {
        // Room's handle returns the affected row count, so a recordID with no row yields 0 rather
        // than an error.
        return "DELETE FROM `FavoriteRecords` WHERE `recordID` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FavoriteRecords entity) {
        statement.bindLong(1, entity.recordID);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<FavoriteRecords>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw and undo this statement instead of silently
        // replacing another row.
        return "UPDATE OR ABORT `FavoriteRecords` SET `recordID` = ?,`userId` = ?,`timeStamp` = ?,`record` = ? WHERE `recordID` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FavoriteRecords entity) {
        statement.bindLong(1, entity.recordID);
        if (entity.userId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.userId);
        }
        statement.bindLong(3, entity.timeStamp);
        if (entity.record == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.record);
        }
        // recordID is bound a second time for the WHERE clause, so the SET keeps the key unchanged
        // and the entity's own id picks the row.
        statement.bindLong(5, entity.recordID);
      }
    };
    this.deleteByUserAndRecordIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both columns must match, so a recordID that belongs to another user deletes nothing.
        final String _query = "delete from FavoriteRecords where userId = ? AND recordID = ?";
        return _query;
      }
    };
    this.deleteByUserIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FavoriteRecords where userId = ?";
        return _query;
      }
    };
  }

  /**
   * The queries read only plain columns, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<FavRecordItem>> getRecordsByUserId(final String userId) {
    // With userId null the SQL comparison "userId = NULL" is never true, so the list comes back
    // empty rather than holding null-user rows.
    final String _sql = "select recordID, userId, timeStamp, record from FavoriteRecords where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The array names the tables to watch; false means each re-run executes outside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"FavoriteRecords"}, false, new Callable<List<FavRecordItem>>() {
      @Override
      public List<FavRecordItem> call() throws Exception {
        // The same bound statement is queried on every invalidation, which is why it is released
        // only in finalize rather than here.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // getCount sizes the list up front; an empty result yields an empty list, never null.
          final List<FavRecordItem> _result = new ArrayList<FavRecordItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavRecordItem _item;
            _item = new FavRecordItem();
            // Columns are read by position, matching the order of the select list: recordID,
            // userId, timeStamp, record.
            _item.recordID = _cursor.getInt(0);
            if (_cursor.isNull(1)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(1);
            }
            _item.timeStamp = _cursor.getLong(2);
            if (_cursor.isNull(3)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(3);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query object once the callable is garbage collected, since LiveData may
      // call it many times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FavRecordItem>> getRecentByUserId(final String userId, final long limit) {
    // Newest first by timeStamp; for example limit 5 yields the five latest records of that user.
    final String _sql = "select recordID, userId, timeStamp, record from FavoriteRecords where userId = ? order by timeStamp desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, so -1 returns every row of the user.
    _statement.bindLong(_argIndex, limit);
    return db.getInvalidationTracker().createLiveData(new String[]{"FavoriteRecords"}, false, new Callable<List<FavRecordItem>>() {
      @Override
      public List<FavRecordItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<FavRecordItem> _result = new ArrayList<FavRecordItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavRecordItem _item;
            _item = new FavRecordItem();
            _item.recordID = _cursor.getInt(0);
            if (_cursor.isNull(1)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(1);
            }
            _item.timeStamp = _cursor.getLong(2);
            if (_cursor.isNull(3)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(3);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public FavRecordItem findRecord(final String userId, final String record) {
    // The match on record is an exact string comparison; a null record never matches.
    final String _sql = "select recordID, userId, timeStamp, record from FavoriteRecords where userId = ? AND record = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (record == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, record);
    }
    // Throws if called inside a suspending transaction, since this query runs on the calling
    // thread.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final FavRecordItem _result;
      // Only the first row is read; if several rows share userId and record, which one is returned
      // depends on SQLite's scan order, and no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new FavRecordItem();
        _result.recordID = _cursor.getInt(0);
        if (_cursor.isNull(1)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(1);
        }
        _result.timeStamp = _cursor.getLong(2);
        if (_cursor.isNull(3)) {
          _result.record = null;
        } else {
          _result.record = _cursor.getString(3);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, this statement is used once, so it is released right after
      // the cursor closes.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<FavRecordItem>> getPage(final String userId, final long offset,
      final long limit) {
    // Example: offset 20 and limit 10 give the 21st to 30th newest records.
    final String _sql = "select recordID, userId, timeStamp, record from FavoriteRecords where userId = ? order by timeStamp desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // Bound in SQL order, limit before offset, though the method takes offset first.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    return db.getInvalidationTracker().createLiveData(new String[]{"FavoriteRecords"}, false, new Callable<List<FavRecordItem>>() {
      @Override
      public List<FavRecordItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<FavRecordItem> _result = new ArrayList<FavRecordItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavRecordItem _item;
            _item = new FavRecordItem();
            _item.recordID = _cursor.getInt(0);
            if (_cursor.isNull(1)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(1);
            }
            _item.timeStamp = _cursor.getLong(2);
            if (_cursor.isNull(3)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(3);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FavRecordItem>> getPageByLimitComma(final String userId, final long offset,
      final long limit) {
    // In "limit ?, ?" the first value is the offset, the second the row count.
    final String _sql = "select recordID, userId, timeStamp, record from FavoriteRecords where userId = ? order by timeStamp desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // Offset goes to the first slot of "limit ?, ?", so offset 20 and limit 10 give the same rows
    // as getPage with those values.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    return db.getInvalidationTracker().createLiveData(new String[]{"FavoriteRecords"}, false, new Callable<List<FavRecordItem>>() {
      @Override
      public List<FavRecordItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<FavRecordItem> _result = new ArrayList<FavRecordItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavRecordItem _item;
            _item = new FavRecordItem();
            _item.recordID = _cursor.getInt(0);
            if (_cursor.isNull(1)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(1);
            }
            _item.timeStamp = _cursor.getLong(2);
            if (_cursor.isNull(3)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(3);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ListenableFuture<Integer> deleteRecord(final FavoriteRecords record) {
    // The true flag asks Room to run the callable on the database's transaction executor; the
    // future completes with its return value or fails with its exception.
    return GuavaRoom.createListenableFuture(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        // Nothing is committed unless setTransactionSuccessful is reached; an exception from
        // handle rolls the delete back.
        db.beginTransaction();
        try {
          _total +=deleteAdapter.handle(record);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public ListenableFuture<Long> insertRecord(final FavoriteRecords record) {
    return GuavaRoom.createListenableFuture(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // Returns the row id of the inserted row, which is the id SQLite assigned when recordID
          // was 0.
          long _result = insertionAdapter.insertAndReturnId(record);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> updateRecord(final FavoriteRecords record) {
    return GuavaRoom.createListenableFuture(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        db.beginTransaction();
        try {
          // Gives 1 when a row with that recordID existed and 0 when none did.
          _total +=updateAdapter.handle(record);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> deleteByUserAndRecordId(final String userId,
      final long recordId) {
    return GuavaRoom.createListenableFuture(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is taken before the transaction and only given back in the finally
        // block, so it is never used by two callers at once.
        final SupportSQLiteStatement _stmt = deleteByUserAndRecordIdStatement.acquire();
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, recordId);
        db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows were removed: 0 or 1 when recordID is the
          // primary key.
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          // Released after the transaction ends so the next caller gets it back even when the
          // delete throws.
          deleteByUserAndRecordIdStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> deleteByUserId(final String userId) {
    return GuavaRoom.createListenableFuture(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Removes every record of the user in one statement; a null userId matches no row.
        final SupportSQLiteStatement _stmt = deleteByUserIdStatement.acquire();
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        db.beginTransaction();
        try {
          // The count of deleted rows, 0 when the user had none.
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          deleteByUserIdStatement.release(_stmt);
        }
      }
    });
  }
}
