/*
 * Gson model of the event JSON's capitalised Branch object; Duration is boxed and may stay null,
 * and Languages starts as null.
 */
package com.obvirio.liquidcinemasdk.pojo.eventjson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Branch {

    @SerializedName("Type")
    @Expose
    public String type;

    @SerializedName("Duration")
    @Expose
    public Integer duration;

    @SerializedName("Languages")
    @Expose
    public List<String> languages = null;

    @SerializedName("Background")
    @Expose
    public String background;
}
