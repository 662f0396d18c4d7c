package com.obvirio.liquidcinemasdk.sixdigittoken

import com.obvirio.liquidcinemasdk.BaseApplication
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileDataSource

/**
 * Fetches the user profile repository from the application component.
 */
internal class UserProfileRepoProvider(private val activity: SixDigitTokenActivity) : Function0<Any> {
    /**
     * Invokes the function.
     */
    override fun invoke(): UserProfileDataSource {
        // The repository is looked up on every invoke, never held by this provider.
        val component = BaseApplication.getApplicationComponent(activity)
        return component.userProfileRepo()
    }
}
