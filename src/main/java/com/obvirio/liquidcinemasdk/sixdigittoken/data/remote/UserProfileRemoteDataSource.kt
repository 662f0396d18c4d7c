/*
 * Keeps the API token and a cancel flag, and loads the profile from the server. getUserProfile
 * clears the flag and queues a FetchProfileTask on the network executor. That task reads the token
 * and flag through the internal accessors and calls fetchUserProfile. Once the profile arrives,
 * fetchUserProfile calls setCurrentTeamId, which queues a SwitchTeamTask for the team the server
 * reported. Callbacks reach the main thread through the notify tasks.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.remote

import android.util.Log
import com.obvirio.liquidcinemasdk.AppConfig
import com.obvirio.liquidcinemasdk.converter.GsonConverterFactory2
import com.obvirio.liquidcinemasdk.sixdigittoken.SixDigitTokenPresenter.GetProfile
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileDataSource
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.UserProfile
import com.obvirio.liquidcinemasdk.util.ClientFactory
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Remote data source that loads the user profile from the server.
 */
class UserProfileRemoteDataSource @Inject constructor(
        val appExecutors: AppExecutors) : UserProfileDataSource {

    /**
     * Set only through setToken. A null or empty value makes the fetch report that no data is
     * available, and a null value also stops setCurrentTeamId.
     */
    private var apiToken: String? = null

    /**
     * Set by cancelGetUserProfile and cleared by each getUserProfile, so a new request undoes an
     * earlier cancel.
     */
    private var cancelRequested = false

    override fun getsJson(): String? {
        TODO("not implemented")
    }

    override fun removeAllData() {

    }

    override fun setToken(token: String?) {
        this.apiToken = token
    }

    override val token: String?
        get() = null

    override fun getToken_excludingWhiteLabelToken(): String? {
        return null
    }

    override fun setCurrentTeamId(team: String?) {

        // Nothing happens unless both a team id and a token exist; the switch then runs later on
        // the network executor.
        team ?: return
        apiToken ?: return

        appExecutors.networkIO().execute(SwitchTeamTask(this, team))
    }

    override fun getCurrentTeamId(): String? {
        return null
    }


    override fun saveUserProfile(user: User?) {
    }

    override val currentSharingTeamId: String?
        get() = null

    override fun setSharingTeamId(sharingTeamId: String) {
    }

    override fun cleanSharingTeamId() {
    }

    override fun cancelGetUserProfile() {
        cancelRequested = true
    }

    override fun getUserProfile(forceUpdateFromServer: Boolean, callback: UserProfileDataSource.LoadUserProfileCallback) {
        cancelRequested = false
        val fetchProfileTask = FetchProfileTask(this, callback)
        appExecutors.networkIO().execute(fetchProfileTask)
    }

    internal fun getToken2() = apiToken

    internal fun getCancelRequested() = cancelRequested

    internal fun fetchUserProfile(): User? {

        // Repeats the caller's token check, so a direct call also returns null without sending a
        // request.
        if (apiToken.isNullOrEmpty()) {
            return null
        }

        val okHttpClient = ClientFactory.createOkHttpClient(false, null)
        val converterFactory = GsonConverterFactory2.create()

        val _retrofit = ClientFactory.createRetrofit(okHttpClient, converterFactory, AppConfig.baseUrl)

        // The call is built with the raw token and executed synchronously below, on the calling
        // network thread.
        val profileTask = _retrofit.create(GetProfile::class.java).getProfile(apiToken)

        var userProfile: UserProfile? = null
        try {
            userProfile = profileTask.execute()?.body()

        } catch (e: Exception) {
            // A failed request leaves userProfile null, so the method returns null and no team
            // switch is queued.
            Log.e("retrofit", "user profile: " + e.message)
        }

        val currentTeamId = userProfile?.data?.user?.currentTeamId
        // Passing the server's current team back through setCurrentTeamId queues a switch request
        // to that same team whenever the profile carries one.
        setCurrentTeamId(currentTeamId)

        return userProfile?.data?.user
    }

    /** Makes the given team the user's current team on the server. */
    interface SwitchTeam {
        /**
         * For teamId 7 this sends POST api/teams/7/switch, relative to the Retrofit base URL, with
         * the token as the api_token query parameter.
         */
        @POST("api/teams/{teamId}/switch")
        fun switchTeam(@Path("teamId") teamId: String, @Query("api_token") token: String): Call<ResponseBody>
    }

    companion object
}
