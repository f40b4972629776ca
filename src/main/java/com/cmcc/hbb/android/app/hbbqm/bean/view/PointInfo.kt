/*
 * Holds a rectangle as a top-left corner and a size, given directly or read from a View's current
 * position and dimensions.
 */
package com.cmcc.hbb.android.app.hbbqm.bean.view

import android.view.View
import androidx.annotation.Keep

@Keep
data class PointInfo(
    private val x: Float,
    private val y: Float,
    private val w: Int,
    private val h: Int
) {

    constructor(v: View) : this(v.x, v.y, v.width, v.height)

    /**
     * Edges are exclusive: with x=10 and w=20, currentX of 10 or 30 fails, while 15 passes.
     */
    fun withinRange(currentX: Float, currentY: Float): Boolean {
        return currentX > x
                && currentY > y
                && currentX < x + w
                && currentY < y + h
    }

}
