/*
 * Function object that returns the ProjectListViewModel scoped to MainActivity, built through the
 * activity's viewModelProvider.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

/**
 * ViewModel 创建函数
 *
 * 使用注入的工厂创建 ViewModel
 */
internal class MainViewModelFactory(
    private val activity: MainActivity
) : () -> ProjectListViewModel {

    override fun invoke(): ProjectListViewModel {
        val factory = activity.viewModelProvider
        // ViewModelProviders keeps one instance per activity store, so repeated calls return the
        // same view model; the cast throws if viewModelProvider is not a Factory.
        return ViewModelProviders.of(
            activity,
            factory as ViewModelProvider.Factory
        ).get(ProjectListViewModel::class.java)
    }
}
