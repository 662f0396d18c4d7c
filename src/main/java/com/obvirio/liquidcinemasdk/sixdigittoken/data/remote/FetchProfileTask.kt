/*
 * Loads the profile on the network executor and passes the outcome to the main thread: a
 * not-available task when no token is set, otherwise a loaded task carrying the user.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.remote

import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileDataSource.LoadUserProfileCallback

internal class FetchProfileTask(
        val source: UserProfileRemoteDataSource,
        val callback: LoadUserProfileCallback
): Runnable {
    override fun run() {

        // A cancel made before this task runs skips both the network request and the callback.
        if (source.getCancelRequested()){
            return
        }

        if (source.getToken2().isNullOrEmpty()){
            source.appExecutors.mainThread().execute(NotifyNotAvailableTask(this))
            return
        }

        val profile = source.fetchUserProfile()
        source.appExecutors.mainThread().execute(NotifyProfileLoadedTask(this, profile))
    }
}
