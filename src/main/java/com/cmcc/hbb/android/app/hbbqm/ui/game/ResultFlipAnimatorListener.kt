/*
 * Sets the view's Y rotation from each animated value. Selector 0 and every other value take
 * identical branches, and a non-Float value throws ClassCastException.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.animation.ValueAnimator
import android.view.View

/**
 * Applies the animated float to the view's Y rotation.
 */
class ResultFlipAnimatorListener(
    val view: View,
    val selector: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (selector) {
            0 -> view.rotationY = (animation.animatedValue as Float)
            else -> view.rotationY = (animation.animatedValue as Float)
        }
    }
}
