/*
 * Implements DownloadStatusDao on a RoomDatabase, mapping DownloadStatus objects to and from the
 * status table. Writes go through helper objects built once in the constructor: the insertion,
 * deletion and update adapters bind entity fields, and two shared statements run fixed deletes.
 * Each write wraps its work in a transaction that commits only if setTransactionSuccessful is
 * reached, so an exception rolls the batch back. Reads either run a query at once on the calling
 * thread, or hand a bound query to a LiveData class that reruns it on Room's query executor
 * whenever the status table changes.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

import java.util.ArrayList;
import java.util.List;

public final class DownloadStatusDao_Impl implements DownloadStatusDao {
  /**
   * Package-visible so the LiveData classes can query through it and register their observers on
   * its invalidation tracker.
   */
  final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a row that conflicts with an existing one on a unique key
   * replaces it instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDownloadStatus;

  /**
   * Deletes by exact projectId equality, unlike deleteByProjectId, which uses LIKE.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadStatus;

  /**
   * Rewrites every column of the row whose projectId equals the entity's.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownloadStatus;

  /**
   * A shared statement is compiled once and handed out by acquire. Each use must release it in
   * finally so that later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByProjectId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * All write helpers are created here and bound to this database, so each DAO instance has its
   * own set.
   */
  public DownloadStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadStatus = new DownloadStatusInsertionAdapter(this, __db);
    this.__deletionAdapterOfDownloadStatus = new DownloadStatusDeletionAdapter(this, __db);
    this.__updateAdapterOfDownloadStatus = new DownloadStatusUpdateAdapter(this, __db);
    this.__preparedStmtOfDeleteByProjectId = new DeleteByProjectIdStatement(this, __db);
    this.__preparedStmtOfDeleteAll = new DeleteAllStatement(this, __db);
  }

  @Override
  public void insertReplace(final DownloadStatus downLoadStatus) {
    // Transaction pattern: begin before try, mark success as the last step inside it, and end in
    // finally. If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadStatus.insert(downLoadStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<DownloadStatus> status) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadStatus.insert(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DownloadStatus status) {
    __db.beginTransaction();
    try {
      // handle binds the entity's projectId and deletes the matching rows. A null projectId binds
      // NULL, and = NULL matches nothing, so nothing is deleted.
      __deletionAdapterOfDownloadStatus.handle(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final DownloadStatus status) {
    __db.beginTransaction();
    try {
      // Rows are found by the entity's current projectId, so an object whose row was never
      // inserted changes nothing.
      __updateAdapterOfDownloadStatus.handle(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatusAll(final List<DownloadStatus> status) {
    __db.beginTransaction();
    try {
      // Updates each list item in turn inside the one transaction, so the batch commits or rolls
      // back as a whole.
      __updateAdapterOfDownloadStatus.handleMultiple(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByProjectId(final String projectId) {
    // Acquired before the transaction and released after endTransaction in finally, so it returns
    // to the shared slot even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProjectId.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and LIKE NULL is never true, so nothing is deleted. A non-null value
      // is a LIKE pattern: "abc%" would remove every projectId starting with abc.
      if (projectId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, projectId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByProjectId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Removes every row. Active LiveData from getAllLiveData then recompute to an empty list, and
    // those from getLiveDataStatusByProjectId recompute to null.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DownloadStatus> getAll() {
    final String _sql = "SELECT * FROM status";
    // Takes zero arguments. This pooled statement belongs to this call only and is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the caller's thread, unlike getAllLiveData.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("projectId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfIsCompleteAnimationShown = _cursor.getColumnIndexOrThrow("isCompleteAnimationShown");
      final int _cursorIndexOfFileSizeMb = _cursor.getColumnIndexOrThrow("fileSizeMb");
      final int _cursorIndexOfCompletedSizeMb = _cursor.getColumnIndexOrThrow("completedSizeMb");
      final int _cursorIndexOfCurrentState = _cursor.getColumnIndexOrThrow("currentState");
      final int _cursorIndexOfErrorState = _cursor.getColumnIndexOrThrow("errorState");
      final int _cursorIndexOfErrorUrl = _cursor.getColumnIndexOrThrow("errorUrl");
      final int _cursorIndexOfIsUpdateAsset = _cursor.getColumnIndexOrThrow("isUpdateAsset");
      final int _cursorIndexOfJson_version = _cursor.getColumnIndexOrThrow("json_version");
      final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
      final int _cursorIndexOfPosterUrl = _cursor.getColumnIndexOrThrow("posterUrl");
      // An empty table gives an empty list, not null.
      final List<DownloadStatus> _result = new ArrayList<DownloadStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadStatus _item;
        _item = new DownloadStatus();
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.projectId = _tmpProjectId;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.title = _tmpTitle;
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.progress = _tmpProgress;
        final boolean _tmpIsCompleteAnimationShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleteAnimationShown);
        // The insertion adapter stores this as 1 or 0, and it is read back here by a nonzero test.
        _tmpIsCompleteAnimationShown = _tmp != 0;
        _item.isCompleteAnimationShown = _tmpIsCompleteAnimationShown;
        final double _tmpFileSizeMb;
        _tmpFileSizeMb = _cursor.getDouble(_cursorIndexOfFileSizeMb);
        _item.fileSizeMb = _tmpFileSizeMb;
        final double _tmpCompletedSizeMb;
        _tmpCompletedSizeMb = _cursor.getDouble(_cursorIndexOfCompletedSizeMb);
        _item.completedSizeMb = _tmpCompletedSizeMb;
        final int _tmpCurrentState;
        _tmpCurrentState = _cursor.getInt(_cursorIndexOfCurrentState);
        _item.currentState = _tmpCurrentState;
        final int _tmpErrorState;
        _tmpErrorState = _cursor.getInt(_cursorIndexOfErrorState);
        _item.errorState = _tmpErrorState;
        final String _tmpErrorUrl;
        _tmpErrorUrl = _cursor.getString(_cursorIndexOfErrorUrl);
        _item.errorUrl = _tmpErrorUrl;
        final boolean _tmpIsUpdateAsset;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUpdateAsset);
        _tmpIsUpdateAsset = _tmp_1 != 0;
        _item.isUpdateAsset = _tmpIsUpdateAsset;
        final int _tmpJson_version;
        _tmpJson_version = _cursor.getInt(_cursorIndexOfJson_version);
        _item.json_version = _tmpJson_version;
        final String _tmpTeamId;
        _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
        _item.teamId = _tmpTeamId;
        final String _tmpTeamName;
        _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
        _item.teamName = _tmpTeamName;
        final String _tmpPosterUrl;
        _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
        _item.posterUrl = _tmpPosterUrl;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement returns to the pool, whether mapping succeeded
      // or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DownloadStatus>> getAllLiveData() {
    final String _sql = "SELECT * FROM status";
    // Not released here: ownership passes to AllDownloadStatusLiveData, which reuses it for each
    // recompute and releases it in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing is queried yet; the first query runs on Room's query executor once the returned
    // LiveData has an active observer.
    return new AllDownloadStatusLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
  }

  @Override
  public DownloadStatus loadStatusByProjectId(final String projectId) {
    // Uses LIKE rather than =, so % and _ in projectId match as wildcards; SQLite's LIKE is also
    // case-insensitive for ASCII letters by default.
    final String _sql = "SELECT * FROM status WHERE projectId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Bind indexes are 1-based, matching the single ?.
      _statement.bindString(_argIndex, projectId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("projectId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfIsCompleteAnimationShown = _cursor.getColumnIndexOrThrow("isCompleteAnimationShown");
      final int _cursorIndexOfFileSizeMb = _cursor.getColumnIndexOrThrow("fileSizeMb");
      final int _cursorIndexOfCompletedSizeMb = _cursor.getColumnIndexOrThrow("completedSizeMb");
      final int _cursorIndexOfCurrentState = _cursor.getColumnIndexOrThrow("currentState");
      final int _cursorIndexOfErrorState = _cursor.getColumnIndexOrThrow("errorState");
      final int _cursorIndexOfErrorUrl = _cursor.getColumnIndexOrThrow("errorUrl");
      final int _cursorIndexOfIsUpdateAsset = _cursor.getColumnIndexOrThrow("isUpdateAsset");
      final int _cursorIndexOfJson_version = _cursor.getColumnIndexOrThrow("json_version");
      final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
      final int _cursorIndexOfPosterUrl = _cursor.getColumnIndexOrThrow("posterUrl");
      final DownloadStatus _result;
      // Only the first matching row is mapped, and other matches are ignored; with no match, the
      // method returns null.
      if(_cursor.moveToFirst()) {
        _result = new DownloadStatus();
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _result.projectId = _tmpProjectId;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.title = _tmpTitle;
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.progress = _tmpProgress;
        final boolean _tmpIsCompleteAnimationShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleteAnimationShown);
        _tmpIsCompleteAnimationShown = _tmp != 0;
        _result.isCompleteAnimationShown = _tmpIsCompleteAnimationShown;
        final double _tmpFileSizeMb;
        _tmpFileSizeMb = _cursor.getDouble(_cursorIndexOfFileSizeMb);
        _result.fileSizeMb = _tmpFileSizeMb;
        final double _tmpCompletedSizeMb;
        _tmpCompletedSizeMb = _cursor.getDouble(_cursorIndexOfCompletedSizeMb);
        _result.completedSizeMb = _tmpCompletedSizeMb;
        final int _tmpCurrentState;
        _tmpCurrentState = _cursor.getInt(_cursorIndexOfCurrentState);
        _result.currentState = _tmpCurrentState;
        final int _tmpErrorState;
        _tmpErrorState = _cursor.getInt(_cursorIndexOfErrorState);
        _result.errorState = _tmpErrorState;
        final String _tmpErrorUrl;
        _tmpErrorUrl = _cursor.getString(_cursorIndexOfErrorUrl);
        _result.errorUrl = _tmpErrorUrl;
        final boolean _tmpIsUpdateAsset;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUpdateAsset);
        _tmpIsUpdateAsset = _tmp_1 != 0;
        _result.isUpdateAsset = _tmpIsUpdateAsset;
        final int _tmpJson_version;
        _tmpJson_version = _cursor.getInt(_cursorIndexOfJson_version);
        _result.json_version = _tmpJson_version;
        final String _tmpTeamId;
        _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
        _result.teamId = _tmpTeamId;
        final String _tmpTeamName;
        _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
        _result.teamName = _tmpTeamName;
        final String _tmpPosterUrl;
        _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
        _result.posterUrl = _tmpPosterUrl;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because nothing outlives this call, unlike in the LiveData variants.
      _statement.release();
    }
  }

  @Override
  public LiveData<DownloadStatus> getLiveDataStatusByProjectId(final String projectId) {
    final String _sql = "SELECT * FROM status WHERE projectId LIKE ?";
    // Bound once here. The LiveData reruns this same bound query on every status-table change, so
    // the pattern is fixed for its lifetime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    // Ownership of the statement passes to DownloadStatusByProjectIdLiveData, which releases it in
    // finalize.
    return new DownloadStatusByProjectIdLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
  }
}
