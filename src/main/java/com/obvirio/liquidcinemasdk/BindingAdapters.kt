/*
 * Provides a data binding adapter for the android:onRefresh attribute that wires a swipe-refresh
 * layout to a ProjectListViewModel. It also shortens the name of a lambda's function type into a
 * string.
 */
package com.obvirio.liquidcinemasdk

import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel
import kotlin.SinceKotlin
import kotlin.jvm.internal.Lambda

open class BindingAdapters {
    @SinceKotlin("1.1")
    fun renderLambdaToString(lambda: Lambda<*>): String {
        val name = lambda.javaClass.genericInterfaces[0].toString()
        if (name.startsWith("kotlin.jvm.functions.")) {
            // The prefix is 21 characters long, so "kotlin.jvm.functions.Function1<...>" becomes
            // "Function1<...>".
            return name.substring(21)
        }
        return name
    }

    companion object {
        @JvmStatic
        @BindingAdapter("android:onRefresh")
        fun bindOnRefresh(swipeRefreshLayout: SwipeRefreshLayout, viewModel: ProjectListViewModel) {
            swipeRefreshLayout.setOnRefreshListener(ViewModelRefreshListener(viewModel))
        }
    }
}
