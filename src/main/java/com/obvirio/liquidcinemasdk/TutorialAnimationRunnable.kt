/*
 * Plays the main tutorial intro. It animates the layout, title, anchor view and subtitle through
 * AnimationHelper with separate timings. Then it adds two invisible tutorial icons, a normal one
 * and a highlighted one, to the container at the tutorial offset. After 800 ms it hands both icons
 * to TutorialHighlightRunnable, which fades them in.
 */
package com.obvirio.liquidcinemasdk

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvirio.arte360.R

/**
 * 播放教程动画Runnable
 */
internal class TutorialAnimationRunnable(
    private val activity: MainActivity,
    private val layout: LinearLayout,
    private val titleText: TextView,
    private val anchorView: View,
    private val subtitleText: TextView,
    private val container: ViewGroup
) : Runnable {

    override fun run() {
        AnimationHelper.slideIn(layout, 400L, 100L)
        AnimationHelper.slideIn(titleText, 500L, 800L)
        AnimationHelper.slideIn(anchorView, 500L, 800L)
        AnimationHelper.fadeIn(subtitleText, 700L, 1200L)

        // Both icons start invisible so they stay hidden until TutorialHighlightRunnable fades
        // them in.
        val icon = ImageView(activity).apply {
            setImageResource(R.drawable.ic_menu_tutorial)
            visibility = View.INVISIBLE
        }
        val highlightIcon = ImageView(activity).apply {
            setImageResource(R.drawable.ic_menu_tutorial_highlight)
            visibility = View.INVISIBLE
        }

        // One params object is shared by both icons, so they sit at the same margin position.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                activity.resources.getDimensionPixelSize(R.dimen.tutorial_main_h_offset),
                activity.resources.getDimensionPixelSize(R.dimen.tutorial_main_v_offset),
                0,
                0
            )
        }

        // Each run adds two more views to the container; nothing here removes them.
        container.addView(icon, params)
        // Added second, so the highlighted icon is drawn above the normal one.
        container.addView(highlightIcon, params)

        // Handler() posts on the current thread's Looper.
        Handler().postDelayed(TutorialHighlightRunnable(icon, highlightIcon), 800L)
    }
}
