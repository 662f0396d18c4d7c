/*
 * Looks up one project's download status in the database on an AsyncTask worker thread. It reports
 * the status, with the project id, to a callback on the main thread.
 * DownloadUtil.getDownloadStatus2 starts it when no cached status list exists.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.obvirio.liquidcinemasdk.callback.ModelGetStatusCallback;
import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

final class StatusLoadTask extends AsyncTask<Void, Void, Void>
{
    private String projectId;
    private ModelGetStatusCallback callback;
    /**
     * Set by doInBackground; it stays null when the query throws, so the callback then gets a null
     * status with the requested id.
     */
    private DownloadStatus status;

    public StatusLoadTask(@NonNull String projectId,
                          @NonNull ModelGetStatusCallback callback){
        this.projectId = projectId;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        try
        {
            status = DatabaseCreator.getInstance().getDatabase().downloadStatusdDao()
                    .loadStatusByProjectId(projectId);
        }
        catch (Exception e)
        {
            Log.e(DownloadUtil.TAG, "GetDownloadStatusTask() error: " + e.getMessage());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        if (callback != null)
        {
            callback.onLoad(status, projectId);
        }
    }
}
