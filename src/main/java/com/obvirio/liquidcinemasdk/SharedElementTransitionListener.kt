/*
 * A transition listener whose five callbacks all do nothing, so attaching it leaves a transition's
 * start, pause, resume, end and cancel unchanged.
 */
package com.obvirio.liquidcinemasdk

import android.transition.Transition

class SharedElementTransitionListener internal constructor() : Transition.TransitionListener {
    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionEnd(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }

    override fun onTransitionStart(transition: Transition) {
    }
}
