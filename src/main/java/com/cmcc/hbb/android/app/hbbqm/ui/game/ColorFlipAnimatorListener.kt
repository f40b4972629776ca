package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.animation.ValueAnimator
import android.view.View

/**
 * Applies the animated float to the view's Y rotation ([selector] 0) or alpha (otherwise).
 */
class ColorFlipAnimatorListener(
    val view: View,
    val selector: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (selector) {
            // rotationY is in degrees. Alpha expects values from 0 to 1, so the animator's range
            // must match the selector used.
            0 -> view.rotationY = (animation.animatedValue as Float)
            else -> view.alpha = (animation.animatedValue as Float)
        }
    }
}
