/*
 * Sets the view to GONE once an animator ends, so it no longer takes up layout space; a cancelled
 * animation still hides it, because Android calls onAnimationEnd after onAnimationCancel.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.animation.Animator
import android.view.View

class HideOnAnimationEndListener(
    private val view: View
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

}
