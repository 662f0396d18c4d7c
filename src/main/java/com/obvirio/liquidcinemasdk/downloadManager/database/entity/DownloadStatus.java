/*
 * Room entity for the status table that keeps one progress record per project, keyed by a non-null
 * projectId. currentState takes one of the five STATE_ codes, and getStateText turns a code into a
 * readable name for logs. Completed size is either set outright or grown step by step through
 * addCompletedSizeMb. equals compares only identity, title, progress, state and version fields.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "status")
public class DownloadStatus {
    /**
     * The codes do not follow the download's lifecycle in order: failed is 4 while complete is 2
     * and paused is 3.
     */
    public static int STATE_NOT_DOWNLOADED = 0;
    public static int STATE_DOWNLOADING = 1;
    public static int STATE_FAILED = 4;
    public static int STATE_COMPLETE = 2;
    public static int STATE_PAUSED = 3;

    @PrimaryKey
    @androidx.annotation.NonNull
    public String projectId;

    public int progress; // download progress
    public double fileSizeMb;
    public double completedSizeMb; // download complete size
    /**
     * Starts at 0, the value of STATE_NOT_DOWNLOADED.
     */
    public int currentState = 0;
    public int errorState = 0;
    public String errorUrl;
    public int json_version;
    public String title;
    public String teamName;
    public String posterUrl;
    public String teamId;
    public boolean isUpdateAsset,isCompleteAnimationShown;

    /**
     * Compares against the static fields at call time; any other code, for example 7, yields "not
     * defined state".
     */
    public static String getStateText (int status){
        if(status == STATE_NOT_DOWNLOADED){
            return "STATE_NOT_DOWNLOADED";
        }
        else if(status == STATE_DOWNLOADING){
            return "STATE_DOWNLOADING";
        }
        else if(status == STATE_COMPLETE){
            return "STATE_COMPLETE";
        }
        else if(status == STATE_PAUSED){
            return "STATE_PAUSED";
        }
        else if(status == STATE_FAILED){
            return "STATE_FAILED";
        }
        else{
            return "not defined state";
        }
    }

    @Override
    public String toString() {
        return "DownloadStatus{" +
                "projectId='" + projectId + '\'' +
                ", progress=" + progress +
                ", title=" + title +
                ", fileSizeMb=" + fileSizeMb +
                ", currentState=" + currentState +
                ", errorState=" + errorState +
                ", errorUrl=" + errorUrl +
                ", completedSize=" + completedSizeMb +
                ", json_version=" + json_version +
                '}'+'\n';
    }

    public String getProjectId() {
        return projectId;
    }

    public int getProgress() {
        return progress;
    }
    public String getTitle (){
        return title;
    }

    public double getFileSizeMb() {
        return fileSizeMb;
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getErrorState() {
        return errorState;
    }

    public void setProjectId(@androidx.annotation.NonNull String projectId) {
        this.projectId = projectId;
    }

    public void setTitle (String title) {
        this.title = title;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFileSizeMb(double fileSizeMb) {
        this.fileSizeMb = fileSizeMb;
    }

    public void setCompletedSizeMb(double completedSize){this.completedSizeMb = completedSize;}
    /**
     * Adds to the stored value rather than replacing it: with 10.5 stored, adding 2.0 leaves 12.5.
     */
    public void addCompletedSizeMb(double completedSize){this.completedSizeMb = completedSizeMb + completedSize;}

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setErrorState(int errorState) {
        this.errorState = errorState;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public double getCompletedSize(){return completedSizeMb;}

    /**
     * Two statuses are equal when projectId, title, currentState, progress, errorState and
     * json_version all match; sizes, errorUrl, team and poster fields are ignored. Throws
     * NullPointerException if this object's projectId is null.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof DownloadStatus))
            return false;

            DownloadStatus downloadStatus = (DownloadStatus) obj;
            return getProjectId().equals(downloadStatus.getProjectId())
                    && Objects.equals(this.getTitle(),((DownloadStatus) obj).getTitle())
                    &&  this.getCurrentState() == ((DownloadStatus) obj).getCurrentState()
                    &&  this.progress == ((DownloadStatus) obj).progress
                    &&  this.errorState == ((DownloadStatus) obj).errorState
                    &&  this.json_version == ((DownloadStatus) obj).json_version;
    }

    /**
     * Mixes only projectId and title, both of which equals compares, so equal objects always hash
     * alike. With a null title the second step adds 0, giving 37 * (37 + projectId.hashCode()),
     * with int overflow wrapping.
     */
    @Override
    public int hashCode() {
        int hash = 1;
        hash = 37 * hash + this.projectId.hashCode();
        hash = 37 * hash + Objects.hashCode(this.title);
        return hash;
    }

    /**
     * Returns the same field as getCompletedSize.
     */
    public double getCompletedSizeMb() {
        return completedSizeMb;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getPosterUrl() {
        return posterUrl;
    }
}
