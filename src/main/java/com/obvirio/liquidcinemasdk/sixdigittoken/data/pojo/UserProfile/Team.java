/*
 * Gson model of one team in a user profile, filled from snake_case JSON keys. Unlike the other
 * fields, isExpired carries no JSON annotations. The trial end date stays a raw string.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Team {
    public boolean isExpired;

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("current_billing_plan")
    @Expose
    public String currentBillingPlan;

    @SerializedName("enterprise")
    @Expose
    public Boolean enterprise;

    @SerializedName("photo_url")
    @Expose
    public String photoUrl;


    @SerializedName("trial_ends_at")
    @Expose
    public String trialEndsAt;
}
