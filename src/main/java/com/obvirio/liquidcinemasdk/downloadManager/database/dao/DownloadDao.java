/*
 * Declares the Room queries that read, count, write and delete rows of the download table, where
 * each row is one file tied to a project by projectId. Reads split a project's rows by the
 * isNoneAsset flag or by the complete flag. The two count queries give progress totals without
 * loading rows.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download;

import java.util.List;

import static androidx.room.OnConflictStrategy.IGNORE;
import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface DownloadDao {
    @Query("SELECT * FROM download")
    List<Download> getAll();

    /**
     * Room stores booleans as 0 or 1, so isNoneAsset = 0 selects rows whose flag is false. In
     * SQLite, LIKE matches the id ignoring ASCII case, and a % or _ in the argument acts as a
     * wildcard.
     */
    @Query("SELECT * FROM download WHERE projectId LIKE :projectID AND isNoneAsset = 0")
    List<Download> loadDownloadByProjectIdwithAsset(String projectID);

    @Query("SELECT * FROM download WHERE projectId LIKE :projectID AND isNoneAsset = 1")
    List<Download> loadDownloadByProjectIdwithMp4(String projectID);

    @Query("SELECT * FROM download WHERE projectId LIKE :projectID AND complete = 0")
    List<Download> loadIncompletedDownload(String projectID);

    @Query("SELECT * FROM download WHERE projectId LIKE :projectID")
    List<Download> loadDownloadByProjectId(String projectID);

    @Query("SELECT COUNT(*) FROM download WHERE projectId LIKE :projectid AND complete = 1 ")
    int getnumberOfcompletedAsset(String projectid);

    @Query("SELECT COUNT(*) FROM download WHERE projectId LIKE :projectid AND complete = 0 ")
    int getnumberOfIncompletedAsset(String projectid);

    /**
     * Returns null when no row has that uid.
     */
    @Query("SELECT * FROM download WHERE uid = :downloadId")
    Download loadDownloadByDownloadID(int downloadId);

    @Query("SELECT * FROM download WHERE uid = :downloadId AND isNoneAsset = 1")
    Download loadDownloadByDownloadIdwithMp4(long downloadId);

    /**
     * REPLACE deletes any existing row with the same uid before inserting, so this also acts as an
     * upsert.
     */
    @Insert(onConflict = REPLACE)
    void insertReplace(Download download);

    @Insert(onConflict = REPLACE)
    void insertReplaceAll(List<Download> downloads);

    /**
     * IGNORE skips each row whose uid already exists and keeps the stored row, while the rest of
     * the list is still inserted.
     */
    @Insert(onConflict = IGNORE)
    void insertAll(List<Download> downloads);

    @Update(onConflict = REPLACE)
    void updateDownload(Download download);
    @Update(onConflict = REPLACE)
    void updateDownloads(List<Download> downloads);

    @Delete
    void delete(Download download);

    @Query("DELETE FROM download WHERE uid LIKE :uid")
    void deleteByDownloadId(int uid);

    @Query("DELETE FROM download WHERE projectId LIKE :projectID")
    void deleteByProjectId(String projectID);

    @Query("DELETE FROM Download")
    void deleteAll();

    /**
     * Leaves the project's rows with isNoneAsset true in place.
     */
    @Query("DELETE FROM download WHERE projectID LIKE :projectID AND isNoneAsset = 0")
    void deleteByProjectIdAssetOnly(String projectID);
}
