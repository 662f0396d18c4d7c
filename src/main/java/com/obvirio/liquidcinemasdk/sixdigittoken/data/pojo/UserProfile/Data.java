/*
 * Gson model of the profile answer's data object and its user.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("user")
    @Expose
    public User user;
}
