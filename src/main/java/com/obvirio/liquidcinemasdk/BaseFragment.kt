package com.obvirio.liquidcinemasdk

import androidx.fragment.app.Fragment
import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

/** A fragment that the application component injects with the project list's view model factory. */
open class BaseFragment : Fragment() {
    @JvmField
    var viewModelFactory: ViewModelFactory<ProjectListViewModel>? = null
}
