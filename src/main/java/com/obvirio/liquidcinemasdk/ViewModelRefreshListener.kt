/*
 * The onRefresh binding adapter installs this listener; it reloads the user profile through the
 * view model with both flags true.
 */
package com.obvirio.liquidcinemasdk

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

internal class ViewModelRefreshListener(private val viewModel: ProjectListViewModel) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        viewModel.loadUserProfile(true, true)
    }
}
