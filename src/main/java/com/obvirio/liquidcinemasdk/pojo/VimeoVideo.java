/*
 * Links a Vimeo video id to a branch and a deployment by their ids. It also embeds the full Branch
 * object and carries its own timestamps.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VimeoVideo {

    @SerializedName("uuid")
    @Expose
    public String uuid;
    @SerializedName("branch_id")
    @Expose
    public String branchId;
    @SerializedName("deployment_id")
    @Expose
    public String deploymentId;
    /**
     * Kept as a String, and Gson also accepts a JSON number here and stores its text.
     */
    @SerializedName("vimeo_id")
    @Expose
    public String vimeoId;
    @SerializedName("visual_timecode")
    @Expose
    public Boolean visualTimecode;
    @SerializedName("created_at")
    @Expose
    public CreatedAt createdAt;
    @SerializedName("updated_at")
    @Expose
    public UpdatedAt updatedAt;
    @SerializedName("branch")
    @Expose
    public Branch branch;
}
