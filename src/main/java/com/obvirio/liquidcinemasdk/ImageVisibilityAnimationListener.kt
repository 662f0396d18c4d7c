/*
 * The first logo image's animation set uses this listener. When that animation starts, the
 * listener makes both outer images visible, so they show as the fade-in begins.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import android.view.animation.Animation

class ImageVisibilityAnimationListener internal constructor(private val owner: LogoMoveAnimationRunnable): Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        owner.firstImage.visibility = View.VISIBLE
        owner.secondImage.visibility = View.VISIBLE
    }

    /**
     * End and repeat are deliberately left empty, so the images stay visible after the animation
     * finishes.
     */
    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
