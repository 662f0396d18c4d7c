/*
 * Lazily obtains the ProjectListViewModel scoped to a CollectionActivity. Each invoke goes through
 * ViewModelProviders with the activity's vmFactory, so repeated calls return the retained
 * instance.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.ViewModelProviders
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

internal class CollectionViewModelInitializer(
    private val activity: CollectionActivity,
) : Function0<ProjectListViewModel> {
    override fun invoke(): ProjectListViewModel =
        ViewModelProviders.of(activity, activity.vmFactory)
            .get(ProjectListViewModel::class.java)
}
