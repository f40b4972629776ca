package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View

class PuzzleLineView : View {

    private val path = Path()
    private var width = 0f
    private var height = 0f
    private val paint = Paint()
    /**
     * Changing these does not invalidate the view. The new grid appears on the next draw.
     */
    var rowCount = 3
    var columnCount = 3

    private val points = mutableListOf<Point>()
    private val indexMap = mutableMapOf<Int, Int>()

    constructor(context: Context) : super(context) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.isAntiAlias = true
        setBackgroundColor(Color.TRANSPARENT)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.isAntiAlias = true
        setBackgroundColor(Color.TRANSPARENT)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.isAntiAlias = true
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Draws the border first, then columnCount - 1 vertical and rowCount - 1 horizontal lines. On
     * 300 px with 3 columns, these fall at x = 100 and 200.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {

            path.reset()
            path.moveTo(0f, 0f)
            path.lineTo(this@PuzzleLineView.width, 0f)
            path.lineTo(this@PuzzleLineView.width, this@PuzzleLineView.height)
            path.lineTo(0f, this@PuzzleLineView.height)
            path.close()
            drawPath(path, paint)

            path.reset()
            // The path is reset only between groups, so each drawPath also redraws the earlier
            // lines of that group.
            for (i in 1 until columnCount) {
                val offset = this@PuzzleLineView.width / columnCount * i
                path.moveTo(offset, 0f)
                path.lineTo(offset, this@PuzzleLineView.height)
                drawPath(path, paint)
            }
            path.reset()
            for (i in 1 until rowCount) {
                val offset = this@PuzzleLineView.height / rowCount * i
                path.moveTo(0f, offset)
                path.lineTo(this@PuzzleLineView.width, offset)
                drawPath(path, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The size is kept from measuring for drawing. The border stroke is centred on the edges,
        // so half of it falls outside the view.
        width = measuredWidth.toFloat()
        height = measuredHeight.toFloat()
    }
}
