/*
 * Fronts a local and a remote UserProfileDataSource with an in-memory cache of the user, the
 * selected team and the token. getUserProfile chooses among a stored sharing team, a forced remote
 * fetch, the in-memory user and the local source. A remote success passes through updateUser,
 * which marks expired teams and adopts the user's team selection. Team lookups go through pageIx
 * and getCurrentTeamId, which read currentUser and selectedTeamId and may write both.
 * remoteLoadInProgress keeps a second forced fetch from starting until the first one calls back or
 * cancelGetUserProfile runs.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data

import com.obvirio.liquidcinemasdk.AppConfig
import com.obvirio.liquidcinemasdk.SdkUtils
import com.obvirio.liquidcinemasdk.ConstantLc
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * Concrete implementation to load user profile from the data sources into a
 * cache.
 */
class UserProfileRepository @Inject constructor(localDataSource: UserProfileDataSource, remoteDataSource: UserProfileDataSource) : UserProfileDataSource {
    /**
     * Writes of profile, token and team selection go to both sources; sharing-team state, getsJson
     * and removeAllData use only the local one.
     */
    private val localDataSource: UserProfileDataSource
    private val remoteDataSource: UserProfileDataSource
    /**
     * Null means not yet read or no stored token; it stays null while the local token is empty, so
     * the token getter keeps asking the local source.
     */
    private var cachedToken: String? = null
    private var cachedTokenExcludingWhiteLabel: String? = null
    /**
     * Resolved by getCurrentTeamId and updateUser, which fall back to AppConfig.clientId when
     * nothing else is known.
     */
    private var selectedTeamId: String? = null
    /**
     * Replaced only by updateUser and removeAllData; profiles read from the local source are
     * forwarded to callers without being stored here.
     */
    private var currentUser: User? = null
    /**
     * Cleared by every remote callback and by a cancel, after which the remote source does not
     * call back.
     */
    private var remoteLoadInProgress: Boolean = false
    /**
     * The current-team getters index teams by pageIx, and getOrNull yields null instead of
     * throwing on an empty list; reading them can resolve and store a team selection through
     * pageIx.
     */
    val currentTeamName: String?
        get() = currentUser?.teams?.getOrNull(pageIx)?.name

    val currentTeam: Team?
        get() = currentUser?.teams?.getOrNull(pageIx)

    val currentTeamPhotoUrl: String?
        get() = currentUser?.teams?.getOrNull(pageIx)?.photoUrl

    val userName: String?
        get() = currentUser?.name

    val teams: List<Team>?
        get() = currentUser?.teams


    /**
     * Null when there is no user or no teams list. A team with a blank billing plan and no
     * enterprise flag is kept only while its trial end is still in the future; one whose
     * trialEndsAt parses to an hour ago is dropped, while any team with a plan is kept. A
     * trialEndsAt that does not parse throws out of this getter.
     */
    val validTeams: List<Team>?
        get() {
            val teams = currentUser?.teams ?: return null
            val validTeams = ArrayList<Team>()
            if (teams.size > 0) {
                for (team in teams) {
                    if (team.currentBillingPlan.isNullOrBlank() && (team.enterprise!=true)) {
                        val endDate = parseTrialEndMillis(team.trialEndsAt)
                        if (System.currentTimeMillis() < endDate) {
                            validTeams.add(team)
                        }

                    } else {
                        validTeams.add(team)
                    }
                }
            }

            return validTeams

        }

    init {
        this.localDataSource = localDataSource
        this.remoteDataSource = remoteDataSource
    }

    /**
     * Picks the team in priority order: the user's currentTeamId, else the first team's id (also
     * written onto the user), else AppConfig.clientId. Example: a user with no currentTeamId and
     * teams [t1, t2] yields t1 and sets currentTeamId to t1. Without a usable user,
     * toLoad360flixSharingTeam forces clientId every time; otherwise an existing non-empty
     * selection, such as one from setCurrentTeamId, is kept.
     */
    override fun getCurrentTeamId(): String? {
        if (currentUser != null) {
            if (currentUser!!.currentTeamId != null) {
                selectedTeamId = currentUser!!.currentTeamId
                return selectedTeamId
            } else if (currentUser!!.teams != null && currentUser!!.teams?.size!! > 0) {
                currentUser!!.currentTeamId = currentUser!!.teams?.get(0)?.id
                selectedTeamId = currentUser!!.teams?.get(0)?.id
                return selectedTeamId
            }
        }
        return if (ConstantLc.toLoad360flixSharingTeam) {
            selectedTeamId = AppConfig.clientId
            selectedTeamId
        } else {
            if (selectedTeamId.isNullOrEmpty()) {
                selectedTeamId = AppConfig.clientId
            }
            selectedTeamId
        }
    }

    /**
     * @return currently selected team index
     */
    val pageIx: Int
        get() {
            if (currentUser == null)
                return 0

            // Resolves the selection first so the scan below has an id to match.
            if (selectedTeamId == null)
                getCurrentTeamId()

            // Linear scan in which the last team with a matching id wins, and no match leaves 0,
            // the same as matching the first team. Example: ids [a, b, c] with b selected give 1;
            // with x selected they give 0.
            var ix = 0
            if (currentUser!!.teams != null) {
                for (i in currentUser!!.teams?.indices!!) {
                    if (currentUser!!.teams?.get(i)?.id == selectedTeamId)
                        ix = i
                }
            }

            return ix
        }

    override fun getsJson(): String? {
        return localDataSource.getsJson()
    }


    override val currentSharingTeamId: String?
        get() = localDataSource.currentSharingTeamId




    /**
     * Branch order matters. A stored sharing team id short-circuits any profile load. A forced
     * fetch runs remotely only when none is in flight and the network is up. Every other case,
     * including a forced call made while one is pending, answers from memory or the local source
     * without waiting.
     */
    override fun getUserProfile(forceUpdateFromServer: Boolean, callback: UserProfileDataSource.LoadUserProfileCallback) {
        val currentSharingId = currentSharingTeamId
        if (!currentSharingId.isNullOrBlank()) {
            Timber.d("test34 getUserProfile sharing team id is $currentSharingId")
            // Writes the same id back to the local source before reporting it. Nothing is loaded
            // in this branch, so callers get only onSharingTeamAvailable until cleanSharingTeamId
            // clears the id.
            setSharingTeamId(currentSharingId)
            callback.onSharingTeamAvailable(currentSharingId)
        } else if (forceUpdateFromServer && !remoteLoadInProgress && SdkUtils.isNetworkAvailable()) {
            // Set before the remote call; each remote callback below clears it, and so does
            // cancelGetUserProfile.
            remoteLoadInProgress = true
            // A stored token is also cached, so later token reads skip the local source; the
            // fallback value is only passed to the remote source.
            val resolvedToken = token
            // cachedToken is still null here only when the local token was empty.
            if (cachedToken == null) remoteDataSource.setToken(resolvedToken) else setToken(resolvedToken)
            remoteDataSource.getUserProfile(forceUpdateFromServer, object : UserProfileDataSource.LoadUserProfileCallback {
                override fun onSharingTeamAvailable(teamId: String) {
                    remoteLoadInProgress = false
                    callback.onSharingTeamAvailable(teamId)

                }

                override fun onUserProfileLoaded(user: User?, isFromCache: Boolean) {
                    remoteLoadInProgress = false
                    // The profile is stored and expiry-marked in memory before the caller hears of
                    // it, and it is reported as fresh whatever flag the remote source passed.
                    updateUser(user)
                    callback.onUserProfileLoaded(user, false)
                }

                override fun onDataNotAvailable(isFromCache: Boolean) {
                    remoteLoadInProgress = false
                    // On remote failure the in-memory user, if there is one, is reported as cached
                    // data, so the caller still gets a profile.
                    if (currentUser != null) {
                        callback.onUserProfileLoaded(currentUser, true)
                    } else {
                        localDataSource.getUserProfile(forceUpdateFromServer, object : UserProfileDataSource.LoadUserProfileCallback {

                            override fun onSharingTeamAvailable(teamId: String) {
                                callback.onSharingTeamAvailable(teamId)

                            }
                            override fun onUserProfileLoaded(user: User?, isFromCache: Boolean) {
                                // A null user from the local source becomes onDataNotAvailable,
                                // and any success here is flagged as cached.
                                if (user != null) {
                                    callback.onUserProfileLoaded(user, true)
                                } else {
                                    callback.onDataNotAvailable(true)
                                }
                            }

                            override fun onDataNotAvailable(isFromCache: Boolean) {
                               callback.onDataNotAvailable(true)
                            }

                        }

                        )
                    }
                }
            })

        } else {
            // Here the local source's own isFromCache flags pass through unchanged, unlike the
            // fallback above, which forces true.
            if (currentUser != null) {
                callback.onUserProfileLoaded(currentUser, true)
            } else {
                localDataSource.getUserProfile(forceUpdateFromServer, object : UserProfileDataSource.LoadUserProfileCallback {
                    override fun onSharingTeamAvailable(teamId: String) {
                        callback.onSharingTeamAvailable(teamId)
                    }

                    override fun onUserProfileLoaded(user: User?, isFromCache: Boolean) {
                        callback.onUserProfileLoaded(user, isFromCache)
                    }

                    override fun onDataNotAvailable(isFromCache: Boolean) {
                        callback.onDataNotAvailable(isFromCache)
                    }
                })
            }
        }
    }

    override fun cancelGetUserProfile() {
        // Clearing the flag lets the next forced getUserProfile start a new remote fetch right
        // away.
        remoteLoadInProgress = false
        localDataSource.cancelGetUserProfile()
        remoteDataSource.cancelGetUserProfile()
    }


    override fun saveUserProfile(user: User?) {
        // updateUser runs first so the expired-team flags are already set on the user object when
        // both sources save it.
        updateUser(user)
        localDataSource.saveUserProfile(user)
        remoteDataSource.saveUserProfile(user)
    }

    /**
     * A cached token is returned at once; otherwise the local token is read. Null or empty gives
     * AppConfig.emptyValue without caching it, so the next call reads local again. A real token is
     * cached in both token fields.
     */
    override val token: String?
        get() {
            if (cachedToken != null)
                return cachedToken
            cachedToken = localDataSource.token
            if (cachedToken.isNullOrEmpty()) {
                cachedToken = null
                return AppConfig.emptyValue
            }
            cachedTokenExcludingWhiteLabel = cachedToken

            return cachedToken
        }


    /**
     * Returns the local token itself, never the AppConfig.emptyValue fallback, so the result can
     * be null or empty. Any non-null value, empty included, is cached and ends later local reads;
     * a non-empty one also fills cachedToken. setToken does not update this field, so after a
     * setToken this can still return the earlier value.
     */
    override fun getToken_excludingWhiteLabelToken(): String? {
        if (cachedTokenExcludingWhiteLabel != null)
            return cachedTokenExcludingWhiteLabel
        cachedTokenExcludingWhiteLabel = localDataSource.token
        if (!cachedTokenExcludingWhiteLabel.isNullOrEmpty())
            cachedToken = cachedTokenExcludingWhiteLabel

        return cachedTokenExcludingWhiteLabel
    }


    /**
     * Updates the cache and both sources in one step. A null token lets the token getter re-read
     * the local source, while an empty one is cached and returned as is.
     */
    override fun setToken(token: String?) {
            cachedToken = token
            localDataSource.setToken(token)
            remoteDataSource.setToken(token)
        }

    override fun setCurrentTeamId(teamId: String?) {
        // The user object is updated too, so getCurrentTeamId, which prefers the user's
        // currentTeamId, returns the new id at once instead of the old one.
        if (currentUser != null) {
            currentUser!!.currentTeamId = teamId
        }
        selectedTeamId = teamId
        localDataSource.setCurrentTeamId(teamId)
        remoteDataSource.setCurrentTeamId(teamId)
    }

    /**
     * If we got a user profile, update our team selection state.
     */
    private fun updateUser(user: User?) {
        // A null user clears currentUser but leaves selectedTeamId as it was.
        currentUser = user
        markExpiredTeams(currentUser)

        // A team id carried by the profile overrides the current selection; without one, an empty
        // selection falls back to AppConfig.clientId. Example: a profile with currentTeamId t2
        // replaces a selection of t1, while a profile without one keeps t1.
        if (currentUser?.currentTeamId != null) {
            selectedTeamId = currentUser?.currentTeamId
        }
        if (selectedTeamId.isNullOrEmpty()) {
            selectedTeamId = AppConfig.clientId
        }
    }

    /**
     * Only teams with a blank billing plan can expire, once the current time is past their parsed
     * trial end; every other team is reset to not expired. Unlike validTeams, this does not
     * consult the enterprise flag.
     */
    private fun markExpiredTeams(user: User?) {
        val teams = user?.teams
        if (teams != null) {
            for (team in teams) {
                var isExpired = false
                if (team.currentBillingPlan.isNullOrBlank()) {
                    val endDate = parseTrialEndMillis(team.trialEndsAt)
                    isExpired = System.currentTimeMillis() > endDate

                }
                team.isExpired = isExpired
            }
        }
    }

    /**
     * Clears the in-memory state and the local copy; the remote source and remoteLoadInProgress
     * are left as they are.
     */
    override fun removeAllData() {
        currentUser = null
        cachedToken = null
        cachedTokenExcludingWhiteLabel = null
        selectedTeamId = null
        localDataSource.removeAllData()
    }

    override fun setSharingTeamId(sharingTeamId: String) {
        // Only the local source holds the sharing team id, and a non-blank one makes
        // getUserProfile stop at its first branch.
        localDataSource.setSharingTeamId(sharingTeamId)
    }

    override fun cleanSharingTeamId() {
        // Clears the local sharing team id, which lets getUserProfile load profiles again.
        localDataSource.cleanSharingTeamId()
    }

    companion object {

        /**
         * Performs a mutating method on UserProfileRepository from within a different
         * class.
         */
        fun updateUserProfile(repository: UserProfileRepository, user: User?) {
            // Gives other code the same in-memory update that a remote load performs, without
            // saving to either source.
            repository.updateUser(user)
        }

        /**
         * Clears `remoteLoadInProgress`.
         */
        fun resetRemoteLoadFlag(repository: UserProfileRepository) {
            // Unblocks later forced remote fetches without cancelling either source.
            repository.remoteLoadInProgress = false
        }

        /**
         * Sets the `isExpired` flag on each `Team` in the
         * user profile as appropriate, and saves the profile in the local data
         * source.
         */
        fun markExpiredTeamsAndSave(repository: UserProfileRepository, user: User?) {
            // Unlike saveUserProfile, this saves only to the local source and leaves currentUser
            // and the team selection unchanged.
            repository.markExpiredTeams(user)
            repository.localDataSource.saveUserProfile(user)
        }

        /**
         * Parses an end date string in the form "yyyy-MM-dd hh:mm:ss" into a
         * timestamp.
         *
         * @param endDate the end date
         * *
         * @return the timestamp in ms
         */
        private fun parseTrialEndMillis(endDate: String): Long {
            // The pattern has no locale or zone, so the text is read in the device's default time
            // zone. Text that does not match makes parse throw a ParseException, which propagates
            // to validTeams and markExpiredTeams.
            val fmt = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
            val date = fmt.parse(endDate)
            val cal = Calendar.getInstance()
            cal.time = date
            return cal.timeInMillis
        }
    }
}
