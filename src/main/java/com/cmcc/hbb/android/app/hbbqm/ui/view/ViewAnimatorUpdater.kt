/*
 * Animator listener that applies each animated value to one view. Kind 0 moves a DragImageView by
 * margins taken from a Point value, and any other kind sets a MoveView's alpha from a Float value.
 * The value type and the view type must match the kind, or the casts throw.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.animation.ValueAnimator
import android.graphics.Point

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

class ViewAnimatorUpdater(view: AppCompatImageView, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener{

    private val target = view

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(kind){
            0 -> {
                (target as DragImageView).let {
                    val point = animation.animatedValue as Point
                    val left = point.x
                    val top = point.y


                    val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                    // 0 is the parent id and -1 unsets, so only the start and top constraints
                    // remain and the margins act as absolute offsets.
                    layoutParams.startToStart = 0
                    layoutParams.topToTop = 0
                    layoutParams.bottomToBottom = -1
                    layoutParams.endToEnd = -1

                    layoutParams.marginStart = left
                    layoutParams.topMargin = top

                    it.layoutParams = layoutParams
                }

            }
            else -> {
                (target as MoveView).let {

                    val value = animation.animatedValue as Float

                    it.alpha = value
                }
            }
        }
    }
}
