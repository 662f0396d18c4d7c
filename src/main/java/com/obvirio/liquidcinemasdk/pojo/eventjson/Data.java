/*
 * Gson wrapper that reads the "Branch" key into a Branch object.
 */
package com.obvirio.liquidcinemasdk.pojo.eventjson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("Branch")
    @Expose
    public Branch branch;
}
