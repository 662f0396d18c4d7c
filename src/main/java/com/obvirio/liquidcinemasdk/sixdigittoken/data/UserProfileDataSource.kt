package com.obvirio.liquidcinemasdk.sixdigittoken.data

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User

/**
 * Provides access to the user profile data.
 */
interface UserProfileDataSource {
    /**
     * Callback interface used to resolve asynchronous `getUserProfile` calls.


     */
    interface LoadUserProfileCallback {
        /**
         * The repository calls this instead of loading a profile whenever a non-blank sharing team
         * id is stored.
         */
        fun onSharingTeamAvailable(teamId: String)

        /**
         * Called when the `user` profile has been loaded.

         * @param user user profile
         * *
         * @param isFromCache if true, then the data came from local storage
         */
        fun onUserProfileLoaded(user: User?, isFromCache: Boolean)

        /**
         * Called when the `user` profile failed to load.

         * @param isFromCache if true, then the data came from local storage
         */
        fun onDataNotAvailable(isFromCache: Boolean)
    }

    /**
     * Cancel any outstanding requests.
     */
    fun cancelGetUserProfile()

    /**
     * Load the user profile.
     *
     * @param forceUpdateFromServer if true, request a fresh copy from the server
     * *
     * @param callback a callback called with the results of the load
     */
    fun getUserProfile(forceUpdateFromServer: Boolean, callback: LoadUserProfileCallback)

    /**
     * The repository forwards this call to its local source unchanged.
     */
    fun getsJson(): String?

    /**
     * Persist a copy of the user profile. If there is an existing copy, it is
     * replaced.
     *
     * @param user the user profile
     */
    fun saveUserProfile(user: User?)

    /**
     * Fetch the token used for authentication for the current user.

     * @return the token string
     */
    val token: String?

    /**
     * Fetch the token used for authentication for the current user, excluding the white-label fallback token.

     * @return the token string
     */
    fun getToken_excludingWhiteLabelToken(): String?
    /**
     * Set the token used for authentication for the current user.

     * @param token the token string
     */
    fun setToken(token: String?)

    /**
     * Select the current team.

     * @param team the ID of the team
     */
    fun setCurrentTeamId(team: String?)

    /**
     * After this, the repository's getUserProfile goes back to loading a profile instead of
     * reporting a sharing team.
     */
    fun cleanSharingTeamId()

    /**
     * Get the ID of the currently selected team.

     * @return the ID of the team
     */
    fun getCurrentTeamId(): String?

    /**
     * The ID of the stored sharing team, if any.
     */
    val currentSharingTeamId: String?

    fun setSharingTeamId(sharingTeamId: String)

    /**
     * Clear the stored user profile data.
     */
    fun removeAllData()
}
