/*
 * Lets code reach the ApplicationComponent through whatever object implements this.
 */
package com.obvirio.liquidcinemasdk.util.dagger

interface DaggerComponentProvider {
    val component: ApplicationComponent
}
