/*
 * Stores the selected team id as a string under Constants.CLIENT_CURRENT_TEAM_KEY through
 * Util.putPrefString, passing a null teamId on unchanged.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken

import android.content.Context
import com.obvirio.liquidcinemasdk.Constants
import com.obvirio.liquidcinemasdk.Util

/**
 * Helper for storing the current team selection.
 */
object CurrentTeamPrefs {

    @JvmStatic
    fun setCurrentTeam(context: Context, teamId: String?) {
        val key = Constants.CLIENT_CURRENT_TEAM_KEY
        Util.putPrefString(context, key, teamId)
    }
}
