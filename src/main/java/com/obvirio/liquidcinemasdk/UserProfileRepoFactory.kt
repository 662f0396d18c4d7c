package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository

/**
 * Each invoke asks the application component again. The override narrows the declared Any? result
 * to UserProfileRepository.
 */
class UserProfileRepoFactory(private val activity: DeeplinkEntryActivity) : () -> UserProfileRepository {
    // Looks up the repository from the application component
    override fun invoke(): UserProfileRepository =
        SdkUtils.getApplicationComponent(activity).userProfileRepo()
}
