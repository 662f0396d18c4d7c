/*
 * Top-level Gson model of event JSON, whose lowercase "data" key holds Data.
 */
package com.obvirio.liquidcinemasdk.pojo.eventjson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventJson {
    @SerializedName("data")
    @Expose
    public Data data;
}
