/*
 * Function object that returns the JsonDownloadViewModel scoped to MyDownloadActivity, built
 * through the activity's downloadRepositoryProvider.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.obvirio.liquidcinemasdk.downloadManager.JsonDownloadViewModel

/**
 * ViewModel 创建函数
 *
 * 使用注入的工厂创建 ViewModel
 */
internal class DownloadViewModelFactory(
    private val activity: MyDownloadActivity
) : () -> JsonDownloadViewModel {

    override fun invoke(): JsonDownloadViewModel {
        val factory = activity.downloadRepositoryProvider
        // ViewModelProviders keeps one instance per activity store, so later calls return the same
        // view model and the factory is used only the first time; the cast throws if the provider
        // is not a Factory.
        return ViewModelProviders.of(
            activity,
            factory as ViewModelProvider.Factory
        ).get(JsonDownloadViewModel::class.java)
    }
}
