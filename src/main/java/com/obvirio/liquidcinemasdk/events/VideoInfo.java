/*
 * Data holder for one video or group entry, with parent links, display text, publication status
 * and download state in public fields. Duration and DownloadSize are Strings, while DownloadState
 * and DownloadPercent are ints.
 */
package com.obvirio.liquidcinemasdk.events;

public class VideoInfo {
    public int ParentIdx;
    public String ParentUuid;
    public String Uuid;
    public int LinearPosition;
    public int Type;
    public boolean isGroup;
    public String Title;
    public String ThumbPath;
    public boolean IsGeoBlocked;
    public String Text;
    public String ErrMsg;
    public String Website;
    public String Duration;
    public String Author;
    public String Subtitles;
    public int PublicationStatus;
    public int DownloadState;
    public int DownloadPercent;
    public String DownloadSize;
    public String DownloadText;

    /**
     * Prints only ParentIdx, Title and LinearPosition.
     */
    @Override
    public String toString() {
        return "VideoInfo{" +
                "ParentIdx=" + ParentIdx +
                ", Title=" + Title +
                ", LinearPosition=" + LinearPosition +
                '}';
    }
}
