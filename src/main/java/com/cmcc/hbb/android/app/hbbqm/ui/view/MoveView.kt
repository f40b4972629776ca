/*
 * Flies an image view upward along a cubic Bezier path while fading it out, then detaches it.
 * startAnimator records the view's current x and y and rebuilds the reused AnimatorPath from that
 * point. It feeds the path's points to a value animator whose updates go to
 * ResultMoveAnimatorListener. A second animator drives alpha through ViewAnimatorUpdater. Both run
 * together in one AnimatorSet, and the set's end listener removes the view from a group two levels
 * up.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import com.cmcc.hbb.android.app.hbbqm.bean.view.AnimatorPath
import com.cmcc.hbb.android.app.hbbqm.ui.game.ResultMoveAnimatorListener
import com.cmcc.hbb.android.app.hbbqm.ui.util.BezierPathEvaluator

class MoveView : androidx.appcompat.widget.AppCompatImageView {

    companion object {
        const val ZERO_VALUE = 0
    }

    //开始运动的坐标点
    private var startX = ZERO_VALUE.toFloat()
    private var startY = ZERO_VALUE.toFloat()

    //路径信息
    private val path = AnimatorPath()

    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     *  isLeft 控制运动方向
     */
    fun startAnimator(isLeft: Boolean) {

        //根据值是正还是负值判断动画的走向
        val leftRightFactor = if (isLeft) {
            1
        } else {
            -1
        }
        //起点坐标
        startX = x
        startY = y

        //清空路径数据参数
        path.clear()
        //添加路径
        path.moveTo(startX, startY)
        //添加三次贝塞尔曲线，两个控制点决定曲线的形状

        //目标值
        val targetY = 600f
        // With isLeft true and a start of (100, 800), the control points are (400, 500) and (-100,
        // 300) and the end is (100, 200), so the curve bulges right, then left, and finishes 600
        // px straight above the start; isLeft false mirrors both bulges.
        path.thirdBesselCurveTo(
            startX + leftRightFactor * 300f,
            startY - 300f,
            startX - leftRightFactor * 200f,
            startY - 500f,
            startX, startY - targetY
        )

        //这里构建数据源转数组
        val pathPoints = path.points.toTypedArray()

        val data = pathPoints.copyOf()

        val animatorSet = AnimatorSet()
        // The path's recorded points are spread as keyframe values, so BezierPathEvaluator is
        // asked for positions between consecutive points as the animation progresses.
        val pathMotionAnimator = ValueAnimator.ofObject(BezierPathEvaluator(), *data)
        pathMotionAnimator.interpolator = LinearInterpolator()
        pathMotionAnimator.interpolator = DecelerateInterpolator()
        pathMotionAnimator.duration = 3000L
        pathMotionAnimator.addUpdateListener(ResultMoveAnimatorListener(this, 1))

        //运动过程中保持显示，结束时逐渐消失
        val alphaMotionAnimator = ValueAnimator.ofFloat(1F, 1F, 0F)
        // Keyframes 1, 1, 0 keep the view fully opaque through the first half of the animator's
        // progress and fade it to 0 over the second half.
        alphaMotionAnimator.addUpdateListener(ViewAnimatorUpdater(this, 1))
        alphaMotionAnimator.duration = 3000L
        // With this delay the fade ends about 100 ms after the 3000 ms motion, and the set's end
        // callback waits for both.
        alphaMotionAnimator.startDelay = 100

        animatorSet.playTogether(pathMotionAnimator, alphaMotionAnimator)

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The cast throws if the view has no grandparent ViewGroup; the view is removed
                // from that group only when it is listed among that group's direct children,
                // otherwise nothing changes.
                val parent = parent.parent as ViewGroup
                if (parent.indexOfChild(this@MoveView) != -1) {
                    parent.removeView(this@MoveView)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animatorSet.start()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
