/*
 * Supplies the shared, reusable statement that deletes every row of the status table;
 * DownloadStatusDao_Impl.deleteAll acquires it and releases it around each run.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllStatement extends SharedSQLiteStatement {
  DeleteAllStatement(DownloadStatusDao_Impl dao, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM status";
    return _query;
  }
}
