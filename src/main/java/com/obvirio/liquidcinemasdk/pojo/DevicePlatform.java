/*
 * Gson maps a device platform, nested in ProjectDeployment, as a numeric id, a code, a vr flag and
 * an icon string.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DevicePlatform {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("vr")
    @Expose
    public Boolean vr;
    @SerializedName("icon")
    @Expose
    public String icon;

}
