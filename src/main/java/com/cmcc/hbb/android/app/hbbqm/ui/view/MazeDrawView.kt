/*
 * Freehand drawing surface for a maze in which strokes are checked against an ordered list of
 * checkpoints in rightPath. Each press starts a new Path, stored in pathList with the current
 * selectedColor. Every down and move point goes to checkPath, which records in countMap the next
 * checkpoint in order that the finger comes within range of. isSuccess compares the recorded
 * checkpoints with rightPath and locks touch input until clearAll, while clearLine undoes the last
 * stroke together with the checkpoints it reached.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import kotlin.math.abs

@Keep
class MazeDrawView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var path: Path? = null;

    private val paint: Paint

    /**
     * Checkpoints in the order they must be reached; countMap keys are indices into this list.
     */
    var rightPath: List<PointF> = arrayListOf()

    /**
     * Half-width of the square hit box around each checkpoint, in pixels.
     */
    var range: Float = 40f

    init {
        setBackgroundColor(0xF2DBBE)
        paint = Paint()
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 10f
        paint.isAntiAlias = true
    }

    private var startX = 0f;
    private var startY = 0f;

    private var downTime = 0L;

    var selectedColor = -0x10000;

    private val pathList: ArrayList<Pair<Path, Int>> = arrayListOf()

    /**
     * Maps each reached checkpoint index to the stroke that reached it. Only the next index is
     * ever added, so the keys stay contiguous from 0.
     */
    private val countMap: MutableMap<Int, Path> = mutableMapOf()
    var onClick: ((Float, Float) -> Unit)? = null


    fun clearAll() {
        countMap.clear()
        isEnd = false
        pathList.clear()
        invalidate()
    }

    /**
     * Removes the newest stroke and every checkpoint entry it recorded, so progress rolls back to
     * where that stroke began.
     */
    fun clearLine() {
        if (pathList.size > 0) {
            val pair = pathList.removeAt(pathList.size - 1)
            //移除countMap中存在的path
            for (index in countMap.size - 1 downTo 0) {
                if (countMap[index] == pair.first) {
                    countMap.remove(index)
                }
            }
            invalidate()
        }
    }

    private fun inRange(point: PointF, x: Float, y: Float, range: Float): Boolean {
        val a = point.x - x
        val b = point.y - y
        return Math.abs(a) <= range && Math.abs(b) < range
    }

    //检查是走对路
    private fun checkPath(x: Float, y: Float, path: Path) {
        // Only index == count is accepted. After checkpoints 0 and 1 are reached count is 2, so
        // touching checkpoint 2 records it and stops, while passing checkpoint 0 again changes
        // nothing; index count - 1 is skipped as already reached.
        val range = this.range
        val count = countMap.size

        for ((index, pointF) in rightPath.withIndex()) {
            if (index == count - 1) {
                continue
            }
            if (!inRange(pointF, x, y, range)) {
                continue
            }

            //走到下一个正确的点，记录并停止检查
            if (index == count) {
                countMap[index] = path
                println("--index=$index -- count = $count")
                return
            } else {
                println("index=$index -- count = $count")
            }
        }
    }

    private var testPath: Path? = null;

    private fun onTest() {
        if (testPath == null) {
            testPath = Path()
        }

        rightPath.forEach {
            testPath?.moveTo(it.x, it.y)
            testPath?.lineTo(it.x + 5f, it.y + 5f)
        }
    }

    private var isEnd = false;
    /**
     * Success means every checkpoint was reached in order; calling it also locks touch input until
     * clearAll.
     */
    fun isSuccess(): Boolean {
        isEnd = true
        return countMap.size == rightPath.size
    }

    /**
     * testPath, when set, is drawn in green beneath the strokes.
     */
    override fun onDraw(canvas: Canvas?) {
        testPath?.let {
            paint.color = Color.GREEN
            canvas?.drawPath(it, paint)
            paint.color = Color.BLACK
        }

        for (path in pathList) {
            paint.color = path.second
            canvas?.drawPath(path.first, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        if (isEnd) return true

        //仅单指操作
        val eventX = event.x;
        val eventY = event.y;

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                startX = eventX;
                startY = eventY;
                //创建path
                path = Path()
                path?.moveTo(eventX, eventY)
                pathList.add(path!! to selectedColor)
                checkPath(eventX, eventY, path!!)
            }
            MotionEvent.ACTION_MOVE -> {
                //添加path点
                path?.lineTo(eventX, eventY)
                path?.let {
                    checkPath(eventX, eventY, it)
                }
            }
            MotionEvent.ACTION_UP -> {
                val timeCha = System.currentTimeMillis() - downTime
                // A release under 500 ms at the exact press position counts as a tap and goes
                // straight to onClick; the stroke is kept either way.
                if (timeCha < 500 && abs(eventX - startX) == 0f && abs(eventY - startY) == 0f) {

                    // 点击事件
                    onClick?.invoke(eventX, eventY)
                }
                // Nulling path ends the stroke, so later moves without a new press draw nothing.
                path = null
            }
        }
        invalidate()
        return true
    }
}
