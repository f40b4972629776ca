/*
 * Lets the user draw matching lines between two columns of anchor points, registered through
 * addItemPointInfo and addNamePointInfo, and reports the finished matching. A touch that lands on
 * a point starts a PathInfo and a LineMatchInfo, which are appended to pathList and answerList at
 * the same index. Moves extend the line until it reaches a point on the other side, which
 * completes it, or a point on its own side after leaving the start, which cancels it. On release
 * an unfinished line is dropped, and once answerList holds as many entries as itemList,
 * onEndListener receives it and touches are ignored until replay. A short motionless tap restores
 * any line the press removed and is forwarded to onClick.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import com.cmcc.hbb.android.app.hbbqm.bean.view.LineMatchInfo
import com.cmcc.hbb.android.app.hbbqm.bean.view.PathInfo
import com.cmcc.hbb.android.app.hbbqm.bean.view.PointInfo
import kotlin.math.abs

/**
 * 用户画线的时候实时显示线，使用此方法
 */
@Keep
class DrawLineView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Points are identified by list position: the index of the touched point in itemList or
     * nameList is what goes into LineMatchInfo.start, LineMatchInfo.end and the matching calls on
     * the current match.
     */
    private val itemList: ArrayList<PointInfo> = arrayListOf() //存放item的顶点

    private val nameList: ArrayList<PointInfo> = arrayListOf() //存放name的顶点

    private var startPointInfo: PointInfo? = null; //开始的顶点

    private var path: Path? = null;

    private var currentPathInfo: PathInfo? = null

    private var lineMatchInfo: LineMatchInfo? = null

    /**
     * Colour of the line being started; it is copied from selectedColor on each press and handed
     * to the new PathInfo.
     */
    private var color: Int = -0x10000

    private val paint: Paint

    /**
     * pathList and answerList are parallel, so entry i of one belongs to entry i of the other;
     * every add, removeAt and remove below touches both so they stay aligned.
     */
    private val pathList: ArrayList<PathInfo> = arrayListOf();

    private val answerList: MutableList<LineMatchInfo> = arrayListOf()

    init {
        setBackgroundColor(Color.TRANSPARENT)
        paint = Paint()
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 10f
        paint.isAntiAlias = true
    }

    private var startX = 0f;
    private var startY = 0f;

    private var isLeave: Boolean = false

    private var downTime = 0L;

    /**
     * Line removed by the latest press because it started at the same spot; it is kept together
     * with removeAnswer so that a tap can put it back on release.
     */
    private var removePath: PathInfo? = null;

    //是否从item开始
    private var fromItem = true

    private var removeAnswer: LineMatchInfo? = null

    var selectedColor = -0x10000;

    var onEndListener: ((List<LineMatchInfo>) -> Unit)? = null

    var onClick: ((Float, Float) -> Unit)? = null

    fun addItemPointInfo(vararg infoList: PointInfo) {
        for (pointInfo in infoList) {
            itemList.add(pointInfo)
        }
    }

    fun addNamePointInfo(vararg infoList: PointInfo) {
        for (pointInfo in infoList) {
            nameList.add(pointInfo)
        }
    }

    /**
     * Redraws every stored line in its own colour at width 20, replacing the width 10 set in init.
     * This includes the line still being drawn, because its Path object is shared with
     * currentPathInfo.
     */
    override fun onDraw(canvas: Canvas?) {
        for (pathInfo in pathList) {
            paint.color = pathInfo.color
            paint.strokeWidth = 20f
            canvas?.drawPath(pathInfo.path, paint)
        }
    }

    /**
     * Set once all lines are matched; while it is true every touch is consumed without effect
     * until replay clears it.
     */
    private var isEnd = false;

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        if (isEnd) return true

        //仅单指操作
        val eventX = event.x;
        val eventY = event.y;

        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                startX = eventX;
                startY = eventY;


                color = selectedColor

                //记录起始的顶点
                startPointInfo = null;

                //记录从哪里开始的，是从item开始还是name开始
                var index = 0;
                // A later match wins, because the name loop runs after the item loop: a touch
                // inside both an item and a name point starts from the name side.
                for (pointInfo in itemList) {
                    if (pointInfo.withinRange(eventX, eventY)) {
                        fromItem = true
                        startPointInfo = pointInfo
                        isLeave = false
                        lineMatchInfo = LineMatchInfo.start(index)
                    }
                    index++
                }

                //从name开始的顶点
                index = 0;
                for (pointInfo in nameList) {
                    if (pointInfo.withinRange(eventX, eventY)) {
                        fromItem = false
                        startPointInfo = pointInfo
                        isLeave = false
                        lineMatchInfo = LineMatchInfo.end(index)
                    }
                    index++
                }

                // With no point under the finger, path stays null, so the following MOVE events
                // are ignored and UP only runs its completion and tap checks.
                if (startPointInfo == null || lineMatchInfo == null) {
                    path = null
                    return true
                }

                //先检查是否已经有其他的path从此点开始的
                index = 0;
                // Only the first line whose isSame matches the touch is removed, at the same index
                // in both lists, so the new line replaces it instead of stacking on it.
                for (pathInfo in pathList) {
                    val isSame = pathInfo.isSame(eventX, eventY);
                    if (isSame) {
                        //两个点相同，删除原线
                        removePath = pathList.removeAt(index)
                        removeAnswer = answerList.removeAt(index)
                        break
                    }
                    index++
                }

                path = Path()
                path?.moveTo(eventX, eventY)
                // endInfo starts null and is filled only when the line reaches a point on the
                // other side.
                currentPathInfo = PathInfo(color, path!!, startPointInfo!!, null)
                pathList.add(currentPathInfo!!)
                answerList.add(lineMatchInfo!!)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // path doubles as a flag: it is nulled when a line completes or is cancelled,
                // which freezes that line and stops move handling for the rest of this gesture.
                if (path != null) {
                    //判断手指是否离开起始的点
                    path?.lineTo(eventX, eventY)
                    if (!isLeave && startPointInfo?.withinRange(
                            eventX,
                            eventY
                        ) == false
                    ) isLeave = true

                    //从item检测name
                    if (fromItem) {

                        //去检测name列表里的顶点
                        var index = 0;
                        // Reaching a name point finishes the line. Any stored line that isSame
                        // matches at that point is removed from both lists, so each end point
                        // keeps one line, and then the end index is recorded on the current match.
                        for (pointInfo in nameList) {
                            if (pointInfo.withinRange(eventX, eventY)) {
                                path = null
                                //查找到具体线段，去除
                                //两个点相同，删除原线
                                for ((i, pathInfo) in pathList.withIndex()) {
                                    val isSame = pathInfo.isSame(eventX, eventY);
                                    if (isSame) {
                                        //两个点相同，删除原线
                                        pathList.removeAt(i)
                                        answerList.removeAt(i)
                                        break
                                    }
                                }

                                currentPathInfo?.endInfo = pointInfo
                                lineMatchInfo?.end(index)
                            }
                            index++
                        }

                        //离开起点后又回到起始一侧的顶点，取消当前线段
                        if (isLeave) {
                            for (pointInfo in itemList) {
                                if (pointInfo.withinRange(eventX, eventY)) {
                                    path = null
                                    currentPathInfo?.let { pathList.remove(it) }
                                    lineMatchInfo?.let { answerList.remove(it) }
                                }
                            }
                        }
                    } else {
                        //从name检测item
                        var index = 0;
                        // This mirrors the item branch with the sides swapped: touching an item
                        // point ends a line that started on a name, and touching a name point
                        // after leaving the start cancels it.
                        for (pointInfo in itemList) {
                            if (pointInfo.withinRange(eventX, eventY)) {
                                path = null
                                //两个点相同，删除原线
                                for ((i, pathInfo) in pathList.withIndex()) {
                                    val isSame = pathInfo.isSame(eventX, eventY);
                                    if (isSame) {
                                        //两个点相同，删除原线
                                        pathList.removeAt(i)
                                        answerList.removeAt(i)
                                        break
                                    }
                                }

                                currentPathInfo?.endInfo = pointInfo
                                lineMatchInfo?.start(index)
                            }
                            index++
                        }

                        //离开起点后又回到起始一侧的顶点，取消当前线段
                        if (isLeave) {
                            for (pointInfo in nameList) {
                                if (pointInfo.withinRange(eventX, eventY)) {
                                    path = null
                                    currentPathInfo?.let { pathList.remove(it) }
                                    lineMatchInfo?.let { answerList.remove(it) }
                                }
                            }
                        }
                    }
                }

                true
            }
            MotionEvent.ACTION_UP -> {
                //放开,清除最后一条线
                if (path != null) {
                    currentPathInfo?.let { pathList.remove(it) }
                    lineMatchInfo?.let { answerList.remove(it) }
                    path = null
                }

                // 去数据，全部连线结束
                if (answerList.size == itemList.size) {
                    onEndListener?.invoke(answerList)
                    isEnd = true
                }
                val timeCha = System.currentTimeMillis() - downTime
                // A tap means under 500 ms with no movement at all. In that case the line removed
                // on press is appended back to both lists, keeping them aligned, and onClick is
                // posted so it runs after this event finishes.
                if (timeCha < 500 && abs(eventX - startX) == 0f && abs(eventY - startY) == 0f) {

                    //如果down动作中做了删除动作
                    //恢复down时删除的线
                    removePath?.let { pathList.add(it) }
                    removePath = null
                    removeAnswer?.let { answerList.add(it) }
                    removeAnswer = null
                    handler.post {
                        onClick?.invoke(eventX, eventY)
                    }
                    // 点击事件
                } else {
                    // Any other gesture makes the removal done at press time permanent.
                    removePath = null
                    removeAnswer = null
                }
                true
            }
            else -> true
        }.also {
            // Every event redraws the view, whichever branch ran.
            invalidate()
        }
    }


    /**
     * Clears the drawn lines and answers and unlocks touches; the registered anchor points stay,
     * so the same board can be played again.
     */
    fun replay() {
        pathList.clear()
        answerList.clear()
        isEnd = false
        invalidate()
    }

}
