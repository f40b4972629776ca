/*
 * Makes a whole ConstraintLayout draggable with the same touch handling as DragImageView. Move
 * events shift it by the finger's raw-screen delta. On release, checkRight decides whether it
 * stays or animates back to the home position recorded at layout. Unlike the image view, home is
 * private, and animation frames go to DialogAnimatorListener with index 1.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.DialogAnimatorListener
import com.cmcc.hbb.android.app.hbbqm.ui.util.PointEvaluator

class DragLayout : ConstraintLayout {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,attrs,defStyle) {
    }

    private var lastX: Float = 0f
    private var lastY: Float = 0f

    var onStartDrag: (() -> Unit)? = null
    /**
     * Gets the drop position and animateTo. Returning false, or having no callback, sends the
     * layout home and passes true to onEndDrag.
     */
    var checkRight:((left: Int,top: Int,animateTo: (Int, Int) -> Unit) -> Boolean) ? = null

    var onEndDrag: ((Boolean) -> Unit)? = null

    companion object {
         const val defaultIndex = 0
    }

    private var originalLeft = 0

    private var originalTop = 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The first layout whose left/top is not (0,0) becomes home.
        if (originalLeft == 0 && originalTop == 0) {
            originalLeft = left
            originalTop = top
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }

        if (!isEnabled) {
            return false
        }

        // Screen coordinates stay stable while the layout moves, unlike event.x and event.y.
        val x = event.rawX
        val y = event.rawY

        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y

                // Raises the layout above its siblings in the parent for the drag.
                bringToFront()

                val mustBe = System.currentTimeMillis()
                onStartDrag?.invoke()
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = (x - lastX).toInt()
                val deltaY = (y - lastY).toInt()

                // Moves the layout directly by the truncated delta, and lastX/lastY then take the
                // new finger position.
                layout(
                    left + deltaX,
                    top + deltaY,
                    right + deltaX,
                    bottom + deltaY
                )

                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val processSuccess = checkRight?.invoke(left,top) { x,y ->
                    animateTo(x,y)
                } ?: false
                if (!processSuccess) {
                    returnToOrigin()
                    onEndDrag?.invoke(true)

                } else {
                    onEndDrag?.invoke(false)
                }

            }
            else -> {

            }
        }

        // Returning true for DOWN is what keeps MOVE and UP arriving here.
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun returnToOrigin() {
        animateTo(originalLeft,originalTop)
    }


    /**
     * Each call starts a new 500 ms animator from the current left/top to the target.
     */
    fun animateTo(endX: Int, endY: Int) {
        val anim = ValueAnimator.ofObject(PointEvaluator(), Point(left, top), Point(endX,endY))
        anim.duration = 500L
        anim.addUpdateListener(DialogAnimatorListener(this, 1))
        anim.start()
    }
}
