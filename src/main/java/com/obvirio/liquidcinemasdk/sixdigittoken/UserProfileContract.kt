/*
 * Pairs a View and a Presenter for loading the user profile. The View receives loading state,
 * error strings, toasts and the team list together with the current team position, user name and
 * team id. The Presenter starts or cancels loads, logs out of a sharing team and reports whether a
 * user is logged in.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team
import com.example.android.architecture.blueprints.todoapp.BasePresenter

interface UserProfileContract {
    interface View {
        fun isActive(): Boolean

        fun showErrorMsg(stringRes: Int)

        fun setLoadingIndicator(active: Boolean)

        fun updateTeamsAndUser(isFromCache: Boolean, isValidData: Boolean, forceRefresh: Boolean, teams: List<Team>?, currentTeamPosition: Int, currentUserName: String?, currentTeamId: String)

        fun showToast(message: String?)
    }

    interface Presenter : BasePresenter {
        fun loadUserProfile(forceUpdate: Boolean, showLoadingUI: Boolean)
        fun cancelWork()
        fun sharingTeamLogout()
       fun isLogIn(): Boolean
    }
}
