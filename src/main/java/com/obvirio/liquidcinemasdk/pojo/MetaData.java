/*
 * Branch meta data, where only the projection object is mapped and other keys are ignored.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaData {

    @SerializedName("projection")
    @Expose
    public Projection projection;

}
