package com.cmcc.hbb.android.app.hbbqm.ui.game

import com.cmcc.hbb.android.app.hbbqm.bean.MazeInfo
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.video.VideoRendererEventListener

/**
 * Runnable shared by several posted actions; [selector] picks which one runs.
 */
class GameEventRunnable(
    val target: Any,
    val argument: Any,
    val selector: Int
) : Runnable {
    override fun run() {
        when (selector) {
            // Any selector other than 0 takes the dispatcher branch. A target or argument of the
            // wrong type throws ClassCastException when the runnable runs, not when it is posted.
            0 -> (target as MazeActivity).drawPath(argument as MazeInfo)
            else -> (target as VideoRendererEventListener.EventDispatcher).enabled(
                argument as DecoderCounters
            )
        }
    }
}
