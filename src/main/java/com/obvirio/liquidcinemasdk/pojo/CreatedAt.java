/*
 * Holds a creation timestamp as three raw JSON values, and the date string is not parsed here.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatedAt {

    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("timezone_type")
    @Expose
    public Integer timezoneType;
    @SerializedName("timezone")
    @Expose
    public String timezone;

}
