/*
 * Turns a Dagger Provider into a ViewModelProvider.Factory; create ignores modelClass and casts
 * the provider's output unchecked, so a wrong class fails at the caller.
 */
package com.obvirio.liquidcinemasdk.util.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory<VM : ViewModel>
@Inject
constructor(private val viewModel: Provider<VM>)
    : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModel.get() as T
    }
}
