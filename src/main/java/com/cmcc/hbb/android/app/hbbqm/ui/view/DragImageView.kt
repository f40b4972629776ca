/*
 * Lets the user drag an image around its parent, then either keeps it where checkRight places it
 * or animates it back home. onLayout records home, and move events shift the view by the finger's
 * delta. On release, checkRight gets the position and animateTo. If it answers false or is
 * missing, returnToOrigin runs.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.cmcc.hbb.android.app.hbbqm.ui.util.PointEvaluator

class DragImageView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        setBackgroundColor(Color.TRANSPARENT)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(Color.TRANSPARENT)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,attrs,defStyle) {
        setBackgroundColor(Color.TRANSPARENT)
    }

    private var lastX: Float = 0f
    private var lastY: Float = 0f

    var onStartDrag: (() -> Unit)? = null
    var checkRight:((left: Int,top: Int,animateTo: (Int, Int) -> Unit) -> Boolean) ? = null

    /**
     * Receives true when the view was sent back home, and false when checkRight accepted the drop.
     */
    var onEndDrag: ((Boolean) -> Unit)? = null

    companion object {
         const val defaultIndex = 0
    }

    var originalLeft = 0

    var originalTop = 0

    val originalPoint: Point
        get() = Point(originalLeft, originalTop)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Both zero counts as not yet recorded, so home becomes the first layout position that is
        // not (0,0).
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

        // These are raw screen coordinates, so the deltas do not shift as the view itself moves
        // under the finger.
        val x = event.rawX
        val y = event.rawY

        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y

                // Draws above its siblings while dragged.
                bringToFront()

                val mustBe = System.currentTimeMillis()
                onStartDrag?.invoke()
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = (x - lastX).toInt()
                val deltaY = (y - lastY).toInt()

                // Shifts all four edges by the same truncated delta, so the size stays the same
                // while the view moves.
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

        // Consuming every event, including DOWN, keeps the rest of the gesture coming to this
        // view.
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun returnToOrigin() {
        animateTo(originalLeft,originalTop)
    }


    /**
     * Animates left/top from the current position to the target over 500 ms. Each frame value goes
     * to ViewAnimatorUpdater with index 0.
     */
    fun animateTo(endX: Int, endY: Int) {
        val anim = ValueAnimator.ofObject(PointEvaluator(), Point(left, top), Point(endX,endY))
        anim.duration = 500L
        anim.addUpdateListener(ViewAnimatorUpdater(this, 0))
        anim.start()
    }
}
