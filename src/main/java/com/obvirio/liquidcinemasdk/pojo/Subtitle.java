/*
 * One subtitle entry from Data, holding only its language string.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subtitle {

    @SerializedName("language")
    @Expose
    public String language;

}
