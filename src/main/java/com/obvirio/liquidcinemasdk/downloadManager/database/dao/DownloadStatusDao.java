/*
 * Declares the Room access methods for the status table, which holds one row per project keyed by
 * projectId. Room re-runs the LiveData queries and emits again whenever the status table changes,
 * while the other reads return one snapshot.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

import java.util.ArrayList;
import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface DownloadStatusDao {
    @Query("SELECT * FROM status")
    List<DownloadStatus> getAll();

    @Query("SELECT * FROM status")
    LiveData<List<DownloadStatus>> getAllLiveData();

    /**
     * Emits null while no row matches the project id.
     */
    @Query("SELECT * FROM status WHERE projectId LIKE :projectID")
    LiveData<DownloadStatus> getLiveDataStatusByProjectId(String projectID);

    @Query("SELECT * FROM status WHERE projectId LIKE :projectID")
    DownloadStatus loadStatusByProjectId(String projectID);

    /**
     * REPLACE overwrites the project's existing row, so this call leaves exactly one row for the
     * projectId whether or not it was known.
     */
    @Insert(onConflict = REPLACE)
    void insertReplace(DownloadStatus status);

    @Insert(onConflict = REPLACE)
    void insertAll(ArrayList<DownloadStatus> arrayList);

    @Update(onConflict = REPLACE)
    void updateStatus(DownloadStatus status);


    @Update(onConflict = REPLACE)
    void updateStatusAll(List<DownloadStatus> status);

    @Delete
    void delete(DownloadStatus status);

    @Query("DELETE FROM status WHERE projectId LIKE :projectID")
    void deleteByProjectId(String projectID);

    @Query("DELETE FROM status")
    void deleteAll();

}
