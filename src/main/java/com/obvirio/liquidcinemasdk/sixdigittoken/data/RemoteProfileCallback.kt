/*
 * Wraps a caller's profile callback for answers from the server. A loaded user goes through the
 * repository's updateUserProfile and then markExpiredTeamsAndSave before the caller sees it.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data

import logging.AppLogger
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User

internal class RemoteProfileCallback constructor(
        private val repository: UserProfileRepository,
        private val callback: UserProfileDataSource.LoadUserProfileCallback) : UserProfileDataSource.LoadUserProfileCallback {

    override fun onUserProfileLoaded(user: User?, isFromCache: Boolean) {
        AppLogger.log("test918  onUserProfileLoaded remote")
        UserProfileRepository.updateUserProfile(repository, user)
        UserProfileRepository.markExpiredTeamsAndSave(repository, user)
        callback.onUserProfileLoaded(user, isFromCache)
        // This reset follows the caller's notification on both the loaded path and the no-data
        // path, so each remote answer clears the repository's remote-load flag once.
        UserProfileRepository.resetRemoteLoadFlag(repository)
    }

    override fun onDataNotAvailable(isFromCache: Boolean) {
        callback.onDataNotAvailable(isFromCache)
        UserProfileRepository.resetRemoteLoadFlag(repository)
    }

    override fun onSharingTeamAvailable(teamId: String) {

    }
}
