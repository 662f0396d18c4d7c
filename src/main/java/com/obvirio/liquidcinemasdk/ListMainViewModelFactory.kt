/*
 * Function object that returns the ProjectListViewModel scoped to ListMainFragment, built through
 * the fragment's vmFactory.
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
internal class ListMainViewModelFactory(
    private val fragment: ListMainFragment
) : () -> ProjectListViewModel {

    override fun invoke(): ProjectListViewModel {
        val factory = fragment.vmFactory
        // ViewModelProviders keeps one instance per fragment store, so repeated calls return the
        // same view model; the cast throws if vmFactory is not a Factory.
        return ViewModelProviders.of(
            fragment,
            factory as ViewModelProvider.Factory
        ).get(ProjectListViewModel::class.java)
    }
}
