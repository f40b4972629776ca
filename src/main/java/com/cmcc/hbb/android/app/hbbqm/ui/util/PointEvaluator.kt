/*
 * Linearly interpolates two android.graphics.Point values and truncates toward zero: going from
 * (0,0) to (10,5), t 0.5 gives (5.0, 2.5), returned as Point(5, 2).
 */
package com.cmcc.hbb.android.app.hbbqm.ui.util

import android.animation.TypeEvaluator
import android.graphics.Point

class PointEvaluator : TypeEvaluator<Any> {
    override fun evaluate(
        t: Float,
        startValue: Any?,
        endValue: Any?
    ): Any {
        val startPoint = startValue as Point
        val endPoint = endValue as Point
        val x = startPoint.x + t * (endPoint.x - startPoint.x)
        val y = startPoint.y + t * (endPoint.y - startPoint.y)
        return Point(x.toInt(), y.toInt())
    }
}
