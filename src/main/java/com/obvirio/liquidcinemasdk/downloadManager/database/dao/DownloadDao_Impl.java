/*
 * DAO over the download table. Four adapters hold the whole-entity insert, update and delete
 * statements. The query methods share three helpers: query for row lists, count for COUNT(*) and
 * execute for bulk deletes. Each write runs in its own transaction and commits only if the
 * statement finishes; if it throws, endTransaction rolls it back. The projectId filters use LIKE,
 * so SQLite matches them without regard to ASCII case, and a % or _ in the id acts as a wildcard.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of DownloadDao over the download table. Every value reaches SQL as a bound
 * parameter; reads map each column, by name, into a new Download.
 */
public final class DownloadDao_Impl implements DownloadDao {
  /**
   * The database whose transactions wrap each write and whose query method serves every read.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a new row that hits a uniqueness conflict replaces the existing row. Used
   * by insertReplace and insertReplaceAll.
   */
  private final EntityInsertionAdapter<Download> __insertionAdapterOfDownload;

  /**
   * INSERT OR IGNORE: a conflicting row is skipped and the existing row kept. Used by insertAll.
   */
  private final EntityInsertionAdapter<Download> __insertionAdapterOfDownload_1;

  private final EntityDeletionOrUpdateAdapter<Download> __deletionAdapterOfDownload;

  /**
   * Writes all six columns and finds the row by the uid bound as the seventh parameter. OR REPLACE
   * lets the write overwrite another row it conflicts with.
   */
  private final EntityDeletionOrUpdateAdapter<Download> __updateAdapterOfDownload;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownload = new EntityInsertionAdapter<Download>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `download`(`uid`,`complete`,`isNoneAsset`,`projectID`,`fileSizeMb`,`url`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Download value) {
        bindDownload(stmt, value);
      }
    };
    this.__insertionAdapterOfDownload_1 = new EntityInsertionAdapter<Download>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `download`(`uid`,`complete`,`isNoneAsset`,`projectID`,`fileSizeMb`,`url`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Download value) {
        bindDownload(stmt, value);
      }
    };
    this.__deletionAdapterOfDownload = new EntityDeletionOrUpdateAdapter<Download>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `download` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Download value) {
        // Only uid is bound, so a delete matches on uid alone and ignores the other fields.
        stmt.bindLong(1, value.uid);
      }
    };
    this.__updateAdapterOfDownload = new EntityDeletionOrUpdateAdapter<Download>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `download` SET `uid` = ?,`complete` = ?,`isNoneAsset` = ?,`projectID` = ?,`fileSizeMb` = ?,`url` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Download value) {
        bindDownload(stmt, value);
        // The WHERE uid takes the same value as the SET uid, so the key is rewritten with itself.
        stmt.bindLong(7, value.uid);
      }
    };
  }

  /**
   * Shared binder for the six-column statements. Booleans go in as 1 or 0 and null strings as SQL
   * NULL, in the column order that both INSERT texts and the UPDATE SET use.
   */
  private static void bindDownload(SupportSQLiteStatement stmt, Download value) {
    stmt.bindLong(1, value.uid);
    stmt.bindLong(2, value.complete ? 1 : 0);
    stmt.bindLong(3, value.isNoneAsset ? 1 : 0);
    if (value.projectID == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.projectID);
    }
    // A primitive double, so this parameter is never NULL.
    stmt.bindDouble(5, value.fileSizeMb);
    if (value.url == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.url);
    }
  }

  /** Binds the arguments in order: a String as text, a Number as integer, null as NULL. */
  private static void bindArgs(SupportSQLiteProgram _statement, Object... args) {
    // SQLite parameters are 1-based, so argument i binds to parameter i+1. Any non-String number
    // goes through longValue, so a fractional value would lose its fraction; the callers here pass
    // only int, long or String.
    for (int _i = 0; _i < args.length; _i++) {
      if (args[_i] == null) {
        _statement.bindNull(_i + 1);
      } else if (args[_i] instanceof String) {
        _statement.bindString(_i + 1, (String) args[_i]);
      } else {
        _statement.bindLong(_i + 1, ((Number) args[_i]).longValue());
      }
    }
  }

  private List<Download> query(String _sql, Object... args) {
    // acquire is sized to the argument count. release in the finally block returns the pooled
    // query even if mapping fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    bindArgs(_statement, args);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. A missing column throws here instead
      // of yielding default values.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfComplete = _cursor.getColumnIndexOrThrow("complete");
      final int _cursorIndexOfIsNoneAsset = _cursor.getColumnIndexOrThrow("isNoneAsset");
      final int _cursorIndexOfProjectID = _cursor.getColumnIndexOrThrow("projectID");
      final int _cursorIndexOfFileSizeMb = _cursor.getColumnIndexOrThrow("fileSizeMb");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Download _item = new Download();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        // Example: a complete column holding 1 reads back true, and 0 reads back false.
        _item.complete = _cursor.getInt(_cursorIndexOfComplete) != 0;
        _item.isNoneAsset = _cursor.getInt(_cursorIndexOfIsNoneAsset) != 0;
        _item.projectID = _cursor.getString(_cursorIndexOfProjectID);
        _item.fileSizeMb = _cursor.getDouble(_cursorIndexOfFileSizeMb);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on success or exception.
      _cursor.close();
      _statement.release();
    }
  }

  private int count(String _sql, String projectId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindArgs(_statement, projectId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT(*) returns one row, read from column 0. An empty cursor gives 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private void execute(String _sql, Object... args) {
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    try {
      bindArgs(_stmt, args);
      // Arguments are bound before the transaction opens, and executeUpdateDelete runs inside it.
      // Without setTransactionSuccessful, endTransaction rolls the change back.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // close is declared through Closeable and may throw IOException. That exception is ignored
      // so it cannot replace the delete's outcome.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public List<Download> getAll() {
    return query("SELECT * FROM download");
  }

  @Override
  public List<Download> loadDownloadByProjectIdwithAsset(final String projectID) {
    // isNoneAsset = 0 selects the rows other than the one DownloadTracker reads progress from.
    // loadDownloadByProjectIdwithMp4 selects the rows with 1.
    return query("SELECT * FROM download WHERE projectId LIKE ? AND isNoneAsset = 0", projectID);
  }

  @Override
  public List<Download> loadDownloadByProjectIdwithMp4(final String projectID) {
    return query("SELECT * FROM download WHERE projectId LIKE ? AND isNoneAsset = 1", projectID);
  }

  @Override
  public List<Download> loadIncompletedDownload(final String projectID) {
    // Rows whose complete flag is 0, meaning not yet marked done by DownloadTracker or
    // DownloadResultFunc.
    return query("SELECT * FROM download WHERE projectId LIKE ? AND complete = 0", projectID);
  }

  @Override
  public List<Download> loadDownloadByProjectId(final String projectID) {
    return query("SELECT * FROM download WHERE projectId LIKE ?", projectID);
  }

  @Override
  public int getnumberOfcompletedAsset(final String projectid) {
    return count("SELECT COUNT(*) FROM download WHERE projectId LIKE ? AND complete = 1 ", projectid);
  }

  @Override
  public int getnumberOfIncompletedAsset(final String projectid) {
    return count("SELECT COUNT(*) FROM download WHERE projectId LIKE ? AND complete = 0 ", projectid);
  }

  @Override
  public Download loadDownloadByDownloadID(final int downloadId) {
    // Returns the first matching row, or null when none matches.
    final List<Download> _result = query("SELECT * FROM download WHERE uid = ?", downloadId);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public Download loadDownloadByDownloadIdwithMp4(final long downloadId) {
    // The long id reaches SQL through bindArgs' longValue path unchanged.
    final List<Download> _result = query("SELECT * FROM download WHERE uid = ? AND isNoneAsset = 1", downloadId);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public void insertReplace(final Download download) {
    __db.beginTransaction();
    try {
      // The single-row insert still gets its own transaction, matching the list version.
      __insertionAdapterOfDownload.insert(download);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertReplaceAll(final List<Download> downloads) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failing row rolls back every row before it.
      __insertionAdapterOfDownload.insert(downloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Download> downloads) {
    __db.beginTransaction();
    try {
      // Uses the OR IGNORE adapter. Rows that already exist keep their stored values.
      __insertionAdapterOfDownload_1.insert(downloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownload(final Download download) {
    __db.beginTransaction();
    try {
      // Matches by uid. If no row has that uid, nothing changes and no error is raised.
      __updateAdapterOfDownload.handle(download);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownloads(final List<Download> downloads) {
    __db.beginTransaction();
    try {
      // All rows are updated in one transaction, so one failure undoes the rest.
      __updateAdapterOfDownload.handleMultiple(downloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Download download) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownload.handle(download);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByDownloadId(final int uid) {
    // LIKE compares the integer uid as text with the bound number. Digits carry no wildcards, so
    // only an equal uid matches: 12 matches 12 but not 112.
    execute("DELETE FROM download WHERE uid LIKE ?", uid);
  }

  @Override
  public void deleteByProjectId(final String projectID) {
    execute("DELETE FROM download WHERE projectId LIKE ?", projectID);
  }

  @Override
  public void deleteAll() {
    // SQLite table names ignore case, so this empties the same download table.
    execute("DELETE FROM Download");
  }

  @Override
  public void deleteByProjectIdAssetOnly(final String projectID) {
    // Keeps the isNoneAsset = 1 row. ProjectDeleteRunnable calls this for asset updates.
    execute("DELETE FROM download WHERE projectID LIKE ? AND isNoneAsset = 0", projectID);
  }
}
