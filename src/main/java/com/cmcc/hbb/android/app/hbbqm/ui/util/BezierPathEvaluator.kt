/*
 * Interpolates between two PathPoint values for a ValueAnimator and returns a new PathPoint at the
 * result. The start point contributes only its coordinates, while the end point's operation picks
 * the curve and its control points shape it. Both arguments must be PathPoint or the casts throw.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.util

import android.animation.TypeEvaluator
import com.cmcc.hbb.android.app.hbbqm.bean.view.PathPoint
import kotlin.math.pow

/**
 * Evaluates a point on a line, quadratic or cubic bezier segment;
 * the segment type comes from the end point's operation.
 */
class BezierPathEvaluator : TypeEvaluator<Any> {
    override fun evaluate(
        t: Float,
        startPathPoint: Any?,
        endPathPoint: Any?
    ): Any {
        val startPoint: PathPoint = startPathPoint as PathPoint
        val endPoint: PathPoint = endPathPoint as PathPoint

        // evaluate path point
        val progress: Float
        val x: Float
        val y: Float
        var s = 1 - t
        // Operation 1 blends linearly, 2 uses control point 0, and 3 uses control points 0 and 1.
        // Any other value puts the result on the end point for every t.
        when (endPoint.mOperation) {
            // line
            1 -> {
                progress = t
                x = startPoint.mX + (progress * (endPoint.mX - startPoint.mX))
                y = startPoint.mY + (progress * (endPoint.mY - startPoint.mY))
            }
            // quadratic bezier
            2 -> {
                progress = t
                // Example: start x 0, control x 10 and end x 20 at t 0.5 give 0.25*0 +
                // 2*0.5*0.5*10 + 0.25*20 = 10.
                x = (s.toDouble().pow(2.0).toFloat() * startPoint.mX) + (2 * progress * s * endPoint.mControl0X) + (progress.toDouble().pow(2.0).toFloat() * endPoint.mX)
                y = (s.toDouble().pow(2.0).toFloat() * startPoint.mY) + (2 * progress * s * endPoint.mControl0Y) + (progress.toDouble().pow(2.0).toFloat() * endPoint.mY)
            }
            // cubic bezier
            3 -> {
                progress = t
                x = startPoint.mX * s.toDouble().pow(3.0).toFloat() + endPoint.mControl0X * 3 * progress * s.toDouble().pow(2.0).toFloat() + endPoint.mControl1X * 3 * progress.toDouble().pow(2.0).toFloat() * s + endPoint.mX * progress.toDouble().pow(3.0).toFloat()
                y = startPoint.mY * s.toDouble().pow(3.0).toFloat() + endPoint.mControl0Y * 3 * progress * s.toDouble().pow(2.0).toFloat() + endPoint.mControl1Y * 3 * progress.toDouble().pow(2.0).toFloat() * s + endPoint.mY * progress.toDouble().pow(3.0).toFloat()
            }
            else -> {
                progress = t
                x = endPoint.mX
                y = endPoint.mY
            }
        }
        return PathPoint.moveTo(x, y)
    }
}
