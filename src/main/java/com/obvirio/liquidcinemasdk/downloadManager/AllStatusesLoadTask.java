/*
 * Loads every download status from the download-status DAO on an AsyncTask worker thread. It then
 * hands the statuses to a callback on the main thread, wrapped in a fresh ProjectInfoHolder.
 * DownloadUtil.loadDownloadState starts this task when no cached status list exists, and the task
 * does not write its result back into DownloadStateViewModel.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.obvirio.liquidcinemasdk.callback.ModelGetLcDownloadStateCallback;
import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;
import com.obvirio.liquidcinemasdk.ProjectInfoHolder;

import java.util.List;

final class AllStatusesLoadTask extends AsyncTask<Void, Void, Void>
{
    private ModelGetLcDownloadStateCallback callback;

    /**
     * Written by doInBackground and read by onPostExecute. It stays null if the query throws, so
     * the callback then receives a holder whose downloadStatuses is null.
     */
    private List<DownloadStatus> statuses;

    public AllStatusesLoadTask(@NonNull ModelGetLcDownloadStateCallback callback)
    {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        try
        {
            statuses = DatabaseCreator.getInstance().getDatabase().downloadStatusdDao()
                    .getAll();
        }
        catch (Exception e)
        {
            // The failure is only logged; onPostExecute still runs and answers the callback.
            Log.e(DownloadUtil.TAG, "GetDownloadStatusTask() error: " + e.getMessage());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        if (callback != null)
        {
            ProjectInfoHolder downloadListState = new ProjectInfoHolder();
            downloadListState.downloadStatuses = statuses;

            // Wrap the loaded statuses into a ProjectInfoHolder
            callback.onLoad(downloadListState);
        }
    }
}
