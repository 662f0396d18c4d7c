/*
 * Groups a user's name, team name, email and two photo paths; the constructor overwrites each
 * empty-string default, so a null argument leaves that field null.
 */
package com.obvirio.liquidcinemasdk.events;

public class UserInfoJni {
    String Name = "";
    String TeamName = "";
    String Email = "";
    String UserPhotoPath = "";
    String TeamPhotoPath = "";

    public UserInfoJni(String name, String teamName, String email, String userPhotoPath, String teamPhotoPath) {
        this.Name = name;
        this.TeamName = teamName;
        this.Email = email;
        this.UserPhotoPath = userPhotoPath;
        this.TeamPhotoPath = teamPhotoPath;
    }
}
