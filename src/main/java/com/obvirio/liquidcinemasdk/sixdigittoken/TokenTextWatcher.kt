/*
 * Forwards the whole current text to the activity's setDigitsFrom on every edit; the before and
 * after hooks do nothing, so all updates come from onTextChanged.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken

import android.text.Editable
import android.text.TextWatcher

internal class TokenTextWatcher(private val activity: SixDigitTokenActivity) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        activity.setDigitsFrom(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
