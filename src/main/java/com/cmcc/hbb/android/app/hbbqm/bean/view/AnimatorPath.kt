package com.cmcc.hbb.android.app.hbbqm.bean.view

/**
 * A path kept as its [PathPoint]s (move, line and Bezier steps), for animating a view along it with
 * BezierPathEvaluator.
 */
class AnimatorPath {
    val points = ArrayList<PathPoint>()

    fun clear() = points.clear()

    fun moveTo(x: Float, y: Float) {
        points.add(PathPoint.moveTo(x, y))
    }

    fun lineTo(x: Float, y: Float) {
        points.add(PathPoint.lineTo(x, y))
    }

    fun secondBesselCurveTo(c0X: Float, c0Y: Float, x: Float, y: Float) {
        points.add(PathPoint.secondBesselCurveTo(c0X, c0Y, x, y))
    }

    fun thirdBesselCurveTo(c0X: Float, c0Y: Float, c1X: Float, c1Y: Float, x: Float, y: Float) {
        points.add(PathPoint.thirdBesselCurveTo(c0X, c0Y, c1X, c1Y, x, y))
    }
}
