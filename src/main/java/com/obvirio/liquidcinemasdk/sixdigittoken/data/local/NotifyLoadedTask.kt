/*
 * On the main thread, hands the loaded user to the load task's callback flagged as cached, unless
 * the owner was cancelled first.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.local

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User

internal class NotifyLoadedTask constructor(private val loadTask: LoadProfileTask, private val teams: User?) : Runnable {

    override fun run() {
        if (loadTask.owner.cancelled) {
            return
        }
        loadTask.callback.onUserProfileLoaded(teams, true)
    }

}
