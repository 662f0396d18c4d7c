/*
 * Subclasses SettingsActivity2 and overrides its callbacks with empty bodies, so toasts, error
 * messages, team updates and loading indicators are all dropped, and isActive always reports
 * false.
 */
package com.obvirio.liquidcinemasdk;

import android.os.Bundle;

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SettingsActivity extends SettingsActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isActive() {
        // Always false, whatever state the activity is in.
        return false;
    }

    @Override
    public void showToast(@Nullable String msg) {

    }

    @Override
    public void showErrorMsg(int msg) {

    }

    @Override
    public void updateTeamsAndUser(boolean clear, boolean showEmptyMessage, boolean showLoadingIndicator, @Nullable List<? extends Team> teams, int selectedTeamId, @Nullable String pageToken, @NotNull String prevPageToken) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }
}
