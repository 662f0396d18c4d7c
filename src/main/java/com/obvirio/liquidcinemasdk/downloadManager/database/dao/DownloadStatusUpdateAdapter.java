/*
 * Rewrites every column of the status row whose projectId equals the entity's, binding fifteen
 * values: the fourteen fields as new column values, then projectId again for the WHERE clause.
 * DownloadStatusDao_Impl.updateStatus and updateStatusAll run it inside their transactions.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

class DownloadStatusUpdateAdapter extends EntityDeletionOrUpdateAdapter<DownloadStatus> {
  DownloadStatusUpdateAdapter(DownloadStatusDao_Impl dao, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // With UPDATE OR REPLACE, if the new values break a uniqueness constraint, the conflicting row
    // is deleted instead of the update failing. The fifteenth ? is the WHERE key.
    return "UPDATE OR REPLACE `status` SET `projectId` = ?,`title` = ?,`progress` = ?,`isCompleteAnimationShown` = ?,`fileSizeMb` = ?,`completedSizeMb` = ?,`currentState` = ?,`errorState` = ?,`errorUrl` = ?,`isUpdateAsset` = ?,`json_version` = ?,`teamId` = ?,`teamName` = ?,`posterUrl` = ? WHERE `projectId` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, DownloadStatus value) {
    if (value.projectId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.projectId);
    }
    if (value.title == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.title);
    }
    stmt.bindLong(3, value.progress);
    final int _tmp;
    // Booleans are stored as 1 or 0, matching the insertion adapter and the readers' nonzero test.
    _tmp = value.isCompleteAnimationShown ? 1 : 0;
    stmt.bindLong(4, _tmp);
    stmt.bindDouble(5, value.fileSizeMb);
    stmt.bindDouble(6, value.completedSizeMb);
    stmt.bindLong(7, value.currentState);
    stmt.bindLong(8, value.errorState);
    if (value.errorUrl == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.errorUrl);
    }
    final int _tmp_1;
    _tmp_1 = value.isUpdateAsset ? 1 : 0;
    stmt.bindLong(10, _tmp_1);
    stmt.bindLong(11, value.json_version);
    if (value.teamId == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.teamId);
    }
    if (value.teamName == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.teamName);
    }
    if (value.posterUrl == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.posterUrl);
    }
    // The same projectId is bound again for the WHERE clause, so the row is matched by its own id.
    // A null id binds NULL, which = never matches, so nothing is updated.
    if (value.projectId == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.projectId);
    }
  }
}
