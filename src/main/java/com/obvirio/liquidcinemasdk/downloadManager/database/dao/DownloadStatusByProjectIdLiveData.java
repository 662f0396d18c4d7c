/*
 * Keeps one observable DownloadStatus up to date: the first row matching a bound projectId
 * pattern. compute runs on the supplied executor. On its first run it registers a
 * DownloadStatusByProjectIdInvalidationObserver on the status table, and on every run it queries
 * and maps the first row, or yields null. Any change to the status table, even to rows of other
 * projects, makes the observer call invalidate, so ComputableLiveData reruns compute. The query,
 * with its projectId already bound, is kept for reuse and released only in finalize.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

import java.util.concurrent.Executor;

class DownloadStatusByProjectIdLiveData extends ComputableLiveData<DownloadStatus> {
  final DownloadStatusDao_Impl dao;

  /**
   * Already carries the projectId binding from getLiveDataStatusByProjectId; each recompute runs
   * it unchanged.
   */
  final RoomSQLiteQuery statement;

  /**
   * Held strongly here because the invalidation tracker keeps only a weak reference to the
   * observer.
   */
  private InvalidationTracker.Observer observer;

  DownloadStatusByProjectIdLiveData(DownloadStatusDao_Impl dao, Executor executor,
                                    RoomSQLiteQuery statement) {
    super(executor);
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  protected DownloadStatus compute() {
    // First compute only. Because the whole status table is watched, any insert, update or delete
    // there triggers a requery.
    if (observer == null) {
      observer = new DownloadStatusByProjectIdInvalidationObserver(this, "status");
      dao.__db.getInvalidationTracker().addWeakObserver(observer);
    }
    final Cursor _cursor = dao.__db.query(statement);
    try {
      // getColumnIndexOrThrow fails with IllegalArgumentException if a column is absent, before
      // any row is read.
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
      // Only the first matching row is used. Since LIKE treats % and _ as wildcards, a pattern can
      // match several rows, and the rest are ignored.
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
        // Integer flags map to booleans by a nonzero test: 0 is false, and anything else is true.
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
        // When no row matches, null is published, so observers must handle a null value, for
        // example after deleteByProjectId removes the row.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed even if mapping throws; the statement itself survives for the next
      // recompute.
      _cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // Returns the query to Room's pool only on garbage collection, once this object can no longer
    // recompute.
    statement.release();
  }
}
