/*
 * Gson maps a CustomVideo encoding as an id, a code and a streaming flag, each null when absent.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Encoding {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("streaming")
    @Expose
    public Boolean streaming;

}
