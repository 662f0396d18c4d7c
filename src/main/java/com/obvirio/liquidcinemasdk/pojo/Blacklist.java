/*
 * Holds one country ISO code that Gson reads from a blacklist entry.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Blacklist {

    @SerializedName("country_iso_code")
    @Expose
    public String countryIsoCode;

}
