/*
 * Fades in the tutorial icon, then the highlighted icon using a separate timing.
 */
package com.obvirio.liquidcinemasdk

import android.widget.ImageView

/**
 * 教程高亮Runnable
 */
internal class TutorialHighlightRunnable(
    private val icon: ImageView?,
    private val highlightIcon: ImageView
) : Runnable {

    override fun run() {
        // When icon is null nothing runs, and the highlight icon is not shown either.
        icon?.let { iconView ->
            AnimationHelper.fadeIn(iconView, 500L, 0L)
            AnimationHelper.fadeInDelayed(highlightIcon, 1000L, 400L)
        }
    }
}
