/*
 * Declares the Room database over the download and status tables, with one abstract DAO accessor
 * per table that Room implements.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.obvirio.liquidcinemasdk.downloadManager.database.dao.DownloadDao;
import com.obvirio.liquidcinemasdk.downloadManager.database.dao.DownloadStatusDao;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

/**
 * Changing version needs a matching Migration, since the builder in DatabaseCreator adds none and
 * Room then throws when it opens an older file.
 */
@Database(entities = {Download.class, DownloadStatus.class}, version = 8, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "download-db";

    public abstract DownloadDao downloadDao();

    public abstract DownloadStatusDao downloadStatusdDao();
}
