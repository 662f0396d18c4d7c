/*
 * Runs on the disk-IO executor. It reads the teams JSON from preferences, parses it with Gson and
 * posts the contained user to the main thread, where NotifyLoadedTask hands it to the callback.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.local

import com.obvirio.liquidcinemasdk.Constants
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileDataSource
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.UserProfile
import com.google.gson.Gson

internal class LoadProfileTask constructor(val owner: UserProfileLocalDataSource, val callback: UserProfileDataSource.LoadUserProfileCallback) : Runnable {

    override fun run() {
            val sjson = owner.preferences.getString(Constants.CLIENT_TEAMS_KEY)

            // The check comes after the read, so a load cancelled in the meantime posts nothing.
            if (owner.cancelled) {
                return
            }
            val gson = Gson()

            val data: UserProfile? = gson.fromJson(sjson, UserProfile::class.java)
            // If the stored string is null, fromJson returns null, and the callback still receives
            // a null user.
            val teams: User? = data?.data?.user

            owner.executors.mainThread().execute(NotifyLoadedTask(this, teams))

    }
}
