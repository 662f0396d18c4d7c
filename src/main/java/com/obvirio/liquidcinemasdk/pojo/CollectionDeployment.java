/*
 * Adds a publish time and Vimeo videos to the shared ProjectDeployment fields.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectionDeployment extends ProjectDeployment {

    /**
     * Untyped, so Gson may yield a string, number, map or null here.
     */
    @SerializedName("published_at")
    @Expose
    public Object publishedAt;
    @SerializedName("vimeoVideos")
    @Expose
    public List<VimeoVideo> vimeoVideos = null;

}
