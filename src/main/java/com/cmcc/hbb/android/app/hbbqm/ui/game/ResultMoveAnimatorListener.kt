/*
 * Selector 0 turns the animated Float into the view's Y rotation. Any other selector treats the
 * value as a PathPoint and places the view at its mX and mY.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.animation.ValueAnimator
import android.view.View
import com.cmcc.hbb.android.app.hbbqm.bean.view.PathPoint
import com.cmcc.hbb.android.app.hbbqm.ui.view.MoveView

/**
 * Rotates the view ([selector] 0) or moves a [MoveView] along the animated [PathPoint] (otherwise).
 */
class ResultMoveAnimatorListener(
    val target: View,
    val selector: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (selector) {
            0 -> target.rotationY = (animation.animatedValue as Float)
            else -> {
                // Non-zero selectors need a MoveView target and PathPoint values, such as
                // BezierPathEvaluator returns, or the casts throw.
                val view = target as MoveView
                val point = animation.animatedValue as PathPoint
                view.x = point.mX
                view.y = point.mY
            }
        }
    }
}
