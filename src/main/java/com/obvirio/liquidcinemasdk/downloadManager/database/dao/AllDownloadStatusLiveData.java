/*
 * Keeps an observable list of every row in the status table up to date. compute runs on the
 * executor passed in. On its first run it registers an AllDownloadStatusInvalidationObserver on
 * the status table, and on every run it reads all rows into DownloadStatus objects. When the table
 * changes, the observer calls invalidate, and ComputableLiveData then runs compute again and
 * publishes the new list. The bound query is held for the object's whole life and is released only
 * in finalize.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class AllDownloadStatusLiveData extends ComputableLiveData<List<DownloadStatus>> {
  final DownloadStatusDao_Impl dao;

  /**
   * Owned by this object: DownloadStatusDao_Impl.getAllLiveData acquires it and hands it over
   * without releasing it, and each recompute runs it again.
   */
  final RoomSQLiteQuery statement;

  /**
   * Also keeps the observer strongly reachable. The tracker holds it only through a weak
   * reference, so without this field it could be collected and updates would stop.
   */
  private InvalidationTracker.Observer observer;

  AllDownloadStatusLiveData(DownloadStatusDao_Impl dao, Executor executor,
                            RoomSQLiteQuery statement) {
    super(executor);
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  protected List<DownloadStatus> compute() {
    // Registers once, lazily, on the first compute, which runs on the executor thread; later
    // recomputes skip this block.
    if (observer == null) {
      observer = new AllDownloadStatusInvalidationObserver(this, "status");
      dao.__db.getInvalidationTracker().addWeakObserver(observer);
    }
    final Cursor _cursor = dao.__db.query(statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of these columns.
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
      // Sized from the row count; an empty table yields an empty list, not null.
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
        // Booleans are stored as integers and read back by a nonzero test: 0 gives false, while 1
        // or 2 both give true.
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
      // Closed in finally, so a failed column lookup or read still frees the cursor; the statement
      // is kept because later recomputes reuse it with its bindings.
      _cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // Returns the pooled query only when this object is garbage collected, after which no further
    // recompute can happen.
    statement.release();
  }
}
