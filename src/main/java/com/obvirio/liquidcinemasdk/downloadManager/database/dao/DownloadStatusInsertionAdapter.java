/*
 * Writes a DownloadStatus as one status row with INSERT OR REPLACE, binding each of its fourteen
 * fields to the matching placeholder. DownloadStatusDao_Impl.insertReplace and insertAll use it
 * inside their transactions.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

class DownloadStatusInsertionAdapter extends EntityInsertionAdapter<DownloadStatus> {
  DownloadStatusInsertionAdapter(DownloadStatusDao_Impl dao, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // The column order here fixes the bind indexes below: 1 is projectId and 14 is posterUrl.
    // Adding a column needs a name, a ? and a bind call at the next index.
    return "INSERT OR REPLACE INTO `status`(`projectId`,`title`,`progress`,`isCompleteAnimationShown`,`fileSizeMb`,`completedSizeMb`,`currentState`,`errorState`,`errorUrl`,`isUpdateAsset`,`json_version`,`teamId`,`teamName`,`posterUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, DownloadStatus value) {
    // A null string is bound as SQL NULL through bindNull rather than being passed to bindString.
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
    // Booleans become 1 or 0, so the readers' nonzero test restores them: true stores 1 and reads
    // back as true.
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
  }
}
