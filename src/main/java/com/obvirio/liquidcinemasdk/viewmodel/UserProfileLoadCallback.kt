package com.obvirio.liquidcinemasdk.viewmodel

import com.obvirio.liquidcinemasdk.AppConfig
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileDataSource
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User

/**
 * Hands the loaded profile's teams (or the sharing team, or the client's own team when no profile
 * is available) to the view model, which then loads that team's branding and projects.
 */
class UserProfileLoadCallback(private val viewModel: ProjectListViewModel,
                              private val currentLoadingCall: Boolean,
                              private val always: Boolean) : UserProfileDataSource.LoadUserProfileCallback {

    override fun onSharingTeamAvailable(teamId: String) {
        viewModel.applyTeamSelection(currentLoadingCall, always, null, 0, null, teamId)
    }

    override fun onUserProfileLoaded(user: User?, isFromCache: Boolean) {
        val index = viewModel.teamIndex
        val team = user?.teams?.getOrNull(index)
        viewModel.applyTeamSelection(currentLoadingCall, always, user?.teams, index, user?.name, team?.id ?: AppConfig.clientId)
    }

    override fun onDataNotAvailable(isFromCache: Boolean) {
        viewModel.applyTeamSelection(currentLoadingCall, always, null, 0, null, AppConfig.clientId)
    }
}
