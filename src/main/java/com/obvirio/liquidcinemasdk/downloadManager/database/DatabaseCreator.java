/*
 * Keeps one process-wide AppDatabase and publishes through LiveData whether it has been built.
 * createDb must run before getDatabase returns anything but null, and code on other threads can
 * learn that it finished by observing isDatabaseCreated. updateFileSize is a read-modify-write of
 * one status row through the status DAO.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the download database and the LiveData of its creation status.
 */
public class DatabaseCreator {

    private static DatabaseCreator mInstance;
    private AppDatabase mDb;
    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();
    /**
     * Starts true and is flipped once by compareAndSet, so among concurrent createDb calls exactly
     * one thread builds the database.
     */
    private final AtomicBoolean mInitializing = new AtomicBoolean(true);

    public static DatabaseCreator getInstance() {
        // The static LOCK makes concurrent first calls share one instance.
        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new DatabaseCreator();
            }
        }
        return mInstance;
    }

    public LiveData<Boolean> isDatabaseCreated() {
        return mIsDatabaseCreated;
    }

    @Nullable
    public AppDatabase getDatabase() {
        // Null until createDb has finished building.
        return mDb;
    }

    private static final Object LOCK = new Object();

    /**
     * Creates the database; only the first call has an effect.
     */
    public void createDb(Context context) {
        Log.d("DatabaseCreator", "Creating DB from " + Thread.currentThread().getName());

        if (!mInitializing.compareAndSet(true, false)) {
            return; // Already created
        }
        // postValue works from any thread; observers may see only the final true.
        mIsDatabaseCreated.postValue(false);

        // Passing the application context keeps the database from holding on to the caller's
        // Activity.
        Context appContext = context.getApplicationContext();
        // build() does not open the file; the first DAO query opens it and runs createAllTables or
        // the version check.
        mDb = Room
                .databaseBuilder(appContext, AppDatabase.class, AppDatabase.DATABASE_NAME)
                .build();

        mIsDatabaseCreated.postValue(true);
    }

    @WorkerThread
    public void updateFileSize(AppDatabase appDatabase, String projectId, Long fileSizeMb) {
        try {
            // Call on a worker thread, as Room rejects main-thread queries unless the builder
            // allows them, and this one does not. A missing row makes this a no-op, and any
            // exception, including a null fileSizeMb, is caught and printed, so callers never see
            // a failure.
            DownloadStatus downloadStatus = appDatabase.downloadStatusdDao().loadStatusByProjectId(projectId);
            if(downloadStatus == null) return;
            downloadStatus.fileSizeMb = fileSizeMb.longValue();
            appDatabase.downloadStatusdDao().updateStatus(downloadStatus);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WorkerThread
    public void logDatabaseData(AppDatabase appDatabase){
    }
}
