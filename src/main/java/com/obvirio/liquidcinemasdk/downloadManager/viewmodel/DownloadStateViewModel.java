/*
 * Holds the download list state in one static LiveData shared by every instance and by static
 * callers, so it outlives any single ViewModel. The first access creates it, seeds an empty
 * ProjectInfoHolder and starts a thread that reads both tables through DatabaseCreator, then posts
 * back to the main thread to copy the lists in and republish. setDownloadState and
 * resetDownloadState replace or empty the state with setValue, so they belong on the main thread.
 */
package com.obvirio.liquidcinemasdk.downloadManager.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obvirio.liquidcinemasdk.ProjectInfoHolder;
import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;

import java.util.ArrayList;

public class DownloadStateViewModel extends AndroidViewModel {

    private static String logTag = "StateViewModel";

    /**
     * Created lazily under lock; null until getDownloadStateLiveData or getDownloadState first
     * runs.
     */
    private static MutableLiveData<ProjectInfoHolder> downloadState;
    private static Object lock = new Object();

    public DownloadStateViewModel(@NonNull Application application) {
        super(application);
    }

    public static LiveData<ProjectInfoHolder> getDownloadStateLiveData() {
        // The first call must be on the main thread, because initDownloadState calls setValue,
        // which LiveData rejects on other threads.
        synchronized (lock) {
            if(downloadState == null){
                downloadState = new MutableLiveData<>();
                initDownloadState();
            }
        }
        return downloadState;
    }

    /**
     * Returns the current value, creating and seeding the LiveData first if needed; right after
     * creation the lists are empty until the database thread posts.
     */
    public static ProjectInfoHolder getDownloadState(){
        synchronized (lock) {
            if(downloadState != null) return downloadState.getValue();
            else{
                synchronized (lock) {
                    if (downloadState == null) {
                        downloadState = new MutableLiveData<>();
                        initDownloadState();
                    }
                }
                return downloadState.getValue();
            }
        }
    }
    /**
     * No effect before the LiveData exists. The held object is emptied in place and republished,
     * so anyone already holding that object sees the empty lists too; selectedIndex goes back to
     * 0.
     */
    public static void resetDownloadState(){
        if(downloadState != null){
            ProjectInfoHolder value = downloadState.getValue();
            value.downloadStatuses = new ArrayList<>();
            value.downloads = new ArrayList<>();
            value.selectedIndex = 0;
            value.selectedKey = null;
            downloadState.setValue(value);
        }
    }

    /**
     * Ignored until the LiveData exists; any exception, such as setValue off the main thread, is
     * only logged.
     */
    public static void setDownloadState(ProjectInfoHolder state){
        try {
            if(downloadState != null)
                downloadState.setValue(state);
        } catch (Exception e) { Log.e(logTag, "setLcDownloadStateModel() error: +  "  + e.getMessage()); }
    }

    private static void initDownloadState(){

        // Seeds only when there is no value, so an existing one is kept and just refreshed by the
        // load below.
        ProjectInfoHolder downloadListState = downloadState.getValue();
        if(downloadListState == null){
            downloadListState = new ProjectInfoHolder();
            downloadListState.downloads = new ArrayList<>();
            downloadListState.downloadStatuses = new ArrayList<>();
            downloadState.setValue(downloadListState);
        }

        // The reads go to a new background thread because Room queries cannot run on the main
        // thread.
        Thread thread = new Thread(()->{
            loadDownloadsFromDatabase();
        });
        thread.start();

    }

    private static void loadDownloadsFromDatabase(){
        try {
            // Nothing is loaded if the value has been set to null.
            ProjectInfoHolder downloadListState = downloadState.getValue();
            if( downloadListState != null){
                DatabaseCreator databaseCreator = DatabaseCreator.getInstance();

                // The lists are read here and written into the current value on the main thread,
                // which then republishes it. If createDb has not run, getDatabase is null and the
                // exception is only logged.
                ProjectInfoHolder loaded = new ProjectInfoHolder();
                loaded.downloads = databaseCreator.getDatabase().downloadDao().getAll();
                loaded.downloadStatuses = databaseCreator.getDatabase().downloadStatusdDao().getAll();
                new Handler(Looper.getMainLooper()).post(() -> {
                    ProjectInfoHolder current = downloadState.getValue();
                    // If the value was set to null before this runs, the loaded lists are dropped.
                    if (current != null) {
                        current.downloads = loaded.downloads;
                        current.downloadStatuses = loaded.downloadStatuses;
                        downloadState.setValue(current);
                    }
                });
            }
        } catch (Exception e) {
            Log.e(logTag, "initDownloadStateModel() error: " + e.getMessage());
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.d(logTag, "on cleared called");
    }
}
