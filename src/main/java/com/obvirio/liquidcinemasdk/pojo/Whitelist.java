/*
 * Holds one country ISO code that Gson reads from a whitelist entry.
 */
package com.obvirio.liquidcinemasdk.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Whitelist {

    @SerializedName("country_iso_code")
    @Expose
    public String countryIsoCode;

}
