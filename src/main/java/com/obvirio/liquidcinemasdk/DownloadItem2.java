package com.obvirio.liquidcinemasdk;

/**
 * One file the SDK host has to fetch: its URL, the file name and the source path it came from.
 */
public final class DownloadItem2
{
    public String url;
    public String fileName;
    public String sourcePath;
    public String itemType;
}
