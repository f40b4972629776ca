/*
 * Stores one path step as an operation code, an end point and up to two control points, created
 * through the companion factories; fields the operation does not use stay at 0f.
 */
package com.cmcc.hbb.android.app.hbbqm.bean.view

class PathPoint {

    var mX = 0f
    var mY = 0f
    var mControl0X = 0f
    var mControl0Y = 0f
    var mOperation = 0
    var mControl1X = 0f
    var mControl1Y = 0f

    /**
     * Operation codes kept in mOperation: MOVE and LINE use only the end point, SECOND_CURVE adds
     * control point 0, and THIRD_CURVE adds both control points.
     */
    companion object {
        const val MOVE = 0
        const val LINE = 1
        const val SECOND_CURVE = 2
        const val THIRD_CURVE = 3

        fun moveTo(x: Float, y: Float): PathPoint {
            return PathPoint(MOVE, x, y)
        }

        fun lineTo(x: Float, y: Float): PathPoint {
            return PathPoint(LINE, x, y)
        }

        fun secondBesselCurveTo(c0X: Float, c0Y: Float, x: Float, y: Float): PathPoint {
            return PathPoint(c0X, c0Y, x, y)
        }

        fun thirdBesselCurveTo(
            c0X: Float,
            c0Y: Float,
            c1X: Float,
            c1Y: Float,
            x: Float,
            y: Float
        ): PathPoint {
            return PathPoint(c0X, c0Y, c1X, c1Y, x, y)
        }
    }

    /**
     * Used by moveTo and lineTo with MOVE or LINE; both control points keep their 0f defaults.
     */
    constructor(operation: Int, x: Float, y: Float) {
        mX = x
        mY = y
        mOperation = operation
    }

    constructor(c0X: Float, c0Y: Float, x: Float, y: Float) {
        mX = x
        mY = y
        mControl0X = c0X
        mControl0Y = c0Y
        mOperation = SECOND_CURVE
    }

    constructor(c0X: Float, c0Y: Float, c1X: Float, c1Y: Float, x: Float, y: Float) {
        mX = x
        mY = y
        mControl0X = c0X
        mControl0Y = c0Y
        mControl1X = c1X
        mControl1Y = c1Y
        mOperation = THIRD_CURVE
    }
}
