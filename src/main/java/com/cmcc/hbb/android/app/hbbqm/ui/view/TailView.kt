/*
 * Custom view that draws a filled, white-outlined circle at a point given as fractions of the
 * view's own size. updateTail stores the point and derives scaled tail sizes from the measured
 * size, re-posting itself through TailUpdateTask until onMeasure has recorded a size. onDraw then
 * places the circle, and getTailX/getTailY report the point in parent coordinates.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

import com.cmcc.hbb.android.app.hbbqm.R.styleable
import com.cmcc.hbb.android.app.hbbqm.all.R

/**
 * 尾部的Tail
 */
class TailView : View {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var viewWidth = 0
    private var viewHeight = 0

    var tailPoint: PointF? = null
    var lastTailPoint: PointF? = null

    /**
     * Tail size in pixels, the view size times the scale passed to updateTail; onDraw shifts the
     * circle centre by half of each.
     */
    private var scaledTailWidth = 0f
    private var scaledTailHeight = 0f

    private val paint = Paint()

    private var tailColor = Color.WHITE

    private val circleRadius: Float
    private val strokeWidth: Float
    private val path: Path

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.isAntiAlias = true

        tailColor = Color.WHITE
        circleRadius = resources.getDimension(R.dimen.p20)
        strokeWidth = resources.getDimension(R.dimen.p2)
        path = Path()

        setBackgroundColor(Color.TRANSPARENT)

        // Reads the tailColor attribute, white if absent; the typed array must be recycled after
        // reading.
        val typedArray = context.obtainStyledAttributes(attrs, styleable.TailView, 0, 0)

        tailColor = typedArray.getColor(styleable.TailView_tailColor, Color.WHITE)

        typedArray.recycle()
    }

    fun updateTail(tailPoint: PointF, scaleX: Float, scaleY: Float) {
        // Before the first measure both sizes are 0, so the call is re-posted 10 ms later and
        // repeats until a size exists, rather than computing tail sizes from zero.
        if (viewWidth == 0 && viewHeight == 0) {
            postDelayed(TailUpdateTask(this, tailPoint, scaleX, scaleY), 10)

            return
        }

        this.tailPoint = tailPoint
        this.lastTailPoint = tailPoint
        this.scaledTailWidth = viewWidth * scaleX
        this.scaledTailHeight = viewHeight * scaleY
        invalidate()
    }

    val tailWidth: Float
        get() = scaledTailWidth

    val tailHeight: Float
        get() = scaledTailHeight

    /**
     * 得到Tail在坐标系中的X位置
     */
    fun getTailX(): Float {
        if (tailPoint == null) {
            return x
        }

        // Example: a view 200 px wide at x 50 with point x 0.5 gives 50 + 100 = 150.
        return x + tailPoint!!.x * viewWidth
    }

    /**
     * 得到Tail在坐标系中的Y位置
     */
    fun getTailY(): Float {
        if (tailPoint == null) {
            return y
        }

        return y + tailPoint!!.y * viewHeight
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (viewWidth == 0 || viewHeight == 0) {
            return
        }

        tailPoint?.let {
            // Example: width 200, point x 0.5 and scaleX 0.1 give scaledTailWidth 20 and centerX
            // 100 + 10 = 110; the radius stays the fixed dimension and is not scaled.
            val centerX: Float = viewWidth * it.x + scaledTailWidth / 2
            val centerY = viewHeight * it.y + scaledTailHeight / 2

            path.reset()
            path.addCircle(centerX, centerY, circleRadius, Path.Direction.CW)

            paint.strokeWidth = strokeWidth
            paint.color = tailColor
            paint.style = Paint.Style.FILL
            canvas?.drawPath(path, paint)

            // The second pass outlines the same circle in white at strokeWidth and leaves the
            // paint in stroke mode.
            paint.color = Color.WHITE
            paint.style = Paint.Style.STROKE
            canvas?.drawPath(path, paint)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        viewWidth = measuredWidth
        viewHeight = measuredHeight
    }
}
