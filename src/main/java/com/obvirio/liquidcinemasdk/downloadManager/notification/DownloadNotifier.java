/*
 * Shows one ongoing progress notification for the active download, remembering in static fields
 * the notification id and project it belongs to. updateNotification2 clears earlier notifications
 * when a new id arrives, shortens long titles and picks the text from the download state. The
 * clear and cancel methods forget the current project, which getCurrentProjectId reports to other
 * code.
 */
package com.obvirio.liquidcinemasdk.downloadManager.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

public final class DownloadNotifier {

    private static final String CHANNEL_ID = "download_progress";
    /**
     * Id of the last notification posted; 0 before any, which lets the first updateNotification2
     * call skip clearing.
     */
    private static int notificationId = 0;
    /**
     * Project of the shown notification; null after clearNotifications or cancelNotification.
     */
    private static String currentProjectId = null;
    public static boolean isPause = false;

    public static void clearNotifications(Context context){
        // cancelAll removes every notification of the app, not only the download one.
        currentProjectId = null; isPause = false;
        DownloadUtil.getNotificationManager(context).cancelAll();
    }

    public static void cancelNotification(Context context, int notificationId){
        // The current project is forgotten for whatever id is passed, even one that is not the
        // shown notification.
        currentProjectId = null;
        DownloadUtil.getNotificationManager(context).cancel(notificationId);
    }

    private static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26; the channel is created only when absent, and low
            // importance posts it without sound.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    @Nullable
    public static String getCurrentProjectId(){
        return currentProjectId;
    }

    /**
     * projectTitle must be non-null, as its length is read; progress is the percentage shown both
     * in the text and on a bar with maximum 100.
     */
    public static void updateNotification2(Context context, String projectId, String projectTitle, int notifyId, int progress, int iState) {
        Log.i("DownloadListener", "updateNotification() projectId: " + projectId + " - progress: " + progress + " iState: " + DownloadStatus.getStateText(iState));
        String projectTitle2 = "";
        // A different download replaces the previous notification
        if (notificationId != 0 && notificationId != notifyId) {
            // For example, posting id 7 after id 3 cancels all notifications first, so only the
            // new one remains.
            clearNotifications(context);
        }
        notificationId = notifyId;
        currentProjectId = projectId;
        // Titles over 50 characters become their first 45 plus "...", 48 in all; a title of
        // exactly 50 stays whole.
        if (projectTitle.length() > 50) {
            projectTitle2 = projectTitle.substring(0, 45) + "...";
        } else {
            projectTitle2 = projectTitle;
        }

        notificationId = notifyId;
        ensureChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        String contentText = "";
        // Paused and failed states put a localized label before the percentage, so paused at 40
        // shows the label then "(40%)"; any other state shows just "40%".
        if(iState == DownloadStatus.STATE_PAUSED)
            contentText = context.getString(R.string.text_download_status_paused) + " (" + progress + "%)";
        else if(iState == DownloadStatus.STATE_FAILED)
            contentText = context.getString(R.string.detail_download_fail)  + " (" + progress + "%)";
        else contentText = progress + "%";

        // Ongoing keeps it from being swiped away; tapping fires the pending intent from
        // DownloadUtil.getMainPendingIntent.
        builder.setContentTitle(projectTitle2).setContentText(contentText).setSmallIcon(R.drawable.lc_notif).setContentIntent(DownloadUtil.getMainPendingIntent(context)).setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Context.getColor(int) needs API 23, hence the version check.
            builder.setColor(context.getColor(R.color.Red));
        }
        builder.setProgress(100, progress, false);
        // Posting again with the same id updates the shown notification in place.
        DownloadUtil.getNotificationManager(context).notify(notificationId, builder.build());
    }

}
