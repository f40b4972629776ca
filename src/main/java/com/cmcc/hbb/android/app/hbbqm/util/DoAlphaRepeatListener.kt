/*
 * Adapts Animator.AnimatorListener to two lambdas: end and cancel are passed on with the animator,
 * while start and repeat are ignored.
 */
package com.cmcc.hbb.android.app.hbbqm.util

import android.animation.Animator

class DoAlphaRepeatListener(
    private val onEnd: (Animator) -> Unit,
    private val onCancel: (Animator) -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) {
        onEnd(animation)
    }
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) {
        onCancel(animation)
    }
}
