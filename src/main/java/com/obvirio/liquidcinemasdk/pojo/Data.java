/*
 * Gson's main target for a project record. It holds scalar project fields, owner and editor names,
 * timestamps, and lists of subtitles, branches and both deployment kinds; Example and
 * ProjectInfoData both wrap it under a data key.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("uuid")
    @Expose
    public String uuid;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("published_at")
    @Expose
    public String publishedAt;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("default_video_language")
    @Expose
    public String defaultVideoLanguage;
    /**
     * Typed as Object, like json_version, at_data and locked_at, so Gson picks a map, list,
     * string, double, boolean or null to match the JSON value.
     */
    @SerializedName("default_subtitle_language")
    @Expose
    public Object defaultSubtitleLanguage;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;
    @SerializedName("cms_version")
    @Expose
    public Integer cmsVersion;
    @SerializedName("listed")
    @Expose
    public Boolean listed;
    @SerializedName("weight")
    @Expose
    public Integer weight;
    @SerializedName("type")
    @Expose
    public Type type;
    @SerializedName("team_id")
    @Expose
    public String teamId;
    @SerializedName("vimeo_token")
    @Expose
    public String vimeoToken;
    @SerializedName("json_version")
    @Expose
    public Object jsonVersion;
    @SerializedName("at_version")
    @Expose
    public Integer atVersion;
    @SerializedName("at_json_version")
    @Expose
    public String atJsonVersion;
    @SerializedName("at_data")
    @Expose
    public Object atData;
    @SerializedName("locked_at")
    @Expose
    public Object lockedAt;
    @SerializedName("version")
    @Expose
    public Integer version;
    @SerializedName("owner")
    @Expose
    public Owner owner;
    @SerializedName("editedBy")
    @Expose
    public EditedBy editedBy;
    @SerializedName("created_at")
    @Expose
    public CreatedAt createdAt;
    @SerializedName("updated_at")
    @Expose
    public UpdatedAt updatedAt;
    /**
     * These lists start null and stay null when their key is missing, so callers must check before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("subtitles")
    @Expose
    public List<Subtitle> subtitles = null;
    @SerializedName("branches")
    @Expose
    public List<Branch> branches = null;
    @SerializedName("branchingDeployments")
    @Expose
    public List<BranchingDeployment> branchingDeployments = null;
    /**
     * The Java name is singular while the JSON key is plural, and without an initializer it is
     * still null when the key is absent.
     */
    @SerializedName("collectionDeployments")
    @Expose
    public List<CollectionDeployment> collectionDeployment;


}
