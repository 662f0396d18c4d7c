/*
 * Base shape for a deployed project that Gson fills for both BranchingDeployment and
 * CollectionDeployment. It holds text and marketing links, publication status and device platform
 * lookups, country whitelist and blacklist entries, custom videos, and timestamps.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Subclasses must not map a JSON name already used here, because Gson rejects a class whose
 * hierarchy declares the same serialized name twice by throwing an exception.
 */
public class ProjectDeployment {

    @SerializedName("uuid")
    @Expose
    public String uuid;
    @SerializedName("project_id")
    @Expose
    public String projectId;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("short_description")
    @Expose
    public String shortDescription;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("marketing_url")
    @Expose
    public String marketingUrl;
    @SerializedName("marketing_url_copy")
    @Expose
    public String marketingUrlCopy;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;
    @SerializedName("publicationStatus")
    @Expose
    public PublicationStatus publicationStatus;
    @SerializedName("devicePlatform")
    @Expose
    public DevicePlatform devicePlatform;
    @SerializedName("listed")
    @Expose
    public Boolean listed;
    @SerializedName("language")
    @Expose
    public String language;
    /**
     * Unlike Branch, which maps player_data to a PlayerData object, this class reads it as a raw
     * String.
     */
    @SerializedName("player_data")
    @Expose
    public String playerData;
    @SerializedName("version")
    @Expose
    public Integer version;
    @SerializedName("modified")
    @Expose
    public Boolean modified;
    /**
     * created_by arrives as a plain string here, while Data uses the Owner and EditedBy objects.
     */
    @SerializedName("created_by")
    @Expose
    public String createdBy;
    @SerializedName("updated_at")
    @Expose
    public UpdatedAt updatedAt;
    @SerializedName("created_at")
    @Expose
    public CreatedAt createdAt;
    /**
     * This list and those below start null and stay null when their key is missing.
     */
    @SerializedName("whitelist")
    @Expose
    public List<Whitelist> whitelist = null;
    @SerializedName("blacklist")
    @Expose
    public List<Blacklist> blacklist = null;
    @SerializedName("customVideos")
    @Expose
    public List<CustomVideo> customVideos = null;
}
