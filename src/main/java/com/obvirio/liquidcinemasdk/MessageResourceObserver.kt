/*
 * Receives a string resource id, loads its text and shows it in a message box with an OK button.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer

internal class MessageResourceObserver<T>(private val activity: VideoSixGridActivity) : Observer<T> {
    override fun onChanged(it: T) {
        val resource = it as Int
        val message = activity.resources.getText(resource) as String
        activity.showMessageBox(message, true, activity.getString(android.R.string.ok), null, 0)
    }
}
