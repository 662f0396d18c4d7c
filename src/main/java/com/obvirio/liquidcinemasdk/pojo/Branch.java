/*
 * Gson fills one branch of a project from JSON. Nested Type, MetaData and PlayerData objects and
 * the CreatedAt and UpdatedAt timestamp holders come with it, and VimeoVideo embeds a whole
 * Branch.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Branch {

    @SerializedName("uuid")
    @Expose
    public String uuid;
    @SerializedName("project_id")
    @Expose
    public String projectId;
    @SerializedName("type")
    @Expose
    public Type type;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("length")
    @Expose
    public Integer length;
    @SerializedName("meta_data")
    @Expose
    public MetaData metaData;
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a map, list, string,
     * double, boolean or null.
     */
    @SerializedName("at_data")
    @Expose
    public Object atData;
    /**
     * PlayerData declares no fields, so any keys inside this object are dropped.
     */
    @SerializedName("player_data")
    @Expose
    public PlayerData playerData;
    @SerializedName("created_at")
    @Expose
    public CreatedAt createdAt;
    @SerializedName("updated_at")
    @Expose
    public UpdatedAt updatedAt;
    @SerializedName("is_entry")
    @Expose
    public Boolean isEntry;
    @SerializedName("modified")
    @Expose
    public Boolean modified;

    }
