/*
 * Relays Room table-change notifications to an AllDownloadStatusLiveData: whenever a watched table
 * changes, onInvalidated calls the owner's invalidate, so the owner's list of rows is queried
 * again.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

class AllDownloadStatusInvalidationObserver extends InvalidationTracker.Observer {
  final AllDownloadStatusLiveData owner;

  AllDownloadStatusInvalidationObserver(AllDownloadStatusLiveData owner, String firstTable,
      String... otherTables) {
    super(firstTable, otherTables);
    this.owner = owner;
  }

  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
    owner.invalidate();
  }
}
