/*
 * Copies each animation frame into a view: in mode 0 the animated Float becomes the slide view's
 * horizontal offset, otherwise the animated Point becomes the start and top margins of the
 * DragLayout.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.animation.ValueAnimator
import android.graphics.Point
import androidx.constraintlayout.widget.ConstraintLayout
import com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout

// Mode 0 slides a VerifyDialog view horizontally, any other mode moves a DragLayout to the animated point
class DialogAnimatorListener(private val target: Any, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val verifyDialog = (target as VerifyDialog)
                // The animator must produce Float values in this mode and Point values in the
                // other, or the casts throw ClassCastException.
                verifyDialog.binding.slideView.translationX = animation.animatedValue as Float
            }
            else -> {
                val dragLayout = (target as DragLayout)
                val point = animation.animatedValue
                val pX = (point as Point).x
                val pY = point.y
                val params =
                    dragLayout.layoutParams as ConstraintLayout.LayoutParams
                params.apply {
                    // 0 is ConstraintLayout's PARENT_ID and -1 is UNSET, so only start and top
                    // constraints remain and the margins alone place the view; for example,
                    // Point(40, 120) puts it 40px from the start and 120px from the top.
                    startToStart = 0
                    topToTop = 0
                    bottomToBottom = -1
                    endToEnd = -1
                    marginStart = pX
                    topMargin = pY
                }
                dragLayout.layoutParams = params
            }
        }
    }

}
