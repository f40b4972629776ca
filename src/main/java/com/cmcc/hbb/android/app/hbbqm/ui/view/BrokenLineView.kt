/*
 * Draws a simple line chart: text labels along the bottom, numbered horizontal grid lines on the
 * left, and a polyline with a dot for each entry of values. Callers fill the public labels and
 * values lists and set stepCount. onMeasure stores the measured size, and onDraw places every
 * element from that size and the text size. labels and values share indexes, so the value at index
 * i sits above label i.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.cmcc.hbb.android.app.hbbqm.all.R
import kotlin.math.max
import kotlin.random.Random

class BrokenLineView : View {

    private var viewWidth: Float = 0f

    private var viewHeight: Float = 0f

    private val axisPaint: Paint
    private val dashedPaint: Paint
    private val linePaint: Paint
    private val textPaint: TextPaint

    private val axisColor = Color.parseColor("#FFAE3C04")
    private val lineColor = Color.parseColor("#FF4BBA6D")
    private val dashColor = Color.parseColor("#47AE3C04")

    private val strokeWidth = resources.getDimension(R.dimen.p1)
    private val dashLength = resources.getDimension(R.dimen.p10)
    private val bottomMargin = resources.getDimension(R.dimen.p50)
    private val pointRadius = resources.getDimension(R.dimen.p10)

    /**
     * The value drawn on the top grid line. onDraw divides by it to get the row height, and uses
     * stepCount / 5 as the grid step.
     */
    var stepCount = 5

    val labels = mutableListOf<String>()
    val values = mutableListOf<Int>()

    constructor(context: Context): super(context) {
        // This fills the chart only in the editor preview: 7 labels, 6 random values in
        // 0..stepCount, then stepCount last so the top line is reached. The body runs after the
        // property initializers and init, so stepCount is already 5.
        if (isInEditMode) {
            labels.add("01-10")
            labels.add("01-11")
            labels.add("01-12")
            labels.add("01-13")
            labels.add("01-14")
            labels.add("01-15")
            labels.add("01-16")
            for (i in 1 until labels.size) {
                values.add(Random.nextInt(stepCount + 1))
            }
            values.add(stepCount)
        }
    }

    constructor(context: Context,attrs: AttributeSet?): super(context,attrs) {
        if (isInEditMode) {
            labels.add("01-10")
            labels.add("01-11")
            labels.add("01-12")
            labels.add("01-13")
            labels.add("01-14")
            labels.add("01-15")
            labels.add("01-16")
            for (i in 1 until labels.size) {
                values.add(Random.nextInt(stepCount + 1))
            }
            values.add(stepCount)
        }
    }
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int): super(context,attrs,defStyleAttr) {
        if (isInEditMode) {
            labels.add("01-10")
            labels.add("01-11")
            labels.add("01-12")
            labels.add("01-13")
            labels.add("01-14")
            labels.add("01-15")
            labels.add("01-16")
            for (i in 1 until labels.size) {
                values.add(Random.nextInt(stepCount + 1))
            }
            values.add(stepCount)
        }
    }

    init {
        axisPaint = Paint().apply {
            color = axisColor
            style = Paint.Style.FILL
            strokeWidth = this@BrokenLineView.strokeWidth * 2
            isAntiAlias = true
        }

        dashedPaint = Paint().apply {
            color = dashColor
            style = Paint.Style.FILL
            pathEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
            strokeWidth = this@BrokenLineView.strokeWidth * 2
            isAntiAlias = true
        }

        linePaint = Paint().apply {
            color = lineColor
            style = Paint.Style.STROKE
            strokeWidth = this@BrokenLineView.strokeWidth * 4
            isAntiAlias = true
        }

        textPaint = TextPaint().apply {
            color = axisColor
            style = Paint.Style.FILL
            textSize = resources.getDimension(R.dimen.p24)
            textAlign = Paint.Align.CENTER
            strokeWidth = this@BrokenLineView.strokeWidth
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        val paddingLeft = textPaint.textSize * 2
        val paddingBottom = textPaint.textSize * 2

        val bottomY = viewHeight - paddingBottom
        // This is the vertical distance per unit. Example: viewHeight 448 and textSize 24 give
        // bottomY 400. With bottomMargin 50 and stepCount 5, stepY is 70, so value 5 sits at y 50
        // and value 0 at y 400.
        val stepY = (bottomY - bottomMargin) / stepCount

        //惯例，绘制横坐标
        axisPaint.color = axisColor
        axisPaint.strokeWidth = strokeWidth * 2
        // This is the horizontal gap between labels, and max keeps the divisor at least 1 for a
        // single label. Example: width 1000, textSize 24 (padding 48 per side) and 7 labels give
        // (1000 - 96) / 6 ≈ 150.7.
        val xSpacing = (viewWidth - paddingLeft - paddingLeft) / max(labels.size - 1,1)

        //刻度
        labels.forEachIndexed { index, text ->
            //间距
            val x = paddingLeft + xSpacing * index
            val y = bottomY + textPaint.textSize
            canvas.drawText(text, x, y, textPaint)

        }

        //再绘制纵坐标
        val step = stepCount / 5
        for (i in 0..stepCount step step) {
            val y0 = bottomMargin + stepY * (stepCount - i)
            canvas.drawLine(
                paddingLeft,
                y0,
                viewWidth - paddingLeft,
                y0,
                if (i == 0) axisPaint else dashedPaint
            )


            var y1 = y0
            // Labels other than 0 move down half a text size, so each number sits roughly centred
            // on its line. The 0 label keeps its baseline on the axis.
            if (i != 0) {
                y1 += textPaint.textSize / 2
            }

            canvas.drawText(i.toString(), paddingLeft - textPaint.textSize, y1, textPaint)
        }

        val paddingLeft2 = textPaint.textSize * 2
        val paddingBottom2 = textPaint.textSize * 2

        val bottomY2 = viewHeight - paddingBottom2
        val stepY2 = (bottomY2 - bottomMargin) / stepCount

        // This uses the same geometry as the axes, so each point lines up with its label column
        // and its grid row.
        val xSpacing2 = (viewWidth - paddingLeft2 - paddingLeft2) / max(labels.size - 1,1)

        val path = Path()

        // FILL makes the dots solid discs. The style goes back to STROKE before the path is drawn;
        // otherwise the area the polyline encloses would be filled.
        linePaint.style = Paint.Style.FILL
        //画点和线
        values.forEachIndexed { index, value ->
            val x = paddingLeft2 + xSpacing2 * index
            val y = bottomY2 - stepY2 * value
            canvas.drawCircle(x, y, pointRadius, linePaint)
            if (index == 0) {
                path.moveTo(x, y)
            } else {
                path.lineTo(x, y) // 连接到下一个点
            }

        }

        linePaint.style = Paint.Style.STROKE
        canvas.drawPath(path, linePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
    }
}
