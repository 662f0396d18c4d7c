/*
 * Room entity for the download table, one row per downloadable file, with public fields that Room
 * reads and writes directly and plain getters and setters on top.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "download")
public class Download {
    @PrimaryKey
    public int uid;//download id
    public boolean complete;
    public boolean isNoneAsset; // true if asset is mp4, false if asset is asset
    public String projectID;
    public double fileSizeMb;
    public String url;


    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setNoneAsset(boolean noneAsset) {
        isNoneAsset = noneAsset;
    }

    public void setFileSizeMb(double fileSizeMb) {
        this.fileSizeMb = fileSizeMb;
    }

    public int getUid() {
        return uid;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isNoneAsset() {
        return isNoneAsset;
    }

    public String getProjectID() {
        return projectID;
    }


    public double getFileSizeMb() {
        return fileSizeMb;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    /**
     * Writes the same fileSizeMb field as setFileSizeMb.
     */
    public void setFileSize (double size){
        this.fileSizeMb = size;
    }

    /**
     * Leaves out fileSizeMb and url, and ends with a newline so a printed list shows one row per
     * line.
     */
    @Override
    public String toString() {
        return "Download{" +
                "uid=" + uid +
                ", complete=" + complete +
                ", isNoneAsset=" + isNoneAsset +
                ", projectID='" + projectID + '\'' +
                '}'+'\n';
    }
}
