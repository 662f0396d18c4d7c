/*
 * Clears the stored teams JSON, token and current team id from preferences. The first two go
 * through setString, and the current team id goes through setStringMainThread.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.local

import com.obvirio.liquidcinemasdk.Constants

internal class ClearPreferencesTask constructor(private val owner: UserProfileLocalDataSource) : Runnable {

    override fun run() {
        owner.preferences.setString(Constants.CLIENT_TEAMS_KEY, null)
        owner.preferences.setString(Constants.CLIENT_TOKEN_KEY, null)
        owner.preferences.setStringMainThread(Constants.CLIENT_CURRENT_TEAM_KEY, null)
    }

}
