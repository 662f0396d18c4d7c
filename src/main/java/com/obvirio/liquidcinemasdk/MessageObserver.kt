/*
 * Shows each observed string in a message box with an OK button; a value that is not a String
 * throws on the cast.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer

internal class MessageObserver<T>(private val activity: VideoSixGridActivity) : Observer<T> {
    override fun onChanged(it: T) {
        val message = it as String
        activity.showMessageBox(message, true, activity.getString(android.R.string.ok), null, 0)
    }
}
