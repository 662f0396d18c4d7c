/*
 * A function that fetches the activity-scoped ProjectListViewModel through the activity's
 * presenterProvider factory, so repeated calls return the same instance.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.ViewModelProviders
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

internal class ViewModelProvider(private val activity: VideoSixGridActivity) : () -> Any {
    override fun invoke(): ProjectListViewModel {
        return ViewModelProviders.of(activity, activity.presenterProvider).get(ProjectListViewModel::class.java)
    }
}
