package com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Profile answer of the content server: {"data":{"user":{...}}}. */
public class UserProfile {
    @SerializedName("data")
    @Expose
    public Data data;
}
