/*
 * Stores the user profile, token and team ids in shared preferences behind UserProfileDataSource.
 * Loading, saving and clearing the profile run as tasks on the disk-IO executor, and each task
 * receives this object as its owner to reach the preferences, the executors and the cancelled
 * flag. Loaded profiles are handed back on the main thread. Token and team-id accessors skip the
 * executor, and the sharing-team setters also change the global client id in AppConfig and
 * ConstantLc.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.local

import androidx.annotation.Nullable
import logging.AppLogger
import com.obvirio.databinding.CustomizationData
import com.obvirio.liquidcinemasdk.ConstantLc
import com.obvirio.liquidcinemasdk.AppConfig
import com.obvirio.liquidcinemasdk.Constants
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileDataSource
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors
import javax.inject.Inject

class UserProfileLocalDataSource @Inject constructor(internal val executors:AppExecutors, internal val preferences: SharedPreferencesRepository): UserProfileDataSource {

    // Checked by the pending load tasks so a cancelled load delivers nothing.
    internal var cancelled: Boolean = false

    override fun cancelGetUserProfile() {
        cancelled = true
    }

    override fun getUserProfile(forceUpdateFromServer: Boolean, callback: UserProfileDataSource.LoadUserProfileCallback) {
        // The flag is reset before the task is queued, so an earlier cancel does not block a new
        // load. A cancel issued before the task's read finishes still stops delivery.
        cancelled = false
        executors.diskIO().execute(LoadProfileTask(this, callback))
    }
    /**
     * Returns the stored JSON unparsed, read on the calling thread.
     */
    override  fun getsJson():String?{
        return  preferences.getString(Constants.CLIENT_TEAMS_KEY)
    }

    override fun saveUserProfile(user: User?) {
        executors.diskIO().execute(SaveProfileTask(this, user))
    }

    /**
     * Both token getters return unscrambleString of the same stored value, and setToken stores the
     * descrambleString result of its argument.
     */
    override val token: String?
        get() = CustomizationData.unscrambleString(preferences.getString(Constants.CLIENT_TOKEN_KEY))
    override  fun getToken_excludingWhiteLabelToken(): String? {
        return CustomizationData.unscrambleString(preferences.getString(Constants.CLIENT_TOKEN_KEY))
    }

    override  fun setToken( token:String? ) {
        preferences.setString(Constants.CLIENT_TOKEN_KEY, CustomizationData.descrambleString(token))
    }
    override  fun getCurrentTeamId(): String? {
        return preferences.getString(Constants.CLIENT_CURRENT_TEAM_KEY)
    }
    override  fun setCurrentTeamId(team:String?) {
        preferences.setString(Constants.CLIENT_CURRENT_TEAM_KEY, team)
    }
    override val currentSharingTeamId: String?
        get() = preferences.getString(Constants.CLIENT_SHARING_TEAM_KEY)
    /**
     * The work is queued on disk IO, so the old values can still be read right after this returns.
     */
    override  fun removeAllData() {
        executors.diskIO().execute(ClearPreferencesTask(this))
    }

    @Nullable
    override fun setSharingTeamId(sharingTeamId:String){
        preferences.setStringMainThread(Constants.CLIENT_SHARING_TEAM_KEY, sharingTeamId)
        // Points AppConfig.clientId and ConstantLc.JSON_CMS_TEAM at the sharing team and raises
        // toLoad360flixSharingTeam, which cleanSharingTeamId lowers again.
        updateCmsTeam(sharingTeamId)
        ConstantLc.toLoad360flixSharingTeam  = true
        AppLogger.log("test34 set SharingTeamId"+sharingTeamId)
    }

    override fun cleanSharingTeamId(){
        preferences.setStringMainThread(Constants.CLIENT_SHARING_TEAM_KEY, null)
        // Without a sharing team, the client id falls back to AppConfig.teamUrl.
        updateCmsTeam(AppConfig.teamUrl)
        ConstantLc.toLoad360flixSharingTeam  = false
        AppLogger.log("test34 cleanSharingTeamId")
    }

    /**
     * Both global fields are kept equal so they always name the same team.
     */
    private fun updateCmsTeam(teamId:String){
        AppConfig.clientId = teamId
        ConstantLc.JSON_CMS_TEAM = teamId
    }

    companion object

}
