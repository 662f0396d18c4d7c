/*
 * Gson maps a deployment's publication status as a numeric id, a code and an editable flag, each
 * possibly null.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PublicationStatus {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("editable")
    @Expose
    public Boolean editable;

}
