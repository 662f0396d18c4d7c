/*
 * Delivers the fetched user, which may be null, to the callback on the main thread.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.remote

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User

internal class NotifyProfileLoadedTask(
    private val fetchTask: FetchProfileTask,
    private val user: User?): Runnable{

    override fun run() {
        // The flag is checked again here because a cancel can arrive while the fetch is running.
        if (fetchTask.source.getCancelRequested()){
            return
        }
        fetchTask.callback.onUserProfileLoaded(user, false)
    }
}
