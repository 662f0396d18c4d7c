/*
 * Wraps the user in a new UserProfile and Data envelope, serializes it with Gson and stores it
 * under the teams key, in the same shape that LoadProfileTask parses back.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.local

import com.obvirio.liquidcinemasdk.Constants
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Data
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.UserProfile
import com.google.gson.Gson

internal class SaveProfileTask constructor(private val owner: UserProfileLocalDataSource, private val teams: User?) : Runnable {

    override fun run() {
        val data = UserProfile()
        data.data = (Data())
        data.data!!.user = teams
        val sjson = Gson().toJson(data)
        owner.preferences.setString(Constants.CLIENT_TEAMS_KEY, sjson)
    }
}
