/*
 * Prepares the app process: MultiDex is installed as soon as the base context attaches, then
 * onCreate records the running instance in a static field and runs SDK initialization, while the
 * dependency component is built lazily on first access.
 */
package com.obvirio.liquidcinemasdk

import android.content.Context
import androidx.multidex.MultiDex
import com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
import com.obvirio.liquidcinemasdk.util.dagger.DaggerComponentProvider

/**
 * Main application class.
 */
open class BaseApplication : ProductionApplication(), DaggerComponentProvider {

    override val component: ApplicationComponent by lazy(AppComponentInvoker(this))
    companion object {

        // Stays null until onCreate has run, so getInstance can return null during early startup.
        private var instance: BaseApplication? = null
        @JvmStatic
        fun getInstance(): BaseApplication? {
            return instance
        }

        fun initialize(context: Context) {
            SdkUtils(0).initApplication2(context)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this;
        initialize(this)
    }

}
