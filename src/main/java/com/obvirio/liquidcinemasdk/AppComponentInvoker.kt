package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponentImpl

/**
 * Builds a new application component for the application on each call.
 */
internal class AppComponentInvoker (private val application : BaseApplication) : (() -> Any) {
  override fun invoke(): Any {
    return ApplicationComponentImpl.builder().applicationContext(application).build()
  }
}
