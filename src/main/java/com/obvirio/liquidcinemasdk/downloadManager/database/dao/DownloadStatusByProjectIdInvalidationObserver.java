/*
 * Relays Room invalidations of watched tables to a DownloadStatusByProjectIdLiveData.
 * onInvalidated ignores which tables changed and simply calls the owner's invalidate, which forces
 * a fresh lookup.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

class DownloadStatusByProjectIdInvalidationObserver extends InvalidationTracker.Observer {
  final DownloadStatusByProjectIdLiveData owner;

  DownloadStatusByProjectIdInvalidationObserver(DownloadStatusByProjectIdLiveData owner,
      String firstTable, String... otherTables) {
    super(firstTable, otherTables);
    this.owner = owner;
  }

  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
    owner.invalidate();
  }
}
