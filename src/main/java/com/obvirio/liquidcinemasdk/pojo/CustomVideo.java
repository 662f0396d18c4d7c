/*
 * Describes one custom video entry read by Gson. It holds its URL and file size, nested Encoding,
 * Resolution and AccessType lookups, the ids of its branch and deployment as strings, change and
 * removal flags, and timestamps.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomVideo {

    @SerializedName("name")
    @Expose
    public Object name;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("visual_timecode")
    @Expose
    public Boolean visualTimecode;
    /**
     * The size is kept as a String, not a number, so any arithmetic on it needs a parse first.
     */
    @SerializedName("filesize")
    @Expose
    public String filesize;
    @SerializedName("uuid")
    @Expose
    public String uuid;
    @SerializedName("branch_id")
    @Expose
    public String branchId;
    @SerializedName("deployment_id")
    @Expose
    public String deploymentId;
    @SerializedName("encoding")
    @Expose
    public Encoding encoding;
    @SerializedName("resolution")
    @Expose
    public Resolution resolution;
    @SerializedName("accessType")
    @Expose
    public AccessType accessType;
    @SerializedName("modified")
    @Expose
    public Boolean modified;
    @SerializedName("removed")
    @Expose
    public Boolean removed;
    @SerializedName("created_at")
    @Expose
    public CreatedAt createdAt;
    @SerializedName("updated_at")
    @Expose
    public UpdatedAt updatedAt;

}
