package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the data key, identical in shape to Example.
 */
public class ProjectInfoData {

    @SerializedName("data")
    @Expose
    public Data data;

}
