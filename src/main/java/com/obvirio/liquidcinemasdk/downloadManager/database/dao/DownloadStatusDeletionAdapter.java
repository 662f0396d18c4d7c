/*
 * Binds a DownloadStatus's projectId into an exact-match DELETE on the status table.
 * DownloadStatusDao_Impl.delete runs it inside a transaction, and a null projectId binds NULL,
 * which matches no row.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

class DownloadStatusDeletionAdapter extends EntityDeletionOrUpdateAdapter<DownloadStatus> {
  DownloadStatusDeletionAdapter(DownloadStatusDao_Impl dao, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `status` WHERE `projectId` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, DownloadStatus value) {
    if (value.projectId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.projectId);
    }
  }
}
