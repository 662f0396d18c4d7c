/*
 * Gson reads a branching deployment as every ProjectDeployment field plus access types, a hosting
 * platform and linked Vimeo videos.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BranchingDeployment extends ProjectDeployment {

    @SerializedName("accessTypes")
    @Expose
    public List<AccessType> accessTypes = null;
    @SerializedName("hostingPlatform")
    @Expose
    public HostingPlatform hostingPlatform;

    /**
     * Like the other lists here, this stays null when the key is absent.
     */
    @SerializedName("vimeoVideos")
    @Expose
    public List<VimeoVideo> vimeoVideos = null;

}
