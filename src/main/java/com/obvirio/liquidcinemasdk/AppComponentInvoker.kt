/*
 * Acts as a no-argument function that builds an application component from the given application.
 * Each call builds a new instance.
 */
package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
import com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponentImpl

internal class AppComponentInvoker (private val application : BaseApplication) : (() -> ApplicationComponent) {
  override fun invoke(): ApplicationComponent {
    return ApplicationComponentImpl.builder().applicationContext(application).build()
  }
}
