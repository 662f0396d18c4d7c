package com.obvirio.liquidcinemasdk.sixdigittoken

import com.obvirio.liquidcinemasdk.SdkUtils
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository

/**
 * Fetches the user profile repository from the application component.
 */
internal class UserProfileRepoProvider(private val activity: SixDigitTokenActivity) : Function0<UserProfileRepository> {
    /**
     * Invokes the function.
     */
    override fun invoke(): UserProfileRepository {
        // The repository is looked up on every invoke, never held by this provider.
        val component = SdkUtils.getApplicationComponent(activity)
        return component.userProfileRepo()
    }
}
