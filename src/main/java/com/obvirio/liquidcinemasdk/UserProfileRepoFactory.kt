package com.obvirio.liquidcinemasdk

/**
 * Each invoke asks the application component again. The override narrows the declared Any? result
 * to UserProfileRepository.
 */
class UserProfileRepoFactory(private val activity: DeeplinkEntryActivity) : () -> Any? {
    // Looks up the repository from the application component
    override fun invoke(): UserProfileRepository =
        SdkUtils.getApplicationComponent(activity).userProfileRepo()
}
