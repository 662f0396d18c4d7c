/*
 * Lazily supplies MainActivity's ProjectListViewModel. invoke asks ViewModelProviders for the
 * instance scoped to the host, built through the host's viewModelProvider factory.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.ViewModelProviders
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

internal class ActivityViewModelInitializer(
    private val host: MainActivity,
) : Function0<ProjectListViewModel> {
    override fun invoke(): ProjectListViewModel =
        ViewModelProviders.of(host, host.viewModelProvider)
            .get(ProjectListViewModel::class.java)
}
