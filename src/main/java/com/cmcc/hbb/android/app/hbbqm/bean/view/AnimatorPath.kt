/*
 * Collects path steps in insertion order: moveTo and thirdBesselCurveTo append, and clear empties
 * the list.
 */
package com.cmcc.hbb.android.app.hbbqm.bean.view

/**
 * The steps of an animation path in the order they are added; MoveView turns them into keyframes
 * for BezierPathEvaluator.
 */
class AnimatorPath {

    val points = mutableListOf<PathPoint>()

    fun clear() {
        points.clear()
    }

    fun moveTo(x: Float, y: Float) {
        points.add(PathPoint.moveTo(x, y))
    }

    /**
     * c0 and c1 go in as the two control points, and (x, y) as the end point.
     */
    fun thirdBesselCurveTo(c0X: Float, c0Y: Float, c1X: Float, c1Y: Float, x: Float, y: Float) {
        points.add(PathPoint.thirdBesselCurveTo(c0X, c0Y, c1X, c1Y, x, y))
    }
}
