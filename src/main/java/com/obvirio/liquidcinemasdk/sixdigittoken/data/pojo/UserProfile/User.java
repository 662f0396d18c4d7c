/*
 * Gson model of a profile's user object; each field takes the JSON key named in its annotation and
 * stays null when that key is absent.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {
    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("photo_url")
    @Expose
    public String photoUrl;

    /**
     * A String, so Gson also accepts a numeric id as text.
     */
    @SerializedName("current_team_id")
    @Expose
    public String currentTeamId;

    @SerializedName("teams")
    @Expose
    public List<Team> teams;
}
