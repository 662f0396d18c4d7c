/*
 * Background task that measures a project's download size in MB from the servers and shows it when
 * done. doInBackground asks StorageUtils for each branch's video URL at the given quality, reads
 * each file's Content-Length over HTTP and sums the rounded sizes. onPostExecute, back on the UI
 * thread, saves a positive result to the download records and to the videosize_ preference that
 * displayVideoSize3 reads, then shows it on a DetailActivity or VideoSixGridActivity. The activity
 * is held weakly, so a closed screen is not kept alive and its result is dropped.
 */
package com.obvirio.liquidcinemasdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("StaticFieldLeak")
@SuppressWarnings("unchecked")
public final class VideoSizeTask extends AsyncTask {
    private WeakReference<Activity> activityRef;
    private LcProjectInfo project;
    private int position;
    private int quality;

    @Override
    protected final Object doInBackground(Object[] voids) {
        return computeTotalSizeMb();
    }

    @Override
    protected final void onPostExecute(Object ires) {
        Long result = (Long) ires;
        // A zero result, from a failed read or from no URLs, or a cancelled task leaves everything
        // unchanged.
        if (!isCancelled() && result > 0) {
            Activity a = activityRef.get();
            if (a != null) {
                DownloadCommands.updateFileSizeAsync(a, project.id, result);
                Util.putPrefLong(a, "videosize_" + project.id, result);
                if (a.getClass().isAssignableFrom(DetailActivity.class)) {
                    DetailActivity da = (DetailActivity) a;
                    if (da.downloadController != null) {
                        da.downloadController.showEstimatedSize(result);
                    }
                } else if (a.getClass().isAssignableFrom(VideoSixGridActivity.class)) {
                    VideoSixGridActivity ia = (VideoSixGridActivity) a;
                    ia.displayVideoSize2(project, result, position);
                }
            }
        }
    }

    public VideoSizeTask(Activity activity, LcProjectInfo project, int position, int quality) {
        activityRef = new WeakReference<>(activity);
        this.project = project;
        this.position = position;
        this.quality = quality;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Long computeTotalSizeMb() {
        long total = 0;
        try {
            Activity a = activityRef.get();
            if (a == null) {
                return 0L;
            }

            // the total is only taken over when every branch size was read
            long branchTotal = 0;
            for (int i = 0; i < project.branchVideoInfo.size(); ++i) {
                LcResourceInfo ri = project.branchVideoInfo.get(i);
                String urlStr = null;
                VideoSource vs = StorageUtils.getHighestVideoUrl2(ri, false, false, quality,this, a);
                if (vs != null && !TextUtils.isEmpty(vs.url)) {
                    urlStr = vs.url;
                }
                if (!TextUtils.isEmpty(urlStr)) {
                    final URL url = new URL(urlStr);
                    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    final long fileSize;
                    try {
                        connection.connect();
                        // A missing Content-Length header makes parseLong throw, which, like any
                        // network error, ends the loop with nothing summed.
                        fileSize = Long.parseLong(connection.getHeaderField("Content-Length"));
                    } finally {
                        // Runs even when connect or parsing fails, so each connection is released.
                        connection.disconnect();
                    }

                    // Each branch is rounded half up to whole MB before summing: 3 MB plus 600 KB
                    // is 3672 KB, which gives 3 with 600 left over, so it counts as 4 MB.
                    long rest = fileSize / 1024; // KB
                    long sizeMb = rest / 1024; // MB
                    if (rest % 1024 >= (1024 / 2)) sizeMb++;

                    branchTotal += sizeMb;
                }
            }
            total = branchTotal;
        } catch (Exception ignored) {
        }

        return total;

    }
}
