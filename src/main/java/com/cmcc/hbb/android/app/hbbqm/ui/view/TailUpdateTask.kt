/*
 * Runnable that replays one TailView.updateTail call with its saved point and scales, used for
 * deferred retries.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.graphics.PointF

class TailUpdateTask(private val tailView: TailView,
                     private val point: PointF, private val scaleX: Float, private val scaleY: Float) : Runnable{

    override fun run() {
        tailView.updateTail(point, scaleX, scaleY)
    }
}
