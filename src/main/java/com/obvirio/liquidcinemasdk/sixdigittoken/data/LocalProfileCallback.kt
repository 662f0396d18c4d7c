/*
 * Wraps a caller's profile callback for loads from local storage. A loaded user is first handed to
 * the repository's updateUserProfile and then forwarded with its cache flag unchanged. A no-data
 * answer is forwarded as it is, and sharing-team notices are dropped.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data

import logging.AppLogger
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User

internal class LocalProfileCallback constructor(
        private val repository: UserProfileRepository,
        private val callback: UserProfileDataSource.LoadUserProfileCallback) : UserProfileDataSource.LoadUserProfileCallback {
    override fun onUserProfileLoaded(user: User?, isFromCache: Boolean) {
        AppLogger.log("test918  onUserProfileLoaded local")
        UserProfileRepository.updateUserProfile(repository, user)
        callback.onUserProfileLoaded(user, isFromCache)
    }

    override fun onDataNotAvailable(isFromCache: Boolean) {
        callback.onDataNotAvailable(isFromCache)
    }

    override fun onSharingTeamAvailable(teamId: String) {

    }
}
