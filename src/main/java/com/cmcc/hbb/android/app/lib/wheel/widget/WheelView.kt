/*
 * Shows a list of labels centred on currentIndex and turns vertical drags into index changes.
 * dragOffset holds the pixels moved since the gesture began. onDraw shifts the rows by that
 * amount, and indexAfterDrag rounds it to whole rows. On release the offset is folded into
 * currentIndex and cleared. Each gesture calls the listener in this order: onScrollingStarted,
 * then onScrolling on every move, then onValueChanged only if the index changed, then
 * onScrollingFinished.
 */
package com.cmcc.hbb.android.app.lib.wheel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import datepicker.WheelChangeListener
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * One wheel of labels: the selected one in the middle, [visibleCount] rows in all. Dragging moves it
 * row by row; on release it settles on the nearest row and tells the [WheelChangeListener].
 */
class WheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var listener: WheelChangeListener? = null
    var visibleCount = 5

    private var items: List<String> = emptyList()
    var currentIndex = 0
        private set
    private var dragOffset = 0f
    private var lastY = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 18f * resources.displayMetrics.scaledDensity
    }
    /**
     * A row is two text heights; at 18sp with a scaled density of 2 the text is 36 px, so a row is
     * 72 px.
     */
    private val rowHeight get() = paint.textSize * 2f

    fun setItems(labels: List<String>, selected: Int) {
        items = labels
        // Out-of-range selections are clamped, so 7 with five labels becomes 4; an empty list
        // gives 0, and onDraw then skips every row.
        currentIndex = selected.coerceIn(0, (labels.size - 1).coerceAtLeast(0))
        dragOffset = 0f
        invalidate()
    }

    fun setTypeface(typeface: Typeface?) {
        paint.typeface = typeface
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for exactly visibleCount rows, for example 5 × 72 = 360 px, unless the parent's
        // spec limits the height.
        val h = (rowHeight * visibleCount).roundToInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        // Whole rows dragged decide which label sits in each slot, and the remainder moves the
        // rows smoothly: a 100 px drag with 72 px rows gives shift 1 and rest 28, so currentIndex
        // - 1 is drawn 28 px below centre.
        val shift = (dragOffset / rowHeight).toInt()
        val rest = dragOffset - shift * rowHeight
        // One extra row above and below the visible ones, so a row sliding in during a drag is
        // drawn before it is fully visible.
        for (row in -visibleCount / 2 - 1..visibleCount / 2 + 1) {
            val index = currentIndex - shift + row
            if (index !in items.indices) continue
            val y = centerY + row * rowHeight + rest
            // Black only for the row within half a row of centre, which is the row a release would
            // pick.
            paint.color = if (abs(y - centerY) < rowHeight / 2) Color.BLACK else Color.GRAY
            // Subtracting the mean of ascent and descent centres the glyphs on y instead of
            // putting the baseline there.
            canvas.drawText(items[index], width / 2f, y - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                listener?.onScrollingStarted(this)
            }
            MotionEvent.ACTION_MOVE -> {
                dragOffset += event.y - lastY
                lastY = event.y
                listener?.onScrolling(this, indexAfterDrag())
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The index must be read before dragOffset is cleared, because indexAfterDrag
                // derives it from the offset.
                val index = indexAfterDrag()
                dragOffset = 0f
                if (index != currentIndex) {
                    currentIndex = index
                    listener?.onValueChanged(this, index)
                }
                listener?.onScrollingFinished(this, index)
                invalidate()
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the MOVE and UP events of the gesture
        // coming to this view.
        return true
    }

    /**
     * Rounds to the nearest row, so a drag of 1.39 rows moves one row and 1.53 rows moves two;
     * dragging down lowers the index, and the result is clamped to the list.
     */
    private fun indexAfterDrag(): Int =
        (currentIndex - (dragOffset / rowHeight).roundToInt()).coerceIn(0, (items.size - 1).coerceAtLeast(0))
}
