/*
 * Pairs a colored Path with the rectangles at its two ends, so a touch point can be matched
 * against either end.
 */
package com.cmcc.hbb.android.app.hbbqm.bean.view

import android.graphics.Path
import androidx.annotation.Keep

@Keep
data class PathInfo(
    val color: Int,
    val path: Path,
    var startInfo: PointInfo?,
    var endInfo: PointInfo?
) {

    /**
     * True only if the point lies inside the start or end rectangle; a null end is skipped, so
     * with both null the result is false.
     */
    fun isSame(x: Float, y: Float): Boolean {
        startInfo?.let {
            if (it.withinRange(x, y)) {
                return true
            }
        }
        endInfo?.let {
            if (it.withinRange(x, y)) {
                return true
            }
        }
        return false
    }



}
