/*
 * Supplies the shared statement that deletes status rows whose projectId matches the single bound
 * argument under LIKE, so % and _ in the value act as wildcards.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByProjectIdStatement extends SharedSQLiteStatement {
  DeleteByProjectIdStatement(DownloadStatusDao_Impl dao, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM status WHERE projectId LIKE ?";
    return _query;
  }
}
