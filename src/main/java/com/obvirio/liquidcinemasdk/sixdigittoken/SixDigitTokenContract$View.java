/*
 * Screens the presenter can show: an invalid code, expired teams, success with the profile and
 * sharing team, or a sharing team to load by id.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken;

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.UserProfile;

public interface SixDigitTokenContract$View {

    void showInvalidToken();

    void showSuccessState(UserProfile userProfile, Team sharingTeam);

    void showTeamsExpired();

    void loadSharingTeam(String teamId);
}
