/*
 * Holds only the owner's name, as nested under Data.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Owner {

    @SerializedName("name")
    @Expose
    public String name;

}
