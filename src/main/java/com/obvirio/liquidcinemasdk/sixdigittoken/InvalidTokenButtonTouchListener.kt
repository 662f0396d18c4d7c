/*
 * Touch feedback for the invalid-token button. Pressing turns the touched view's text
 * theme-coloured and gives the tv_invalid_token_button view an orange rounded stroke. Lifting or
 * cancelling restores white text and a white stroke. The listener returns false in every case, so
 * the view still handles the event itself and its normal click handling runs.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvirio.arte360.R
import com.obvirio.databinding.ViewIds

internal class InvalidTokenButtonTouchListener(private val activity: SixDigitTokenActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val textView: TextView
        when (event.action) {
            MotionEvent.ACTION_DOWN//when finger is pressed
            -> {
                // v must be a TextView; attaching this listener to any other view makes the cast
                // throw on the first touch.
                textView = v as TextView
                textView.setTextColor(ContextCompat.getColor(activity, R.color.theme_colour_app))
                (activity.findViewById<TextView>(ViewIds.tv_invalid_token_button)).setBackgroundResource(R.drawable.btn_round_stroke_orange)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL//when finger is released
            -> {
                textView = v as TextView
                textView.setTextColor(ContextCompat.getColor(activity, R.color.white))
                (activity.findViewById<TextView>(ViewIds.tv_invalid_token_button)).setBackgroundResource(R.drawable.btn_round_stroke_white)
            }
        }

        return false
    }
}
