/*
 * Branch projection settings: a stereo flag and a mode string, both null when absent.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Projection {

    @SerializedName("stereo")
    @Expose
    public Boolean stereo;
    @SerializedName("mode")
    @Expose
    public String mode;

}
